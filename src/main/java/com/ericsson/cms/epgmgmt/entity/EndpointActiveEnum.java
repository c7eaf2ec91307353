package com.ericsson.cms.epgmgmt.entity;

/**
 * The purposes an endpoint type serves: ingest or export.
 */
public enum EndpointActiveEnum {
    /**
     * INGEST and EXPORT match the constants of TaskTypeEnum by name.
     */
    INGEST, EXPORT
}
