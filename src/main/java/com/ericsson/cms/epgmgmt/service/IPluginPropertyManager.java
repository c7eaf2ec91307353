package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;

import java.util.List;

/**
 * Gives access to the plugin properties of the EPG formats.
 */
public interface IPluginPropertyManager {

    /**
     * Gets the plugin properties of an EPG format.
     * 
     * @param epgFormatId
     *        the EPG format id
     * @return the plugin properties, empty if none
     */
    List<PluginPropertyEntity> getPluginProperties(String epgFormatId);

}
