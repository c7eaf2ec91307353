/*
 * Extends the partner with what ingesting needs: the EPG format, the retrieval frequency, the
 * endpoint data is retrieved from, and the plugin property values. Several fields have setters
 * only, yet JAXB field access still writes them to XML.
 */
package com.ericsson.cms.epgmgmt.entity;

import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A partner that EPG data is ingested from.
 */
@XmlRootElement(name = "provider")
@XmlAccessorType(XmlAccessType.FIELD)
public class Provider extends Partner {

    /** The EPG format. */
    private EpgFormat epgFormat;

    /** The retrieval frequency. */
    private int frequency;

    /** The endpoint data is retrieved from. */
    private Endpoint retrievalDetails;

    /** The plugin property values. */
    private List<PluginPropertyValue> pluginPropertyValues;

    /**
     * Sets the type to Provider so every new instance, including one JAXB creates while reading
     * XML, carries it. A later setPartnerType call can still change it.
     */
    public Provider() {
        setPartnerType(PartnerTypeEnum.Provider);
    }

    public void setEpgFormat(EpgFormat epgFormat) {
        this.epgFormat = epgFormat;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public Endpoint getRetrievalDetails() {
        return retrievalDetails;
    }

    public void setRetrievalDetails(Endpoint retrievalDetails) {
        this.retrievalDetails = retrievalDetails;
    }

    public List<PluginPropertyValue> getPluginPropertyValues() {
        return pluginPropertyValues;
    }

    public void setPluginPropertyValues(List<PluginPropertyValue> pluginPropertyValues) {
        this.pluginPropertyValues = pluginPropertyValues;
    }
}
