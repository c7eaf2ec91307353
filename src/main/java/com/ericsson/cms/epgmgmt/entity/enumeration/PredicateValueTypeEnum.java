package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The kinds of value an update predicate sets: a literal value or a mapped value.
 */
public enum PredicateValueTypeEnum {
    /**
     * The constant names are the XML text, so renaming one changes serialized data.
     */
    LITERALVALUE, MAPPEDVALUE
}
