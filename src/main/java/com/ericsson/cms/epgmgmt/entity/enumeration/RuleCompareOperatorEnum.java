package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The compare operators of a rule clause.
 */
public enum RuleCompareOperatorEnum {
    /**
     * IS_NULL compares against nothing, so a clause using it needs no compare-to value.
     */
    EQUAL, NOT_EQUAL, GREATER_THAN, LESS_THAN, GREATER_THAN_OR_EQUAL,
    LESS_THAN_OR_EQUAL, CONTAINS, STARTS_WITH, ENDS_WITH, IS_NULL
}
