package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Endpoint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The provider as sent to the providers service.
 */
@XmlRootElement(name = "Provider", namespace = "http://cms.ericsson.com/epgmgmt")
@XmlAccessorType(XmlAccessType.FIELD)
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
    public long getId() {
        // With field access, JAXB reads and writes these private fields directly, so this class
        // needs no setters. Any primitive missing from the XML keeps its Java default: an unset id
        // stays 0.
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
     * Gets whether the provider is active.
     * 
     * @return whether the provider is active
     */
    public boolean isActive() {
        // A missing active element leaves this false.
        return active;
    }

    /**
     * Gets the retrieval frequency.
     * 
     * @return the retrieval frequency
     */
    public int getFrequency() {
        return frequency;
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
     * Gets the retrieval details: where the EPG data is fetched.
     * 
     * @return the retrieval details: where the EPG data is fetched
     */
    public Endpoint getRetrievalDetails() {
        // Null when the XML has no retrievalDetails element. The Endpoint class's own mapping
        // decides what this element looks like.
        return retrievalDetails;
    }
}
