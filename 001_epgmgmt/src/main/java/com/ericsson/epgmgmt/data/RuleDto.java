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

	public RuleDto(long id, String name, Clauses clauses, LogPredicateDto logPredicate,
			UpdatePredicateDto updatePredicate) {
		this.id = id;
		this.name = name;		
		this.clauses = clauses;
		this.logPredicate = logPredicate;
		this.updatePredicate = updatePredicate;
	}

	@XmlElement()
	public long getId() {
        return id;
    }
	
	public RuleDto setId(long id) {
        this.id = id;
        return this;
    }

	@XmlElement()	
    public String getName() {
        return name;
    }
	
	public RuleDto setName(String name) {
        this.name = name;
        return this;
    }
	
	@XmlElement()
	public Clauses getClauses() {
		return clauses;
	}

	public RuleDto setClauses(Clauses clauses) {
		this.clauses = clauses;
        return this;
	}
	
	@XmlElement()
	public LogPredicateDto getLogPredicate() {
        return logPredicate;
    }	
	
	public RuleDto setLogPredicate(LogPredicateDto logPredicate) {
        this.logPredicate = logPredicate;
        return this;
    }
	
	@XmlElement()
	public UpdatePredicateDto getUpdatePredicate() {
        return updatePredicate;
    }
	
	public RuleDto setUpdatePredicate(UpdatePredicateDto updatePredicate) {
        this.updatePredicate = updatePredicate;
        return this;
    }
	
	@XmlElement()
	public int getOrdering() {
		return ordering;
	}
	
	public RuleDto setOrdering(int ordering) {
		this.ordering = ordering;
		return this;
	}
}
