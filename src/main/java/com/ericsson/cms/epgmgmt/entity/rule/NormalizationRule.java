package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A rule that changes the EPG data its clauses select.
 */
@XmlRootElement(name = "normalizationRule")
@XmlAccessorType(XmlAccessType.FIELD)
public class NormalizationRule extends Rule<ChangeCausingPredicate> {

    /** The order the rule is applied in. */
    private int ordering;

    /**
     * The order this rule is applied in within its group. Duplicates are not checked here.
     */
    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }
}
