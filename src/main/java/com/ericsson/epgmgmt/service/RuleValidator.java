package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleErrorLevelEnum;
import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationRule;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationRule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;
import com.ericsson.cms.epgmgmt.service.INormalizationGroupManager;
import com.ericsson.cms.epgmgmt.service.IRuleManager;
import com.ericsson.cms.epgmgmt.service.IValidationGroupManager;
import com.ericsson.epgmgmt.data.Clause;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.RuleDto;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * This is Rule validation class.
 * 
 */
public class RuleValidator {

	/**
	 * The managers are set through setters after construction, and each check uses only the
	 * manager it needs. A check whose manager was never set fails with a NullPointerException
	 * rather than an IllegalArgumentException.
	 */
	private IEntityMappingManager entityMappingManager;
	private IValidationGroupManager validationGroupManager;
	private INormalizationGroupManager normalizationGroupManager;
	private IRuleManager<LogPredicate> validationRuleManager;
	private IRuleManager<ChangeCausingPredicate> normalizationRuleManager;

	public RuleValidator() {
	};

	/**
	 * Only the entity-mapping manager is set here. The other managers still need their setters
	 * before the name and group checks are called.
	 */
	public RuleValidator(IEntityMappingManager entityMappingManager) {
		this.entityMappingManager = entityMappingManager;
	}

	/**
	 * @param normalizationRuleManager
	 *            the normalizationRuleManager to set
	 */
	public void setNormalizationRuleManager(
			IRuleManager<ChangeCausingPredicate> normalizationRuleManager) {
		this.normalizationRuleManager = normalizationRuleManager;
	}

	/**
	 * @param validationRuleManager
	 *            the validationRuleManager to set
	 */
	public void setValidationRuleManager(
			IRuleManager<LogPredicate> validationRuleManager) {
		this.validationRuleManager = validationRuleManager;
	}

	/**
	 * @param entityMappingManager
	 *            the entityMappingManager to set
	 */
	public void setEntityMappingManager(
			IEntityMappingManager entityMappingManager) {
		this.entityMappingManager = entityMappingManager;
	}

	/**
	 * @param validationGroupManager
	 *            the validationGroupManager to set
	 */
	public void setValidationRuleGroupManager(
			IValidationGroupManager validationGroupManager) {
		this.validationGroupManager = validationGroupManager;
	}

	/**
	 * @param normalizationGroupManager
	 *            the normalizationGroupManager to set
	 */
	public void setNormalizationRuleGroupManager(
			INormalizationGroupManager normalizationGroupManager) {
		this.normalizationGroupManager = normalizationGroupManager;
	}

	/**
	 * Validates whether the rule update predicate exists for the current rule.
	 * 
	 * @param oldRule
	 *            - The current Rule to be used inside the normalization of the
	 *            EPG data.
	 * @param rule
	 *            - The rule for which the update predicate will be verified.
	 * @throws IllegalArgumentException
	 *             - If the update predicate does not exist.
	 */
	public void validateRuleUpdatePredicateExisted(NormalizationRule oldRule,
			RuleDto rule) {
		// Passes only when the incoming update predicate has the same id as the predicate already
		// on the stored rule. A different id is rejected.
		boolean isRuleUpdatePredicateExisted = (rule.getUpdatePredicate()
				.getId() == oldRule.getPredicate().getId()) ? true : false;
		Validate.isTrue(isRuleUpdatePredicateExisted,
				String.format(
						"No predicate with id '%d' is associated with rule '%d'.",
						rule.getUpdatePredicate().getId(), rule.getId()));
	}

	/**
	 * Verifies that the rule exists.
	 * 
	 * @param oldRule
	 *            - The current Rule to be used inside the normalization of the
	 *            EPG data.
	 * @param ruleId
	 *            - The id of the rule, used in the error message.
	 * @throws IllegalArgumentException
	 *             - If the rule does not exist.
	 */
	public void validateRuleExisted(BaseEntity oldRule, long ruleId) {
		Validate.notNull(oldRule,
				String.format("Rule '%d' does not exist.", ruleId));
	}

	/**
	 * @param rule
	 * @throws IllegalArgumentException
	 */
	public void validateRuleUpdatePredicate(RuleDto rule) {
		// This null check must come first because the next line dereferences the predicate.
		Validate.notNull(rule.getUpdatePredicate(), "Predicate clause missed.");
		// update check
		long ruleEntityMapping = rule.getUpdatePredicate().getEntityMapping();
		// The mapping must both exist and be flagged as allowed in predicates. An unknown id and a
		// disallowed one give different messages.
		EntityMapping predicator = entityMappingManager
				.getEntityMapping(ruleEntityMapping);
		Validate.notNull(predicator, String.format(
				"Invalid entityMapping '%d' in Predicate.", ruleEntityMapping));
		Validate.isTrue(
				predicator.isAllowAsPredicate(),
				String.format(
						"Invalid entityMapping Id '%d' in Predicate. It is not allowed in Predicate.",
						ruleEntityMapping));

	}

	/**
	 * @param rule
	 * @throws IllegalArgumentException
	 */
	public void validateRuleName(RuleDto rule) {
		// isNotBlank rejects null, empty and whitespace-only names such as "   ".
		Validate.isTrue(StringUtils.isNotBlank(rule.getName()),
				"Rule Name can not be empty.");
	}

	/**
	 * @param rule
	 * @throws IllegalArgumentException
	 */
	public void validateRuleLogPredicate(RuleDto rule) {
		Validate.notNull(rule.getLogPredicate(), "Predicate clause missed.");
		// The message lists every RuleErrorLevelEnum value so the caller can see which levels are
		// accepted.
		Validate.notNull(rule.getLogPredicate().getErrorLevel(),
				"Invalid errorLevel in Predicate. Allowed Values are - "
						+ getRuleErrorLevelEnum());
	}

	/**
	 * @param rule
	 * @throws IllegalArgumentException
	 */
	public void validateRuleNameNotExisted(RuleDto rule) {
		// Fails whenever any rule with this name exists, including the rule being checked. The
		// same-name checks below let a rule keep its own name.
		Validate.isTrue(normalizationRuleManager.getRuleByName(rule.getName()) == null,
				String.format(
						"Another rule already exists with name '%s'. Rule name must be unique.",
						rule.getName()));
	}

	/**
	 * Verifies that no other rule already uses the new name of the rule.
	 * 
	 * @param oldRule
	 *            - The current Rule to be used inside the Normalization of the
	 *            EPG data.
	 * @param rule
	 *            - The rule whose name will be verified.
	 * @throws IllegalArgumentException
	 *             - If the name changed and another rule already has it.
	 */
	public  void validateValidationRuleSameName(ValidationRule oldRule, RuleDto rule) {
		// Keeping the name, or changing only its case (e.g. "Foo" to "FOO"), skips the lookup and
		// passes. Any other new name must not be found by the manager.
		boolean isDuplicate = !oldRule.getName().equalsIgnoreCase(
				rule.getName())
				&& validationRuleManager.getRuleByName(rule.getName()) != null;
		Validate.isTrue(!isDuplicate,
				String.format(
						"Another rule already exists with name '%s'. Rule name must be unique.",
						rule.getName()));
	}

	/**
	 * Verifies that no other rule already uses the new name of the rule.
	 * 
	 * @param oldRule
	 *            - The current Rule to be used in the Normalization of the EPG
	 *            data.
	 * @param rule
	 *            - The rule whose name will be verified.
	 * @throws IllegalArgumentException
	 *             - If the name changed and another rule already has it.
	 */
	public void validateNormalizationRuleSameName(
			NormalizationRule oldRule, RuleDto rule) {
		// Same rule as for validation rules, but the lookup goes through the normalization rule
		// manager.
		boolean isDuplicate = !oldRule.getName().equalsIgnoreCase(
				rule.getName())
				&& normalizationRuleManager.getRuleByName(rule.getName()) != null;
		Validate.isTrue(!isDuplicate,
				String.format(
						"Another rule already exists with name '%s'. Rule name must be unique.",
						rule.getName()));
	}

	/**
	 * Verifies whether the Clause passed in is valid.
	 * 
	 * @param clause
	 *            - clause that has to be verified.
	 */
	public void validateClause(Clause clause) {
		// A new ClauseValidator is built per call on the current entity-mapping manager, so a
		// manager set later through the setter is picked up.
		ClauseValidator clauseValidator = new ClauseValidator(
				entityMappingManager);
		clauseValidator.validate(clause);
	}

	/**
	 * Verifies whether the clause is present for the passed in rule.
	 * 
	 * @param rule
	 *            - The rule whose clauses will be verified.
	 * @throws IllegalArgumentException
	 *             - If the clause of the rule is missing.
	 */

	public void validateRuleClause(RuleDto rule) {
		// A missing clauses wrapper and an empty clause list both fail with the same message.
		Validate.isTrue(
				rule.getClauses() != null
						&& rule.getClauses().getClause().size() > 0,
				"At least one clause required.");
	}

	/**
	 * Lists the allowed error levels.
	 * 
	 * @return The allowed error levels, separated by commas.
	 */
	private String getRuleErrorLevelEnum() {
		// Joins the enum constants' string forms with commas and no spaces.
		return StringUtils.join(RuleErrorLevelEnum.values(), ",");
	}

	/**
	 * Verifies that the group is given and has a name.
	 * 
	 * @param group
	 *            - Group to be verified.
	 * @throws IllegalArgumentException
	 *             - If the group is null or its name is blank.
	 */
	public void validateGroup(GroupDto group) {
		// Must precede the name check, which calls getName().
		Validate.notNull(group, "Group cannot be null");
		Validate.isTrue(StringUtils.isNotBlank(group.getName()),
				"Group name can not be empty.");
	}

	/**
	 * Verifies whether a group exits.
	 * 
	 * @param group
	 *            - The group to be verified.
	 * @throws IllegalArgumentException
	 *             - If the Validation group exists.
	 */
	public void validationValidationGroupExist(GroupDto group) {
		// There is no exception for a group's own current name. Any group the manager finds under
		// this name fails the check.
		Validate.isTrue(validationGroupManager.getGroupByName(group.getName()) == null,
				String.format(
						"Another Group already exists with name '%s'. Group name must be unique.",
						group.getName()));
	}

	/**
	 * Verifies if the group exists by fetching the name of the group.
	 * 
	 * @param group
	 *            - the group to be validated.
	 * @throws IllegalArgumentException
	 *             - If the normalization group exists.
	 */
	public void validationNormalizationGroupExist(GroupDto group) {
		// Same check, made against the normalization group manager.
		Validate.isTrue(normalizationGroupManager.getGroupByName(group.getName()) == null,
				String.format(
						"Another Group already exists with name '%s'. Group name must be unique.",
						group.getName()));
	}

	/**
	 * Checks whether the clause exists or not.
	 * 
	 * @param clauseId
	 *            - Id of the clause to look for.
	 * @param existingClauses
	 *            - The clauses to search.
	 * @return true if a clause with the given id is in the list.
	 */
	public boolean isClauseExists(long clauseId,
			List<com.ericsson.cms.epgmgmt.entity.rule.Clause> existingClauses) {
		boolean isExists = false;
		// Linear scan that stops at the first match. An empty list yields false.
		for (com.ericsson.cms.epgmgmt.entity.rule.Clause clause : existingClauses) {
			if (clause.getId() == clauseId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Verifies whether Rule exists or not.
	 * 
	 * @param ruleId
	 *            - Id of the rule to look for.
	 * @param existingRules
	 *            - The rules to search.
	 * @return true if a rule with the given id is in the list.
	 */
	public <T> boolean isRuleExists(long ruleId, List<T> existingRules) {
		boolean isExists = false;
		for (T rule : existingRules) {
			// Every element must be a Rule, or the cast throws ClassCastException. An empty list
			// yields false.
			if (((Rule<?>) rule).getId() == ruleId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Validates whether provider exists or not.
	 * 
	 * @param providerId
	 *            - The id of the provider to be validated
	 * @param existingProviders
	 *            - The current providers from the list of Providers.
	 */
	public boolean isProviderExists(long providerId,
			List<Provider> existingProviders) {
		boolean isExists = false;
		// Linear scan by id. An empty list yields false.
		for (Provider provider : existingProviders) {
			if (provider.getId() == providerId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Verifies whether Publisher exists or not.
	 * 
	 * @param publisherId
	 *            - The id of the publisher to be validated
	 * @param existingPublishers
	 *            - The current publishers from the list of Publishers.
	 */
	public boolean isPublisherExists(long publisherId,
			List<Publisher> existingPublishers) {
		boolean isExists = false;
		// Linear scan by id. An empty list yields false.
		for (Publisher publisher : existingPublishers) {
			if (publisher.getId() == publisherId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

}
