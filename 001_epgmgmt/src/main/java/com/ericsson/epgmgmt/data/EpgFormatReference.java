package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A reference to an EPG format: its id and name, and the link to it.
 */
public class EpgFormatReference {

    /** The EPG format id. */
    private String id;

    /** The EPG format name. */
    private String formatName;

    /** The link to the EPG format. */
    private String href;

    /**
     * Constructor of EPG format reference class.
     */
    public EpgFormatReference() {
    }

    /**
     * Constructor of EPG format reference class.
     * 
     * @param format
     *        the EPG format
     */
    public EpgFormatReference(EpgFormat format) {
        this.id = format.getId();
        this.formatName = format.getFormatName();
    }

    /**
     * Gets the EPG format id.
     * 
     * @return the EPG format id
     */
    @XmlElement()
    public String getId() {
        return id;
    }

    /**
     * Sets the EPG format id.
     * 
     * @param id
     *        the EPG format id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets the EPG format name.
     * 
     * @return the EPG format name
     */
    @XmlElement()
    public String getFormatName() {
        return formatName;
    }

    /**
     * Sets the EPG format name.
     * 
     * @param formatName
     *        the EPG format name
     */
    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    /**
     * Gets the link to the EPG format.
     * 
     * @return the link
     */
    @XmlAttribute()
    public String getHref() {
        return href;
    }

    /**
     * Sets the link to the EPG format.
     * 
     * @param href
     *        the link
     */
    public void setHref(String href) {
        this.href = href;
    }

}
