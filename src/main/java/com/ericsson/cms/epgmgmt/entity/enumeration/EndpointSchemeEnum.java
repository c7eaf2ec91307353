package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The transfer schemes of an endpoint.
 */
public enum EndpointSchemeEnum {
    /**
     * Lower case on purpose: Endpoint matches detail names to these through case-sensitive
     * valueOf.
     */
    file, ftp, sftp
}
