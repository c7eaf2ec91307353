/*
 * Answers lookups of EPG formats, their plugin properties and endpoint types from two lists that
 * the setters replace wholesale. Each lookup scans its list in order and returns the first match,
 * or null when none matches. Name lookups ignore case, while id lookups do not. Plugin properties
 * are not held here but are fetched per format from the plugin property manager, which must be set
 * before getPluginPropertyEntity is called.
 */
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;
import com.ericsson.cms.epgmgmt.entity.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the installed EPG formats and the endpoint types, as declared in applicationContext.xml.
 */
public class EPGMetadataManager implements IEPGMetadataManager {

    /**
     * Starts empty, so lookups return null instead of failing before a list is set.
     */
    private List<EpgFormat> epgFormats = new ArrayList<EpgFormat>();

    private List<EndpointDetails> endpointDetails = new ArrayList<EndpointDetails>();

    private IPluginPropertyManager pluginPropertyManager;

    public void setEpgFormats(List<EpgFormat> epgFormats) {
        this.epgFormats = epgFormats;
    }

    public void setEndpointDetails(List<EndpointDetails> endpointDetails) {
        this.endpointDetails = endpointDetails;
    }

    public void setPluginPropertyManager(IPluginPropertyManager pluginPropertyManager) {
        this.pluginPropertyManager = pluginPropertyManager;
    }

    /**
     * The installed format that the task names; null when it names none.
     */
    @Override
    public EpgFormat getEpgFormat(Task task) {
        // Matches by name, so a format name that differs only in case still finds its format, and
        // a null name yields null.
        return getEpgFormatDetailsbyName(task.getFormatName());
    }

    @Override
    public EpgFormat getEpgFormatDetailsbyId(String id) {
        for (EpgFormat format : epgFormats) {
            // Calls equals on the stored id, so every held format needs a non-null id, and a null
            // argument matches nothing.
            if (format.getId().equals(id)) {
                return format;
            }
        }
        return null;
    }

    @Override
    public EpgFormat getEpgFormatDetailsbyName(String name) {
        for (EpgFormat format : epgFormats) {
            if (format.getFormatName().equalsIgnoreCase(name)) {
                return format;
            }
        }
        return null;
    }

    @Override
    public List<EpgFormat> getAllEpgFormatDetails() {
        // Returns the held list itself, so a caller's changes to it alter what later lookups see.
        return epgFormats;
    }

    @Override
    public PluginPropertyEntity getPluginPropertyEntity(String pluginPropertyId) {
        for (EpgFormat format : epgFormats) {
            // Asks the plugin property manager once per format until a match is found, so the
            // first format in list order that has the id wins.
            for (PluginPropertyEntity property : pluginPropertyManager.getPluginProperties(format.getId())) {
                if (property.getId().equals(pluginPropertyId)) {
                    return property;
                }
            }
        }
        return null;
    }

    @Override
    public EndpointDetails getEndpointDetailsbyId(long id) {
        for (EndpointDetails details : endpointDetails) {
            if (details.getId() == id) {
                return details;
            }
        }
        return null;
    }

    @Override
    public EndpointDetails getEndpointDetailsbyName(String name) {
        for (EndpointDetails details : endpointDetails) {
            if (details.getName().equalsIgnoreCase(name)) {
                return details;
            }
        }
        return null;
    }

    @Override
    public List<EndpointDetails> getAllEndpointDetails() {
        return endpointDetails;
    }
}
