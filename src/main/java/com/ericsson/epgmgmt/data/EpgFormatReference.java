package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A reference to an EPG format: its id, and the link to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EpgFormatReference {

    /** The EPG format id. */
    @XmlElement
    private String id;

    /** The link to the EPG format. */
    @XmlAttribute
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
        // Only the id is copied. The format must not be null. href stays null until setHref, and a
        // null href is left out of the XML attribute.
        this.id = format.getId();
    }

    /**
     * Gets the EPG format id.
     * 
     * @return the EPG format id
     */
    public String getId() {
        return id;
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
