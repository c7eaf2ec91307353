package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.enumeration.RuleErrorLevelEnum;

import javax.xml.bind.annotation.XmlElement;

/**
 * The XML form of a log predicate. A missing id element reads as 0.
 */
public class LogPredicateDto {
    private long id;
    private RuleErrorLevelEnum errorLevel;
    private String logMessage;

    public LogPredicateDto() {
    }

    public LogPredicateDto(long id,
            RuleErrorLevelEnum errorLevel,
            String logMessage) {
        this.id = id;
        this.errorLevel = errorLevel;
        this.logMessage = logMessage;
    }

    /**
     * @return the id
     */
    @XmlElement
    public long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public LogPredicateDto setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return the errorLevel
     */
    @XmlElement
    public RuleErrorLevelEnum getErrorLevel() {
        return errorLevel;
    }

    /**
     * @param errorLevel
     *            the errorLevel to set
     */
    public void setErrorLevel(RuleErrorLevelEnum errorLevel) {
        this.errorLevel = errorLevel;
    }

    /**
     * @return the logMessage
     */
    @XmlElement
    public String getLogMessage() {
        return logMessage;
    }

    /**
     * @param logMessage
     *            the logMessage to set
     */
    public LogPredicateDto setLogMessage(String logMessage) {
        this.logMessage = logMessage;
        return this;
    }

}
