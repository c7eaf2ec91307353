package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The operators that join a rule clause to the previous one.
 */
public enum RuleClauseJoinPrefixEnum {
    /**
     * Each clause holds the operator joining it to the clause before it.
     */
    AND, OR
}
