package com.ericsson.cms.epgmgmt.entity.rule.predicate;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleErrorLevelEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A predicate that logs a message at an error level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LogPredicate extends BaseEntity {

    /** The error level. */
    private RuleErrorLevelEnum errorLevel;

    /** The log message. */
    private String logMessage;

    /**
     * With FIELD access JAXB reads and writes the fields directly, so these setters serve code
     * that builds predicates, not unmarshalling.
     */
    public void setErrorLevel(RuleErrorLevelEnum errorLevel) {
        this.errorLevel = errorLevel;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }
}
