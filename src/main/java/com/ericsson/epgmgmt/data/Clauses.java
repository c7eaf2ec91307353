/*
 * Wraps a list of Clause objects so JAXB writes each one as a repeated clause element; the list is
 * kept by reference, never copied.
 */
package com.ericsson.epgmgmt.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Clauses {
    private List<Clause> clause;

    public Clauses() {

    }

    public Clauses(List<Clause> clauses) {
        this.clause = clauses;
    }

    @XmlElement
    public List<Clause> getClause() {
        return clause;
    }

    public void setClause(List<Clause> clauses) {
        this.clause = clauses;
    }
}
