package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The kinds of value a rule clause compares against: a literal value or a mapped field.
 */
public enum ConditionValueTypeEnum {
    /**
     * The constant names are the XML text, so renaming one changes serialized data.
     */
    value, mappedField
}
