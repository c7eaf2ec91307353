/*
 * Picks plugin property entities by EPG format id from a list that is set through the setter.
 */
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the plugin properties of the installed EPG formats, as declared in applicationContext.xml.
 */
public class PluginPropertyManager implements IPluginPropertyManager {

    private List<PluginPropertyEntity> pluginProperties = new ArrayList<PluginPropertyEntity>();

    public void setPluginProperties(List<PluginPropertyEntity> pluginProperties) {
        this.pluginProperties = pluginProperties;
    }

    @Override
    public List<PluginPropertyEntity> getPluginProperties(String epgFormatId) {
        List<PluginPropertyEntity> properties = new ArrayList<PluginPropertyEntity>();
        for (PluginPropertyEntity property : pluginProperties) {
            // The match is exact and case-sensitive; no match gives a new empty list, and the
            // result is always a list separate from the held one.
            if (property.getEpgFormatId().equals(epgFormatId)) {
                properties.add(property);
            }
        }
        return properties;
    }
}
