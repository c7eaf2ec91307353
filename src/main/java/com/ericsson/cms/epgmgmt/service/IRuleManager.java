package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.Rule;

import java.util.List;

/**
 * Manages the rules.
 * 
 * @param <P>
 *        the predicate type of the rules
 */
public interface IRuleManager<P> {

    /**
     * Gets a rule by id.
     * 
     * @param id
     *        the rule id
     * @return the rule, null if not found
     */
    Rule<P> getRule(long id);

    /**
     * Gets a rule by name.
     * 
     * @param name
     *        the rule name
     * @return the rule, null if not found
     */
    Rule<P> getRuleByName(String name);

    /**
     * Gets all the rules of one type.
     * 
     * @param ruleType
     *        the rule type: the simple class name of the rule
     * @return the rules of that type
     */
    List<Rule<P>> getAllRulesByRuleType(String ruleType);

    /**
     * Creates a rule.
     * 
     * @param rule
     *        the rule to create
     */
    void create(Rule<P> rule);

    /**
     * Updates a rule.
     * 
     * @param rule
     *        the rule to update
     */
    void update(Rule<P> rule);

    /**
     * Deletes a rule.
     * 
     * @param id
     *        the rule id
     */
    void deleteRule(long id);

}
