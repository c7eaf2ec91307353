/*
 * Pairs a value string with the plugin property it sets and with the task that owns it. The task
 * link is left out of XML, so only the value and the property are written when a task is
 * marshalled with its values, and the link is null after reading back.
 */
package com.ericsson.cms.epgmgmt.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The value a task gives to a plugin property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginPropertyValue extends BaseEntity {

    /** The value. */
    private String value;

    /** The plugin property. */
    private PluginPropertyEntity pluginProperty;

    /** The task. */
    @XmlTransient
    private Task task;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public PluginPropertyEntity getPluginProperty() {
        return pluginProperty;
    }

    public void setPluginProperty(PluginPropertyEntity pluginProperty) {
        this.pluginProperty = pluginProperty;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
