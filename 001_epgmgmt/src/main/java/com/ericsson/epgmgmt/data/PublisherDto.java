package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Endpoint;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The publisher as sent to the publishers service.
 */
@XmlRootElement(name = "Publisher", namespace = "http://cms.ericsson.com/epgmgmt")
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
    @XmlElement()
    public long getId() {
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *        the id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    @XmlElement()
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *        the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the contact.
     * 
     * @return the contact
     */
    @XmlElement()
    public String getContact() {
        return contact;
    }

    /**
     * Sets the contact.
     * 
     * @param contact
     *        the contact
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Gets the email.
     * 
     * @return the email
     */
    @XmlElement()
    public String getEmail() {
        return email;
    }

    /**
     * Sets the email.
     * 
     * @param email
     *        the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Tells whether the publisher is active.
     * 
     * @return true if the publisher is active
     */
    @XmlElement()
    public boolean isActive() {
        return active;
    }

    /**
     * Sets whether the publisher is active.
     * 
     * @param active
     *        true if the publisher is active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Gets the number of days to publish.
     * 
     * @return the number of days to publish
     */
    @XmlElement()
    public int getDays() {
        return days;
    }

    /**
     * Sets the number of days to publish.
     * 
     * @param days
     *        the number of days to publish
     */
    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Gets the compress type.
     * 
     * @return the compress type
     */
    @XmlElement()
    public String getCompressType() {
        return compressType;
    }

    /**
     * Sets the compress type.
     * 
     * @param compressType
     *        the compress type
     */
    public void setCompressType(String compressType) {
        this.compressType = compressType;
    }

    /**
     * Gets the publish frequency.
     * 
     * @return the publish frequency
     */
    @XmlElement()
    public int getFrequency() {
        return frequency;
    }

    /**
     * Sets the publish frequency.
     * 
     * @param frequency
     *        the publish frequency
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Gets the stations.
     * 
     * @return the stations
     */
    @XmlElement()
    public String getStations() {
        return stations;
    }

    /**
     * Sets the stations.
     * 
     * @param stations
     *        the stations
     */
    public void setStations(String stations) {
        this.stations = stations;
    }

    /**
     * Gets the EPG format id.
     * 
     * @return the EPG format id
     */
    @XmlElement()
    public String getFormatTypeId() {
        return formatTypeId;
    }

    /**
     * Sets the EPG format id.
     * 
     * @param formatTypeId
     *        the EPG format id
     */
    public void setFormatTypeId(String formatTypeId) {
        this.formatTypeId = formatTypeId;
    }

    /**
     * Gets the publish details: where the EPG data is sent.
     * 
     * @return the publish details
     */
    @XmlElement()
    public Endpoint getPublishDetails() {
        return publishDetails;
    }

    /**
     * Sets the publish details: where the EPG data is sent.
     * 
     * @param publishDetails
     *        the publish details
     */
    public void setPublishDetails(Endpoint publishDetails) {
        this.publishDetails = publishDetails;
    }

}
