package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.enumeration.RuleErrorLevelEnum;

import javax.xml.bind.annotation.XmlElement;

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

    @XmlElement
    public long getId() {
        return id;
    }

    public LogPredicateDto setId(long id) {
        this.id = id;
        return this;
    }

    @XmlElement
    public RuleErrorLevelEnum getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(RuleErrorLevelEnum errorLevel) {
        this.errorLevel = errorLevel;
    }

    @XmlElement
    public String getLogMessage() {
        return logMessage;
    }

    public LogPredicateDto setLogMessage(String logMessage) {
        this.logMessage = logMessage;
        return this;
    }

}
