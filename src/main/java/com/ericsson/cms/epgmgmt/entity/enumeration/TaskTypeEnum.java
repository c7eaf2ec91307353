package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The types of task: ingest or export.
 */
public enum TaskTypeEnum {
    /**
     * Renaming a constant changes the serialized text and breaks matching with EndpointActiveEnum.
     */
    INGEST, EXPORT
}
