/*
 * Generic base of the validation and normalization rules, holding a name, a predicate of type P
 * and an ordered list of clauses. JAXB is told of both rule subclasses and both predicate classes
 * so it can bind the predicate field, which erasure leaves typed as Object.
 */
package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.UpdatePredicate;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A rule: clauses that select EPG data, and the predicate applied to it.
 *
 * @param <P> the predicate type
 */
@XmlSeeAlso({ ValidationRule.class, NormalizationRule.class, LogPredicate.class, UpdatePredicate.class })
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Rule<P> extends BaseEntity {

    /** The name. */
    private String name;

    /** The predicate. */
    private P predicate;

    /** The clauses. */
    private List<Clause> clauses = new ArrayList<Clause>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public P getPredicate() {
        return predicate;
    }

    public void setPredicate(P predicate) {
        this.predicate = predicate;
    }

    public List<Clause> getClauses() {
        return clauses;
    }

    // Clauses are appended in call order, with no check for null or duplicates.
    public void addClause(Clause clause) {
        clauses.add(clause);
    }
}
