package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Endpoint;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The provider as sent to the providers service.
 */
@XmlRootElement(name = "Provider", namespace = "http://cms.ericsson.com/epgmgmt")
public class ProviderDto {

    /** The id. */
    private long id;

    /** The name. */
    private String name;

    /** The contact. */
    private String contact;

    /** The email. */
    private String email;

    /** Whether the provider is active. */
    private boolean active;

    /** The retrieval frequency. */
    private int frequency;

    /** The EPG format id. */
    private String formatTypeId;

    /** The retrieval details: where the EPG data is fetched. */
    private Endpoint retrievalDetails;

    /**
     * Constructor of provider dto class.
     */
    public ProviderDto() {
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
     * Tells whether the provider is active.
     * 
     * @return true if the provider is active
     */
    @XmlElement()
    public boolean isActive() {
        return active;
    }

    /**
     * Sets whether the provider is active.
     * 
     * @param active
     *        true if the provider is active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Gets the retrieval frequency.
     * 
     * @return the retrieval frequency
     */
    @XmlElement()
    public int getFrequency() {
        return frequency;
    }

    /**
     * Sets the retrieval frequency.
     * 
     * @param frequency
     *        the retrieval frequency
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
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
     * Gets the retrieval details: where the EPG data is fetched.
     * 
     * @return the retrieval details
     */
    @XmlElement()
    public Endpoint getRetrievalDetails() {
        return retrievalDetails;
    }

    /**
     * Sets the retrieval details: where the EPG data is fetched.
     * 
     * @param retrievalDetails
     *        the retrieval details
     */
    public void setRetrievalDetails(Endpoint retrievalDetails) {
        this.retrievalDetails = retrievalDetails;
    }

}
