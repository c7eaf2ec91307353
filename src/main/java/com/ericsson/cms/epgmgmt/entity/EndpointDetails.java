package com.ericsson.cms.epgmgmt.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An endpoint type (file, ftp or sftp).
 */
@XmlRootElement(name = "endpointDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class EndpointDetails {

    /** The id. */
    private long id;

    /** The name of the endpoint type. */
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Must equal an EndpointSchemeEnum constant exactly, since Endpoint.setEndpointTypeDetails
     * passes it to valueOf.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
