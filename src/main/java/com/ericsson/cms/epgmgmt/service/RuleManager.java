package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.rule.Clause;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the validation and normalization rules in memory, with their clauses and predicates.
 * One instance serves both kinds of rule: it is used as IRuleManager&lt;LogPredicate&gt; and as
 * IRuleManager&lt;ChangeCausingPredicate&gt;.
 */
public class RuleManager implements IRuleManager<Object> {

    /**
     * Insertion order is kept, so rules are listed in the order they were created.
     */
    private final Map<Long, Rule<Object>> rules = new LinkedHashMap<Long, Rule<Object>>();
    /**
     * One counter serves rules, clauses and predicates, so no two of them share an id.
     */
    private long lastId;

    @Override
    public synchronized Rule<Object> getRule(long id) {
        return rules.get(id);
    }

    @Override
    public synchronized Rule<Object> getRuleByName(String name) {
        for (Rule<Object> rule : rules.values()) {
            // Names match ignoring case, and the first rule created wins.
            if (rule.getName().equalsIgnoreCase(name)) {
                return rule;
            }
        }
        return null;
    }

    @Override
    public synchronized List<Rule<Object>> getAllRulesByRuleType(String ruleType) {
        List<Rule<Object>> found = new ArrayList<Rule<Object>>();
        for (Rule<Object> rule : rules.values()) {
            // The exact simple class name is matched, e.g. "NormalizationRule", so a subclass does
            // not match its parent's name.
            if (rule.getClass().getSimpleName().equals(ruleType)) {
                found.add(rule);
            }
        }
        return found;
    }

    /**
     * Stores a new rule; the rule, its clauses and its predicate get new ids.
     */
    @Override
    public synchronized void create(Rule<Object> rule) {
        // The rule takes its id before its parts. From 0, a rule with two new clauses gets 1, and
        // its clauses get 2 and 3.
        rule.setId(++lastId);
        assignIds(rule);
        rules.put(rule.getId(), rule);
    }

    /**
     * Replaces the stored rule of the same id; new clauses get new ids.
     */
    @Override
    public synchronized void update(Rule<Object> rule) {
        // An id that is not stored yet is added, not refused.
        assignIds(rule);
        rules.put(rule.getId(), rule);
    }

    @Override
    public synchronized void deleteRule(long id) {
        rules.remove(id);
    }

    private void assignIds(Rule<Object> rule) {
        for (Clause clause : rule.getClauses()) {
            assignId(clause);
        }
        // A predicate gets an id only if it is a BaseEntity.
        if (rule.getPredicate() instanceof BaseEntity) {
            assignId((BaseEntity) rule.getPredicate());
        }
    }

    private void assignId(BaseEntity entity) {
        // A null or non-positive id counts as unset. Clauses that keep a positive id keep it
        // across updates.
        if (entity.getId() == null || entity.getId() <= 0) {
            entity.setId(++lastId);
        }
    }
}
