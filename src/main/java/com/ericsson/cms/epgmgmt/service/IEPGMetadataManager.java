package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;
import com.ericsson.cms.epgmgmt.entity.Task;

import java.util.List;

/**
 * Gives access to the EPG metadata: the installed EPG formats, their plugin
 * properties and the endpoint types.
 */
public interface IEPGMetadataManager {

    /**
     * Gets the EPG format of a task.
     * 
     * @param task
     *        the task
     * @return the task's EPG format, null if it has none
     */
    EpgFormat getEpgFormat(Task task);

    /**
     * Gets an EPG format by id.
     * 
     * @param id
     *        the EPG format id
     * @return the EPG format, null if not found
     */
    EpgFormat getEpgFormatDetailsbyId(String id);

    /**
     * Gets an EPG format by name.
     * 
     * @param name
     *        the EPG format name
     * @return the EPG format, null if not found
     */
    EpgFormat getEpgFormatDetailsbyName(String name);

    /**
     * Gets all the EPG formats.
     * 
     * @return the EPG formats, empty if none
     */
    List<EpgFormat> getAllEpgFormatDetails();

    /**
     * Gets a plugin property by id.
     * 
     * @param pluginPropertyId
     *        the plugin property id
     * @return the plugin property, null if not installed
     */
    PluginPropertyEntity getPluginPropertyEntity(String pluginPropertyId);

    /**
     * Gets an endpoint type by id.
     * 
     * @param id
     *        the endpoint type id
     * @return the endpoint type, null if not found
     */
    EndpointDetails getEndpointDetailsbyId(long id);

    /**
     * Gets an endpoint type by name.
     * 
     * @param name
     *        the endpoint type name
     * @return the endpoint type, null if not found
     */
    EndpointDetails getEndpointDetailsbyName(String name);

    /**
     * Gets all the endpoint types.
     * 
     * @return the endpoint types
     */
    List<EndpointDetails> getAllEndpointDetails();

}
