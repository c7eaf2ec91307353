/*
 * Describes one ingest or export job of a partner: its type, how it is triggered, whether it is
 * enabled and sends email, its format name and endpoint, and its settings and plugin property
 * values. Settings and values are written to XML inside wrapper elements, and the enabled and
 * email flags under the names isEnabled and isSendEmail. The owning partner and the run-time
 * parameter are left out of XML, so both are null on a task read back from XML.
 */
package com.ericsson.cms.epgmgmt.entity;

import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTriggerTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTypeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * An ingest or export task of a partner.
 */
@XmlRootElement(name = "task")
@XmlAccessorType(XmlAccessType.FIELD)
public class Task extends BaseEntity implements Cloneable {

    /** The name. */
    private String name;

    /** The task type. */
    private TaskTypeEnum type;

    /** The trigger type. */
    private TaskTriggerTypeEnum triggerType;

    /** The trigger value. */
    private String triggerValue;

    /** Whether the task is enabled. */
    @XmlElement(name = "isEnabled")
    private boolean enabled;

    /** Whether an email is sent. */
    @XmlElement(name = "isSendEmail")
    private boolean sendEmail;

    /** The format name. */
    private String formatName;

    /** The endpoint. */
    private Endpoint endpoint;

    /** The partner. */
    @XmlTransient
    private Partner partner;

    /** The task settings. */
    @XmlElementWrapper(name = "taskSettings")
    @XmlElement(name = "taskSetting")
    private Set<TaskSetting> taskSettings = new HashSet<TaskSetting>();

    /** The plugin property values. */
    @XmlElementWrapper(name = "pluginPropertyValues")
    @XmlElement(name = "pluginPropertyValue")
    private List<PluginPropertyValue> pluginPropertyValues = new ArrayList<PluginPropertyValue>();

    /** The run-time parameter handed to the job executor. */
    @XmlTransient
    private Object parameter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TaskTypeEnum getType() {
        return type;
    }

    public void setType(TaskTypeEnum type) {
        this.type = type;
    }

    public TaskTriggerTypeEnum getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(TaskTriggerTypeEnum triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    /**
     * A task counts as manual only when its trigger type is ONDEMAND, so FREQUENCY, SCHEDULE and a
     * null trigger type all give false.
     */
    public boolean isManual() {
        return triggerType == TaskTriggerTypeEnum.ONDEMAND;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    /**
     * Neither TaskSetting nor BaseEntity overrides equals or hashCode, so the set tells settings
     * apart by identity, and two settings with the same key can both be held.
     */
    public Set<TaskSetting> getTaskSettings() {
        return taskSettings;
    }

    public void setTaskSettings(Set<TaskSetting> taskSettings) {
        this.taskSettings = taskSettings;
    }

    /**
     * The list starts empty and keeps values in the order they were added, which is also the order
     * they are written to XML.
     */
    public List<PluginPropertyValue> getPluginPropertyValues() {
        return pluginPropertyValues;
    }

    public void setPluginPropertyValues(List<PluginPropertyValue> pluginPropertyValues) {
        this.pluginPropertyValues = pluginPropertyValues;
    }

    public Object getParameter() {
        return parameter;
    }

    /**
     * The parameter is not written to XML and nothing in this class reads it. Clone copies only
     * the reference, so a clone hands on the same object.
     */
    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the endpoint, partner, settings set
     * and values list with the original, and adding a setting to one shows in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
