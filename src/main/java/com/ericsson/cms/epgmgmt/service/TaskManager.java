package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps the tasks in memory with their partners: each task is in its partner's
 * tasks, and holds its endpoint, settings and plugin property values.
 */
public class TaskManager implements ITaskManager {

    /** The id of the last task created. */
    private final AtomicLong lastTaskId = new AtomicLong();

    /** The id of the last task setting created. */
    private final AtomicLong lastTaskSettingId = new AtomicLong();

    /** The id of the last plugin property value created. */
    private final AtomicLong lastPluginPropertyValueId = new AtomicLong();

    /** The id of the last endpoint created. */
    private final AtomicLong lastEndpointId = new AtomicLong();

    /** The partner manager, which holds the partners with their tasks. */
    private IPartnerManager partnerManager;

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    @Override
    public synchronized Task getTask(long id) {
        // Tasks are kept only in their partners' sets, so every lookup scans all partners.
        for (Task task : getTasks()) {
            if (task.getId() == id) {
                return task;
            }
        }
        return null;
    }

    @Override
    public synchronized Task getTaskByNameAndPartnerId(String name, long partnerId) {
        // The match is exact and case sensitive, within the one partner only.
        for (Task task : getTasksForPartner(partnerId)) {
            if (task.getName() != null && task.getName().equals(name)) {
                return task;
            }
        }
        return null;
    }

    @Override
    public synchronized Task getTaskByEndpoint(long endpointId) {
        for (Task task : getTasks()) {
            // The id is checked for null before it is unboxed for the comparison.
            if (task.getEndpoint() != null && task.getEndpoint().getId() != null
                    && task.getEndpoint().getId() == endpointId) {
                return task;
            }
        }
        return null;
    }

    @Override
    public synchronized List<Task> getTasksForPartner(long partnerId) {
        Partner partner = partnerManager.getPartner(partnerId);
        if (partner == null || partner.getTasks() == null) {
            return new ArrayList<Task>();
        }
        // A copy, so callers can change it without touching the partner's set.
        return new ArrayList<Task>(partner.getTasks());
    }

    /**
     * Gets the endpoints of the stored tasks, other than the task itself, with
     * the scheme, folder and file name of the task's endpoint.
     */
    @Override
    public synchronized List<Endpoint> getConflictEndpoint(Task task) {
        List<Endpoint> conflicts = new ArrayList<Endpoint>();
        Endpoint endpoint = task.getEndpoint();
        if (endpoint == null) {
            return conflicts;
        }
        for (Task storedTask : getTasks()) {
            Endpoint stored = storedTask.getEndpoint();
            // The task's own endpoint is skipped, by object and by task id. A new task with no id
            // matches no stored id, so it is checked against every stored task.
            if (stored == null || stored == endpoint || storedTask.getId().equals(task.getId())) {
                continue;
            }
            // StringUtils.equals treats two nulls as equal, so two endpoints with no file name
            // match.
            if (stored.getEndpointType() == endpoint.getEndpointType()
                    && StringUtils.equals(stored.getFolder(), endpoint.getFolder())
                    && StringUtils.equals(stored.getFileName(), endpoint.getFileName())) {
                conflicts.add(stored);
            }
        }
        return conflicts;
    }

    @Override
    public synchronized TaskSetting getTaskSettingByTaskIdKey(Long taskId, String key) {
        // A null or unknown task id gives null rather than an exception.
        Task task = taskId == null ? null : getTask(taskId);
        if (task == null || task.getTaskSettings() == null) {
            return null;
        }
        for (TaskSetting taskSetting : task.getTaskSettings()) {
            if (StringUtils.equals(taskSetting.getKey(), key)) {
                return taskSetting;
            }
        }
        return null;
    }

    /**
     * Stores the task with a new id in the tasks of its partner; an endpoint
     * without an id gets one.
     */
    @Override
    public synchronized void createTask(Task task) {
        // The partner is looked up in the store, so the task is tied to the stored object even if
        // it was given a stub with only an id.
        Partner partner = task.getPartner() == null || task.getPartner().getId() == null ? null
                : partnerManager.getPartner(task.getPartner().getId());
        if (partner == null) {
            throw new IllegalArgumentException("The partner of the task " + task.getName() + " does not exist");
        }
        // The id is taken only after the partner check, so a refused task uses no id.
        task.setId(lastTaskId.incrementAndGet());
        task.setPartner(partner);
        if (task.getEndpoint() != null && task.getEndpoint().getId() == null) {
            createTaskEndPoint(task.getEndpoint());
        }
        if (task.getTaskSettings() == null) {
            task.setTaskSettings(new LinkedHashSet<TaskSetting>());
        }
        if (task.getPluginPropertyValues() == null) {
            task.setPluginPropertyValues(new ArrayList<PluginPropertyValue>());
        }
        // Any ids already on the settings or values are replaced.
        for (TaskSetting taskSetting : task.getTaskSettings()) {
            taskSetting.setTask(task);
            taskSetting.setId(lastTaskSettingId.incrementAndGet());
        }
        for (PluginPropertyValue pluginPropertyValue : task.getPluginPropertyValues()) {
            pluginPropertyValue.setTask(task);
            pluginPropertyValue.setId(lastPluginPropertyValueId.incrementAndGet());
        }
        if (partner.getTasks() == null) {
            partner.setTasks(new LinkedHashSet<Task>());
        }
        partner.getTasks().add(task);
    }

    /**
     * Stores the task with a new endpoint, under the name of its EPG format.
     */
    @Override
    public synchronized Task createTask(Task task, int state, String formatName) {
        task.setFormatName(formatName);
        if (task.getEndpoint() != null) {
            // Clearing the id makes createTask give the endpoint a new one, even if it had one.
            task.getEndpoint().setId(null);
        }
        createTask(task);
        return task;
    }

    /**
     * Gives the stored task the state of the given one: its own fields, its
     * endpoint (keeping the stored endpoint's id), settings and plugin property
     * values.
     */
    @Override
    public synchronized void updateTask(Task task) {
        Task storedTask = getStoredTask(task.getId());
        // Read before the endpoint is replaced: the new endpoint takes over this id, so
        // getTaskByEndpoint still finds the task. A new id is made only when there was no old
        // endpoint.
        Endpoint oldEndpoint = storedTask.getEndpoint();
        copySelfInfo(task, storedTask);
        if (task.getEndpoint() != null) {
            task.getEndpoint().setId(oldEndpoint == null ? null : oldEndpoint.getId());
        }
        // A null endpoint clears the stored one here, unlike in updateTaskSelfInfo.
        storedTask.setEndpoint(task.getEndpoint());
        if (storedTask.getEndpoint() != null && storedTask.getEndpoint().getId() == null) {
            createTaskEndPoint(storedTask.getEndpoint());
        }
        // The given collections are stored as they are, not copied. Null becomes empty.
        storedTask.setTaskSettings(task.getTaskSettings() == null ? new LinkedHashSet<TaskSetting>()
                : task.getTaskSettings());
        storedTask.setPluginPropertyValues(task.getPluginPropertyValues() == null
                ? new ArrayList<PluginPropertyValue>() : task.getPluginPropertyValues());
        for (TaskSetting taskSetting : storedTask.getTaskSettings()) {
            taskSetting.setTask(storedTask);
            // Settings keep their ids; only new ones get one.
            if (taskSetting.getId() == null) {
                taskSetting.setId(lastTaskSettingId.incrementAndGet());
            }
        }
        for (PluginPropertyValue pluginPropertyValue : storedTask.getPluginPropertyValues()) {
            pluginPropertyValue.setTask(storedTask);
            if (pluginPropertyValue.getId() == null) {
                pluginPropertyValue.setId(lastPluginPropertyValueId.incrementAndGet());
            }
        }
    }

    /**
     * Gives the stored task the task's own fields and endpoint; its settings
     * and plugin property values stay.
     */
    @Override
    public synchronized void updateTaskSelfInfo(Task task) {
        Task storedTask = getStoredTask(task.getId());
        copySelfInfo(task, storedTask);
        if (task.getEndpoint() != null) {
            // Here the endpoint keeps its own id and does not take the stored one's.
            if (task.getEndpoint().getId() == null) {
                createTaskEndPoint(task.getEndpoint());
            }
            storedTask.setEndpoint(task.getEndpoint());
        }
    }

    /**
     * Removes the task from its partner's tasks.
     */
    @Override
    public synchronized void deleteTask(long id) {
        Task task = getTask(id);
        if (task != null) {
            // This relies on task.getPartner() being the stored partner, which createTask and
            // PartnerManager.update keep. An unknown id does nothing.
            task.getPartner().getTasks().remove(task);
        }
    }

    @Override
    public synchronized void activateTask(long id, boolean active) {
        // An unknown id throws, unlike deleteTask.
        getStoredTask(id).setEnabled(active);
    }

    /**
     * Adds the setting, with a new id, to the settings of the stored task with
     * the id of its task.
     */
    @Override
    public synchronized void createTaskSetting(TaskSetting taskSetting) {
        // Only the id of the setting's task is used; the stored task takes the place of that
        // object.
        Task task = getStoredTask(taskSetting.getTask().getId());
        taskSetting.setId(lastTaskSettingId.incrementAndGet());
        taskSetting.setTask(task);
        if (task.getTaskSettings() == null) {
            task.setTaskSettings(new LinkedHashSet<TaskSetting>());
        }
        task.getTaskSettings().add(taskSetting);
    }

    /**
     * Puts the setting in place of the stored task's setting with its id.
     */
    @Override
    public synchronized void mergeTaskSetting(TaskSetting taskSetting) {
        Task task = getStoredTask(taskSetting.getTask().getId());
        // A new set: the setting with the same id is left out and the given one is added last. If
        // no id matches, the given one is simply added.
        Set<TaskSetting> taskSettings = new LinkedHashSet<TaskSetting>();
        if (task.getTaskSettings() != null) {
            for (TaskSetting stored : task.getTaskSettings()) {
                if (!stored.getId().equals(taskSetting.getId())) {
                    taskSettings.add(stored);
                }
            }
        }
        taskSetting.setTask(task);
        taskSettings.add(taskSetting);
        task.setTaskSettings(taskSettings);
    }

    /**
     * Removes the setting from its task. The task gets a new set, so that a
     * caller may go on iterating the old one.
     */
    @Override
    public synchronized void deleteTaskSetting(Long id) {
        for (Task task : getTasks()) {
            if (task.getTaskSettings() == null) {
                continue;
            }
            // Setting ids are unique, so the search stops at the first task that changes.
            Set<TaskSetting> taskSettings = new LinkedHashSet<TaskSetting>();
            for (TaskSetting stored : task.getTaskSettings()) {
                if (!stored.getId().equals(id)) {
                    taskSettings.add(stored);
                }
            }
            // A smaller set means the setting was found and left out.
            if (taskSettings.size() != task.getTaskSettings().size()) {
                task.setTaskSettings(taskSettings);
                return;
            }
        }
    }

    /**
     * Adds the value, with a new id, to the values of the stored task with the
     * id of its task.
     */
    @Override
    public synchronized void createTaskPluginPropertyValue(PluginPropertyValue pluginPropertyValue) {
        Task task = getStoredTask(pluginPropertyValue.getTask().getId());
        pluginPropertyValue.setId(lastPluginPropertyValueId.incrementAndGet());
        pluginPropertyValue.setTask(task);
        if (task.getPluginPropertyValues() == null) {
            task.setPluginPropertyValues(new ArrayList<PluginPropertyValue>());
        }
        task.getPluginPropertyValues().add(pluginPropertyValue);
    }

    /**
     * Gives the task a new, empty list of plugin property values.
     */
    @Override
    public synchronized void removeTaskPluginPropertyValues(long taskId) {
        // An unknown task id does nothing.
        Task task = getTask(taskId);
        if (task != null) {
            task.setPluginPropertyValues(new ArrayList<PluginPropertyValue>());
        }
    }

    /**
     * Gives the endpoint a new id; it is stored with the task that it is then
     * given to.
     */
    @Override
    public synchronized void createTaskEndPoint(Endpoint endpoint) {
        // Endpoints are not stored apart from their tasks, so this one is found only once a task
        // holds it.
        endpoint.setId(lastEndpointId.incrementAndGet());
    }

    /**
     * Puts the endpoint in place of the stored task endpoint with its id.
     */
    @Override
    public synchronized void mergeTaskEndPoint(Endpoint endpoint) {
        // An endpoint held by no task changes nothing.
        Task task = getTaskByEndpoint(endpoint.getId());
        if (task != null) {
            task.setEndpoint(endpoint);
        }
    }

    /**
     * Gets all the stored tasks.
     * 
     * @return the tasks of all the partners
     */
    private List<Task> getTasks() {
        // Partners come in creation order, each followed by its own tasks.
        List<Task> tasks = new ArrayList<Task>();
        for (Partner partner : partnerManager.getPartners()) {
            if (partner.getTasks() != null) {
                tasks.addAll(partner.getTasks());
            }
        }
        return tasks;
    }

    /**
     * Gets a stored task that must exist.
     * 
     * @param id
     *        the task id
     * @return the task
     * @throws IllegalArgumentException
     *         if there is no task with the id
     */
    private Task getStoredTask(Long id) {
        // A null id is refused like an unknown one.
        Task task = id == null ? null : getTask(id);
        if (task == null) {
            throw new IllegalArgumentException("The task " + id + " does not exist");
        }
        return task;
    }

    /**
     * Copies a task's own fields onto another.
     * 
     * @param from
     *        the task to copy from
     * @param to
     *        the task to copy to
     */
    private void copySelfInfo(Task from, Task to) {
        // The id, partner, endpoint, settings and plugin property values are not copied; the
        // callers deal with those.
        to.setName(from.getName());
        to.setType(from.getType());
        to.setTriggerType(from.getTriggerType());
        to.setTriggerValue(from.getTriggerValue());
        to.setEnabled(from.isEnabled());
        to.setSendEmail(from.isSendEmail());
        to.setFormatName(from.getFormatName());
    }

}
