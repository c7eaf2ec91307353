package com.ericsson.cms.epgmgmt.entity;

/**
 * The transfer schemes an endpoint type supports.
 */
public enum EndpointSupportsEnum {
    /**
     * Upper case, unlike EndpointSchemeEnum's file, ftp and sftp constants.
     */
    FILE, FTP, SFTP
}
