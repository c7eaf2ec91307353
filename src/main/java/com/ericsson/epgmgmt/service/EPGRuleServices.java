/*
 * Turns rule DTOs into validation and normalization rule entities, and turns a group's rule ids
 * into loaded rule entities. Each clause is first checked by the shared RuleValidator and then
 * copied into an entity clause by an EntityCopier built over the entity mapping manager, so
 * setEntityMappingManager must run before any conversion. The update variants keep a clause id
 * only when it is positive and found among the old rule's clauses. The associate and disassociate
 * pairs split the rules currently tied to a group into those the group still lists, which are
 * reloaded, and the ids of those it dropped.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.enumeration.PredicateValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationRule;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationRule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.UpdatePredicate;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;
import com.ericsson.cms.epgmgmt.service.IRuleManager;
import com.ericsson.epgmgmt.data.Clause;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.RuleDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Validation and Normalization Rule service classes.
 * This class provides support for validating
 * input and entity mapping missing values
 * <p>
 */
public class EPGRuleServices {

	private IEntityMappingManager entityMappingManager;
	private IRuleManager<LogPredicate> validationRuleManager;
	private IRuleManager<ChangeCausingPredicate> normalizationRuleManager;
	/**
	 * Created with the service but given its entity mapping manager only through
	 * setEntityMappingManager, so clause validation relies on that setter having run.
	 */
	private final RuleValidator ruleValidator = new RuleValidator();

	public void setEntityMappingManager(IEntityMappingManager entityMappingManager) {
		this.entityMappingManager = entityMappingManager;
		// Hands the same manager to the validator, so validation and copying resolve mappings
		// through one source.
		ruleValidator.setEntityMappingManager(entityMappingManager);
	}

	public void setValidationRuleManager(IRuleManager<LogPredicate> validationRuleManager) {
		this.validationRuleManager = validationRuleManager;
	}

	public void setNormalizationRuleManager(IRuleManager<ChangeCausingPredicate> normalizationRuleManager) {
		this.normalizationRuleManager = normalizationRuleManager;
	}

	/**
	 * Builds an unsaved validation rule: the name and the log predicate's error level and message
	 * come from the DTO, and no ids are set. Clauses are validated and copied one at a time, in
	 * the DTO's order.
	 */
	public ValidationRule createValidationRuleEntity(RuleDto rule) {
		ValidationRule vRule = new ValidationRule();
		vRule.setName(rule.getName());
		LogPredicate lPredicate = new LogPredicate();
		lPredicate.setErrorLevel(rule.getLogPredicate().getErrorLevel());
		lPredicate.setLogMessage(rule.getLogPredicate().getLogMessage());
		vRule.setPredicate(lPredicate);
		// One copier can serve every clause, since it holds nothing but the manager.
		EntityCopier entityCopier = new EntityCopier(entityMappingManager);
		for (Clause clause : rule.getClauses().getClause()) {
			ruleValidator.validateClause(clause);
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause = entityCopier.createClauseEntity(clause);
			vRule.addClause(rClause);
		}
		return vRule;
	}

	/**
	 * Builds a new entity rather than changing oldRule; the rule id and predicate id come from the
	 * DTO, and oldRule is read only to check clause ids.
	 */
	public ValidationRule updateValidationRuleEntity(RuleDto rule, ValidationRule oldRule) {
		ValidationRule vRule = new ValidationRule();
		vRule.setId(rule.getId());
		vRule.setName(rule.getName());
		LogPredicate lPredicate = new LogPredicate();
		lPredicate.setId(rule.getLogPredicate().getId());
		lPredicate.setErrorLevel(rule.getLogPredicate().getErrorLevel());
		lPredicate.setLogMessage(rule.getLogPredicate().getLogMessage());
		vRule.setPredicate(lPredicate);
		EntityCopier entityCopier = new EntityCopier(entityMappingManager);
		for (Clause clause : rule.getClauses().getClause()) {
			ruleValidator.validateClause(clause);
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause = entityCopier.createClauseEntity(clause);
			// An id of 0, or an id such as 42 that matches no clause of oldRule, is not carried
			// over, so the copied clause keeps no id.
			if (clause.getId() > 0 && ruleValidator.isClauseExists(clause.getId(), oldRule.getClauses()))
				rClause.setId(clause.getId());
			vRule.addClause(rClause);
		}
		return vRule;
	}

	/**
	 * The update predicate's mapping is looked up through the manager from the DTO's value, and
	 * its value type is always set to LITERALVALUE, whatever the DTO holds.
	 */
	public NormalizationRule createNormalizationRuleEntity(RuleDto rule) {

		EntityMapping predicator = entityMappingManager
				.getEntityMapping(rule.getUpdatePredicate().getEntityMapping());
		NormalizationRule nRule = new NormalizationRule();
		nRule.setName(rule.getName());
		UpdatePredicate uPredicate = new UpdatePredicate();
		uPredicate.setEntityMapping(predicator);
		uPredicate.setLiteralValue(rule.getUpdatePredicate().getLiteralValue());
		uPredicate.setPredicateValueType(PredicateValueTypeEnum.LITERALVALUE);
		nRule.setPredicate(uPredicate);
		for (Clause clause : rule.getClauses().getClause()) {
			ruleValidator.validateClause(clause);
			// A new copier per clause behaves like the shared one in the validation methods,
			// because the copier keeps only the manager.
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause = new EntityCopier(
					entityMappingManager)
					.createClauseEntity(clause);
			nRule.addClause(rClause);
		}
		nRule.setOrdering(rule.getOrdering());
		return nRule;
	}

	/**
	 * Same as the create method, except that the rule id and predicate id come from the DTO and
	 * clause ids follow the old-rule check below.
	 */
	public NormalizationRule updateNormalizationRuleEntity(RuleDto rule, NormalizationRule oldRule) {

		NormalizationRule nRule = new NormalizationRule();
		nRule.setId(rule.getId());
		nRule.setName(rule.getName());
		UpdatePredicate uPredicate = new UpdatePredicate();
		uPredicate.setId(rule.getUpdatePredicate().getId());
		uPredicate.setEntityMapping(entityMappingManager.getEntityMapping(rule.getUpdatePredicate().getEntityMapping()));
		uPredicate.setLiteralValue(rule.getUpdatePredicate().getLiteralValue());
		uPredicate.setPredicateValueType(PredicateValueTypeEnum.LITERALVALUE);
		nRule.setPredicate(uPredicate);
		for (Clause clause : rule.getClauses().getClause()) {
			ruleValidator.validateClause(clause);
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause = new EntityCopier(
					entityMappingManager)
					.createClauseEntity(clause);
			// The same id rule as for validation rules: only positive ids found among oldRule's
			// clauses are kept.
			if (clause.getId() > 0 && ruleValidator.isClauseExists(clause.getId(), oldRule.getClauses()))
				rClause.setId(clause.getId());
			nRule.addClause(rClause);
		}
		nRule.setOrdering(rule.getOrdering());
		return nRule;
	}

	/**
	 * Loads every listed id through the normalization rule manager, in list order. A missing rules
	 * element or id list gives an empty list. For an id with no rule, Validate.notNull throws
	 * IllegalArgumentException, so one unknown id fails the whole call.
	 */
	public List<NormalizationRule> createNorRuleList(GroupDto group) {

		List<NormalizationRule> nRules = new ArrayList<>();
		if (group.getRules() != null && group.getRules().getRule() != null) {
			for (Long ruleId : group.getRules().getRule()) {
				NormalizationRule nRule = (NormalizationRule) normalizationRuleManager.getRule(ruleId);
				Validate.notNull(nRule, String.format("No rule exists with id '%d'.", ruleId));
				nRules.add(nRule);
			}
		} else
			return nRules;
		return nRules;
	}

	/**
	 * Mirrors createNorRuleList for validation rules and the validation rule manager.
	 */
	public List<ValidationRule> createValRuleList(GroupDto group) {

		List<ValidationRule> vRules = new ArrayList<>();
		if (group.getRules() != null && group.getRules().getRule() != null) {
			for (Long ruleId : group.getRules().getRule()) {
				ValidationRule vRule = (ValidationRule) validationRuleManager.getRule(ruleId);
				Validate.notNull(vRule, String.format("No rule exists with id '%d'.", ruleId));
				vRules.add(vRule);
			}
		} else
			return vRules;
		return vRules;
	}

	/**
	 * Loads from the database the associated validation rules that the group still references.
	 * 
	 * @param group the Group detail transfer object.
	 * @param associatedRules the currently associated rules.
	 */
	public List<ValidationRule> associateValidationRules(GroupDto group, List<ValidationRule> associatedRules) {
		List<ValidationRule> vRules = new ArrayList<>();

		// Returns an empty list when the group has no rules element, has no id list, or has no
		// current associations.
		if (isAssociatedValidationRuleExist(group, associatedRules))
			return vRules;

		if (associatedRules != null && associatedRules.size() > 0) {
			for (ValidationRule rule : associatedRules) {
				long ruleId = rule.getId();
				// Only rules the group still lists are reloaded: with associated ids {1, 2, 3} and
				// group ids {2, 3, 4}, rules 2 and 3 are returned, and 4 is not, since it is not
				// yet associated. The primitive id is boxed to Long for contains.
				if(group.getRules().getRule().contains(ruleId)) {
					ValidationRule vRule = (ValidationRule) validationRuleManager.getRule(ruleId);
					Validate.notNull(vRule, String.format("No rule exists with id '%d'.", ruleId));
					vRules.add(vRule);
				}
			}
		}

		return vRules;
	}
	
	/**
	 * Collects the ids of associated validation rules that the group no longer references.
	 * 
	 * @param group the Group detail transfer object.
	 * @param associatedRules the currently associated rules.
	 */
	public List<Long> disassociateValidationRules(GroupDto group, List<ValidationRule> associatedRules) {
		List<Long> vRemoveRules = new ArrayList<>();
		// When the group carries no id list, nothing is marked for removal, rather than every
		// associated rule.
		if (isAssociatedValidationRuleExist(group, associatedRules))
			return vRemoveRules;

		if (associatedRules != null && associatedRules.size() > 0) {
			for (ValidationRule rule : associatedRules) {
				long ruleId = rule.getId();
				// With associated ids {1, 2, 3} and group ids {2, 3, 4}, only 1 is returned.
				if (!group.getRules().getRule().contains(ruleId))
					vRemoveRules.add(ruleId);
			}
		}

		return vRemoveRules;
	}

	/**
	 * Loads from the database the associated normalization rules that the group still references.
	 * 
	 * @param group the Group detail transfer object.
	 * @param associatedRules the currently associated rules.
	 */
	public List<NormalizationRule> associateNormalizationRules(GroupDto group, List<NormalizationRule> associatedRules) {
		List<NormalizationRule> nRules = new ArrayList<>();

		// Same empty cases as for validation rules.
		if (isAssociatedNormalizationRuleExist(group, associatedRules))
			return nRules;

		if (associatedRules != null && associatedRules.size() > 0) {
			for (NormalizationRule rule : associatedRules) {
				long ruleId = rule.getId();
				// Same selection as for validation rules, reloading through the normalization rule
				// manager.
				if(group.getRules().getRule().contains(ruleId)) {
					NormalizationRule nRule = (NormalizationRule) normalizationRuleManager.getRule(ruleId);
					Validate.notNull(nRule, String.format("No rule exists with id '%d'.", ruleId));
					nRules.add(nRule);
				}
			}
		}

		return nRules;
	}
	
	/**
	 * Collects the ids of associated normalization rules that the group no longer references.
	 * 
	 * @param group the Group detail transfer object.
	 * @param associatedRules the currently associated rules.
	 */
	public List<Long> disassociateNormalizationRules(GroupDto group, List<NormalizationRule> associatedRules) {
		List<Long> nRemoveRules = new ArrayList<>();
		if (isAssociatedNormalizationRuleExist(group, associatedRules))
			return nRemoveRules;

		if (associatedRules != null && associatedRules.size() > 0) {
			for (NormalizationRule rule : associatedRules) {
				long ruleId = rule.getId();
				// Collects associated ids the group no longer lists, as in the validation variant.
				if (!group.getRules().getRule().contains(ruleId))
					nRemoveRules.add(ruleId);
			}
		}

		return nRemoveRules;
	}


	/**
	 * True when there is nothing to compare: no rules element, no id list, or a null or empty
	 * association list. Callers then return an empty list.
	 */
	private boolean isAssociatedNormalizationRuleExist(GroupDto group, List<NormalizationRule> associatedRules) {
		return group.getRules() == null || group.getRules().getRule() == null ||
				(associatedRules == null || associatedRules.size() == 0);
	}

	/**
	 * Same test as for normalization rules, typed for validation rules.
	 */
	private boolean isAssociatedValidationRuleExist(GroupDto group, List<ValidationRule> associatedRules) {
		return group.getRules() == null || group.getRules().getRule() == null ||
				(associatedRules == null || associatedRules.size() == 0);
	}
}
