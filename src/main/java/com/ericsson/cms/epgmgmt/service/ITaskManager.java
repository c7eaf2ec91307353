package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;

import java.util.List;

/**
 * Manages the tasks of the partners, with their settings, plugin property
 * values and endpoints.
 */
public interface ITaskManager {

    /**
     * Gets a task by id.
     * 
     * @param id
     *        the task id
     * @return the task, null if not found
     */
    Task getTask(long id);

    /**
     * Gets a task of a partner by name.
     * 
     * @param name
     *        the task name
     * @param partnerId
     *        the partner id
     * @return the task, null if there is none
     */
    Task getTaskByNameAndPartnerId(String name, long partnerId);

    /**
     * Gets the task that uses an endpoint.
     * 
     * @param endpointId
     *        the endpoint id
     * @return the task, null if no task uses the endpoint
     */
    Task getTaskByEndpoint(long endpointId);

    /**
     * Gets the tasks of a partner.
     * 
     * @param partnerId
     *        the partner id
     * @return the tasks, empty if none
     */
    List<Task> getTasksForPartner(long partnerId);

    /**
     * Gets the stored endpoints that conflict with the endpoint of a task.
     * 
     * @param task
     *        the task
     * @return the conflicting endpoints, empty if none
     */
    List<Endpoint> getConflictEndpoint(Task task);

    /**
     * Gets a setting of a task by key.
     * 
     * @param taskId
     *        the task id, null for a task not stored yet
     * @param key
     *        the setting key
     * @return the setting, null if absent
     */
    TaskSetting getTaskSettingByTaskIdKey(Long taskId, String key);

    /**
     * Creates a task and sets its new id on it.
     * 
     * @param task
     *        the task to create
     */
    void createTask(Task task);

    /**
     * Creates a task.
     * 
     * @param task
     *        the task to create
     * @param state
     *        the initial state of the task; callers pass 0
     * @param formatName
     *        the name of the task's EPG format
     * @return the stored task
     */
    Task createTask(Task task, int state, String formatName);

    /**
     * Updates a task with its settings and plugin property values.
     * 
     * @param task
     *        the task to update
     */
    void updateTask(Task task);

    /**
     * Updates the task's own fields only.
     * 
     * @param task
     *        the task to update
     */
    void updateTaskSelfInfo(Task task);

    /**
     * Deletes a task.
     * 
     * @param id
     *        the task id
     */
    void deleteTask(long id);

    /**
     * Enables or disables a task.
     * 
     * @param id
     *        the task id
     * @param active
     *        true to enable the task, false to disable it
     */
    void activateTask(long id, boolean active);

    /**
     * Creates a task setting and sets its new id on it.
     * 
     * @param taskSetting
     *        the task setting to create
     */
    void createTaskSetting(TaskSetting taskSetting);

    /**
     * Updates a task setting.
     * 
     * @param taskSetting
     *        the task setting to update
     */
    void mergeTaskSetting(TaskSetting taskSetting);

    /**
     * Deletes a task setting.
     * 
     * @param id
     *        the task setting id
     */
    void deleteTaskSetting(Long id);

    /**
     * Creates a plugin property value of a task.
     * 
     * @param pluginPropertyValue
     *        the plugin property value to create
     */
    void createTaskPluginPropertyValue(PluginPropertyValue pluginPropertyValue);

    /**
     * Removes all the plugin property values of a task.
     * 
     * @param taskId
     *        the task id
     */
    void removeTaskPluginPropertyValues(long taskId);

    /**
     * Creates a task endpoint and sets its new id on it.
     * 
     * @param endpoint
     *        the endpoint to create
     */
    void createTaskEndPoint(Endpoint endpoint);

    /**
     * Updates a task endpoint.
     * 
     * @param endpoint
     *        the endpoint to update
     */
    void mergeTaskEndPoint(Endpoint endpoint);

}
