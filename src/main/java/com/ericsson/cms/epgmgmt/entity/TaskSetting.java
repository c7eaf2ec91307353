package com.ericsson.cms.epgmgmt.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A setting of a task: a key and its JSON text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TaskSetting extends BaseEntity {

    /** The key. */
    private String key;

    /** The setting (JSON text). */
    private String setting;

    /** The task. */
    @XmlTransient
    private Task task;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    /**
     * Excluded from XML so marshalling a task's settings does not loop back to the task.
     */
    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
