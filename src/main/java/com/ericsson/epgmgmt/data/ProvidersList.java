package com.ericsson.epgmgmt.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is used providers list class.
 */
@XmlRootElement(name = "Providers", namespace = "http://cms.ericsson.com/epgmgmt")
public class ProvidersList {
    
    /** The providers list. */
    @XmlElement(name = "Provider")
    private List<ProviderDto> providers;
    
    /**
     * Constructor of providers list class.
     */
    public ProvidersList() {
        
    }
    
    /**
     * Constructor of providers list class.
     * 
     * @param providers
     *        the providers
     */
    public ProvidersList(List<ProviderDto> providers) {
        // The caller's list is stored as given, not copied, so later changes to it show through
        // here.
        this.providers = providers;
    }

    /**
     * Gets the providers list.
     * 
     * @return the providers list
     */
    public List<ProviderDto> getProviders() {
        // A list never set by the constructor or by unmarshalling yields a new empty list, so
        // callers can iterate without a null check. Items added to that empty list are not kept.
        if (null == providers) {
            return new ArrayList<ProviderDto>();
        }
        return providers;
    }

}
