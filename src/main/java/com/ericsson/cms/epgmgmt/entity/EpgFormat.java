/*
 * Holds an installed EPG format plugin as a plain bean that JAXB binds field by field under the
 * root element epgFormat, and each getter and setter reads or writes one field with no checks.
 */
package com.ericsson.cms.epgmgmt.entity;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An installed EPG format (format plugin).
 */
@XmlRootElement(name = "epgFormat")
@XmlAccessorType(XmlAccessType.FIELD)
public class EpgFormat {

    /** The id. */
    private String id;

    /** The format name. */
    private String formatName;

    /** The plugin information. */
    private String info;

    /** The date the plugin was last updated. */
    private Date updateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String toString() {
        // Only id and formatName appear here, so two formats that differ only in info or
        // updateDate print alike, and a null field prints as the text null.
        return "EpgFormat[" + id + ", " + formatName + "]";
    }
}
