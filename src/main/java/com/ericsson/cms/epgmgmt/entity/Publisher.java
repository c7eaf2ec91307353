package com.ericsson.cms.epgmgmt.entity;

import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A partner (receiver) that EPG data is exported to.
 */
@XmlRootElement(name = "receiver")
@XmlAccessorType(XmlAccessType.FIELD)
public class Publisher extends Partner {

    /** The EPG format. */
    private EpgFormat epgFormat;

    /** The number of days published. */
    private int days;

    /** The compression type. */
    private String compressType;

    /** The publishing frequency. */
    private int frequency;

    /** The stations published. */
    private String stations;

    /** The endpoint data is published to. */
    private Endpoint publishDetails;

    /** The plugin property values. */
    private List<PluginPropertyValue> pluginPropertyValues;

    /**
     * Creates the partner type Receiver, matching the "receiver" root element rather than the
     * class name.
     */
    public Publisher() {
        setPartnerType(PartnerTypeEnum.Receiver);
    }

    public void setEpgFormat(EpgFormat epgFormat) {
        this.epgFormat = epgFormat;
    }

    /**
     * The days, compression, frequency, stations and format have no getters here; field access
     * still marshals them.
     */
    public void setDays(int days) {
        this.days = days;
    }

    public void setCompressType(String compressType) {
        this.compressType = compressType;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setStations(String stations) {
        this.stations = stations;
    }

    public Endpoint getPublishDetails() {
        return publishDetails;
    }

    public void setPublishDetails(Endpoint publishDetails) {
        this.publishDetails = publishDetails;
    }

    public List<PluginPropertyValue> getPluginPropertyValues() {
        return pluginPropertyValues;
    }

    public void setPluginPropertyValues(List<PluginPropertyValue> pluginPropertyValues) {
        this.pluginPropertyValues = pluginPropertyValues;
    }
}
