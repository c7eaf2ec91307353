package com.ericsson.cms.epgmgmt.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A property of an EPG format plugin.
 */
@XmlRootElement(name = "pluginProperty")
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginPropertyEntity {

    /** The id. */
    private String id;

    /** The id of the EPG format the property belongs to. */
    private String epgFormatId;

    /** The property name. */
    private String propertyName;

    /** The label shown for the property. */
    private String uiLabel;

    /** The default value. */
    private String propertyDefaultValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds an EpgFormat id by value; nothing here checks that the format exists.
     */
    public String getEpgFormatId() {
        return epgFormatId;
    }

    public void setEpgFormatId(String epgFormatId) {
        this.epgFormatId = epgFormatId;
    }

    /**
     * The id and format id are Strings, while the task-side PluginPropertyValue uses a Long id
     * from BaseEntity.
     */
    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getUiLabel() {
        return uiLabel;
    }

    public void setUiLabel(String uiLabel) {
        this.uiLabel = uiLabel;
    }

    public String getPropertyDefaultValue() {
        return propertyDefaultValue;
    }

    public void setPropertyDefaultValue(String propertyDefaultValue) {
        this.propertyDefaultValue = propertyDefaultValue;
    }
}
