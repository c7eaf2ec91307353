package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Endpoint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The publisher as sent to the publishers service.
 */
@XmlRootElement(name = "Publisher", namespace = "http://cms.ericsson.com/epgmgmt")
@XmlAccessorType(XmlAccessType.FIELD)
public class PublisherDto {

    /** The id. */
    private long id;

    /** The name. */
    private String name;

    /** The contact. */
    private String contact;

    /** The email. */
    private String email;

    /** Whether the publisher is active. */
    private boolean active;

    /** The number of days to publish. */
    private int days;

    /** The compress type. */
    private String compressType;

    /** The publish frequency. */
    private int frequency;

    /** The stations. */
    private String stations;

    /** The EPG format id. */
    private String formatTypeId;

    /** The publish details: where the EPG data is sent. */
    private Endpoint publishDetails;

    /**
     * Constructor of publisher dto class.
     */
    public PublisherDto() {
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public long getId() {
        // Field access lets JAXB fill these private fields without setters. Primitives missing
        // from the XML stay 0 or false.
        return id;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the contact.
     * 
     * @return the contact
     */
    public String getContact() {
        return contact;
    }

    /**
     * Gets the email.
     * 
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets whether the publisher is active.
     * 
     * @return whether the publisher is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Gets the number of days to publish.
     * 
     * @return the number of days to publish
     */
    public int getDays() {
        // A count of days. It is 0 when the element is absent.
        return days;
    }

    /**
     * Gets the compress type.
     * 
     * @return the compress type
     */
    public String getCompressType() {
        return compressType;
    }

    /**
     * Gets the publish frequency.
     * 
     * @return the publish frequency
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * Gets the stations.
     * 
     * @return the stations
     */
    public String getStations() {
        // Held as one string, not a list. This class does no splitting of it.
        return stations;
    }

    /**
     * Gets the EPG format id.
     * 
     * @return the EPG format id
     */
    public String getFormatTypeId() {
        return formatTypeId;
    }

    /**
     * Gets the publish details: where the EPG data is sent.
     * 
     * @return the publish details: where the EPG data is sent
     */
    public Endpoint getPublishDetails() {
        // Null when the XML has no publishDetails element.
        return publishDetails;
    }
}
