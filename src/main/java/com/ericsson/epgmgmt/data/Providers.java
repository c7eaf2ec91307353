package com.ericsson.epgmgmt.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * The ids of the providers of a rule group.
 */
public class Providers {

    /** The provider ids. */
    private List<Long> provider;

    /**
     * Constructor of providers class.
     */
    public Providers() {
    }

    /**
     * Gets the provider ids.
     * 
     * @return the provider ids
     */
    @XmlElement()
    public List<Long> getProvider() {
        // Each id is written as a repeated provider element, and a null list writes none. The list
        // returned is the stored one, not a copy.
        return provider;
    }

    /**
     * Sets the provider ids.
     * 
     * @param provider
     *        the provider ids
     */
    public void setProvider(List<Long> provider) {
        this.provider = provider;
    }

}
