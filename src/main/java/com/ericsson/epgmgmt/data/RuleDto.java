package com.ericsson.epgmgmt.data;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="rule")
public class RuleDto {
	private long id;
	private String name;
	private Clauses clauses;
	private LogPredicateDto logPredicate;
	private UpdatePredicateDto updatePredicate;
	private int ordering;
	

	public RuleDto() {
	}

	/**
	 * ordering is not set by this constructor. It stays 0 until setOrdering is called.
	 */
	public RuleDto(long id, String name, Clauses clauses, LogPredicateDto logPredicate,
			UpdatePredicateDto updatePredicate) {
		this.id = id;
		this.name = name;		
		this.clauses = clauses;
		this.logPredicate = logPredicate;
		this.updatePredicate = updatePredicate;
	}

	/**
	 * @return the id
	 */
	@XmlElement()
	public long getId() {
        return id;
    }
	
	/**
	 * @param id
	 *            the id to set
	 */
	public RuleDto setId(long id) {
        // The setters return this so a rule can be built by chaining, as in new
        // RuleDto().setId(1).setName(n).
        this.id = id;
        return this;
    }

	/**
	 * @return the name
	 */
	@XmlElement()	
    public String getName() {
        return name;
    }
	
	/**
	 * @param name
	 *            the name to set
	 */
	public RuleDto setName(String name) {
        this.name = name;
        return this;
    }
	
	/**
	 * @return the clauses
	 */
	@XmlElement()
	public Clauses getClauses() {
		return clauses;
	}

	/**
	 * @param clauses
	 *            the clauses to set
	 */
	public RuleDto setClauses(Clauses clauses) {
		this.clauses = clauses;
        return this;
	}
	
	/**
	 * @return the logPredicate
	 */
	@XmlElement()
	public LogPredicateDto getLogPredicate() {
        return logPredicate;
    }	
	
	/**
	 * @param logPredicate
	 *            the logPredicate to set
	 */
	public RuleDto setLogPredicate(LogPredicateDto logPredicate) {
        this.logPredicate = logPredicate;
        return this;
    }
	
	/**
	 * @return the updatePredicate
	 */
	@XmlElement()
	public UpdatePredicateDto getUpdatePredicate() {
        return updatePredicate;
    }
	
	/**
	 * @param updatePredicate
	 *            the updatePredicate to set
	 */
	public RuleDto setUpdatePredicate(UpdatePredicateDto updatePredicate) {
        this.updatePredicate = updatePredicate;
        return this;
    }
	
	/**
	 * Serialized as its own element. Nothing here keeps two rules from carrying the same ordering.
	 */
	@XmlElement()
	public int getOrdering() {
		return ordering;
	}
	
	public RuleDto setOrdering(int ordering) {
		this.ordering = ordering;
		return this;
	}
}
