package com.ericsson.cms.epgmgmt.plugin;

import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.epgmgr.plugin.PluginProperty;

import java.util.List;

/**
 * Gives access to the EPG format plugins.
 */
public interface IEPGPluginManager {

    /**
     * Validates the plugin property values of a task against the plugin of the
     * task's EPG format.
     * 
     * @param task
     *        the task
     * @return one plugin property per property of the plugin, with its
     *         configured value and an error message if the value is invalid
     */
    List<PluginProperty> validateTaskPluginProperties(Task task);

}
