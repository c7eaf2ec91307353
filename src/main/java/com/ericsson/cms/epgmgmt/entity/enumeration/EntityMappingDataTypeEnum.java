package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The data types of a mapped entity field.
 */
public enum EntityMappingDataTypeEnum {
    /**
     * The constant names reuse Java type names and are the serialized text.
     */
    String, Integer, Long, Date, Boolean
}
