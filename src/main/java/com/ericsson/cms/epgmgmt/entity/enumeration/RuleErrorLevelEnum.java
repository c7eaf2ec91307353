package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The error levels of a validation rule's log predicate.
 */
public enum RuleErrorLevelEnum {
    /**
     * Constant names are serialized as written, so renaming one changes stored XML.
     */
    INFO, WARNING, ERROR
}
