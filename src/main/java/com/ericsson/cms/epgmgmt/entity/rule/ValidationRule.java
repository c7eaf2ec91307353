package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A rule that logs the EPG data its clauses select.
 */
@XmlRootElement(name = "validationRule")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationRule extends Rule<LogPredicate> {
}
