/*
 * Provides create, read, update and delete operations for validation rules and validation groups,
 * returning REST responses or lists of entities. Each public operation puts its work in a Callable
 * and hands it to the ServiceExecutor together with an error message and a method label, so error
 * handling happens in one place. Rule and group checks go to a RuleValidator, entity building to
 * EPGRuleServices and provider lookup to a PartnerFilter. The setters pass the same manager
 * instances into those helpers, so they (or createWithInjection) must run before any operation.
 * Updates read the stored entity first, then write the new one, and only after that remove
 * associations the request no longer lists.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationRule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.DataValidationException;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;
import com.ericsson.cms.epgmgmt.service.IRuleManager;
import com.ericsson.cms.epgmgmt.service.IValidationGroupManager;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.PartnerFilter;
import com.ericsson.epgmgmt.data.RuleDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.Validate;

public class ValidationService implements IValidationService {

	/**
	 * These helpers are created without managers; the setters below give them the managers they
	 * share with this service.
	 */
	private final RuleValidator ruleValidator = new RuleValidator();
	private IRuleManager<LogPredicate> validationRuleManager;
	private IValidationGroupManager validationGroupManager;
	private final PartnerFilter partnerFilter = new PartnerFilter();
	private final ServiceExecutor executor = new ServiceExecutor();
	private final EPGRuleServices ruleUtils = new EPGRuleServices();

	/**
	 * The entity mapping manager is not kept in a field here; it is only passed on to the
	 * validator and the rule helper.
	 */
	public void setEntityMappingManager(IEntityMappingManager entityMappingManager) {
		ruleValidator.setEntityMappingManager(entityMappingManager);
		ruleUtils.setEntityMappingManager(entityMappingManager);
	}

	/**
	 * sets the validationRuleManager instance
	 * 
	 * @param validationRulemanager
	 */
	public void setValidationRuleManager(IRuleManager<LogPredicate> validationRulemanager) {
		// Kept in a field as well as passed on, because this service calls it directly to create,
		// update, look up and delete rules.
		validationRuleManager = validationRulemanager;
		ruleValidator.setValidationRuleManager(validationRuleManager);
		ruleUtils.setValidationRuleManager(validationRulemanager);

	}

	/**
	 * Kept for the group operations and also passed to the validator for its group checks.
	 */
	public void setValidationGroupManager(IValidationGroupManager validationGroupManager) {
		this.validationGroupManager = validationGroupManager;
		ruleValidator.setValidationRuleGroupManager(validationGroupManager);
	}

	public void setPartnerManager(IPartnerManager partnerManager) {
		partnerFilter.setPartnerManager(partnerManager);
	}

	/**
	 * A plain constructor leaves every manager unset, so this factory fills them from the
	 * application context before returning the service.
	 */
	public static ValidationService createWithInjection() {
		ValidationService service = new ValidationService();
		service.injectJNDIDependencies();

		return service;
	}

	/**
	 * Looks up the ruleManager, partnerManager, entityMappingManager and
	 * validationGroupManager beans from the application context.
	 * */
	private void injectJNDIDependencies() {
		setEntityMappingManager(ApplicationContextUtil.getBean("entityMappingManager", IEntityMappingManager.class));
		// The bean is looked up by name alone, and the cast checks only the raw interface, not the
		// LogPredicate type argument.
		setValidationRuleManager((IRuleManager<LogPredicate>) ApplicationContextUtil.getBean("ruleManager"));
		setValidationGroupManager(ApplicationContextUtil.getBean("validationGroupManager", IValidationGroupManager.class));

		setPartnerManager(ApplicationContextUtil.getBean("partnerManager", IPartnerManager.class));
	}

	/*
	 * Create a Validation rule object if the rule passes validation and its name is unique.
	 */
	@Override
	public Response createValidationRule(final RuleDto rule) {

		return executor.executeQuery("- Internal exception found while updating Rule.", "createValidationRule(final RuleDto)", new Callable<Response>() {
			@Override
			public Response call() {
				// All checks run before the entity is built, so a rule that fails any check throws
				// before create is reached.
				validateRule(rule);

				ValidationRule vRule = ruleUtils.createValidationRuleEntity(rule);
				validationRuleManager.create(vRule);
				return RestResponseWrapper.buildResponse("Rule Created.", Status.CREATED);
			}

			// This local check has no id lookup, unlike the outer validateRule used for updates.
			// The order is predicate, name, clause, then uniqueness.
			private void validateRule(RuleDto rule) {
				ruleValidator.validateRuleLogPredicate(rule);
				ruleValidator.validateRuleName(rule);
				ruleValidator.validateRuleClause(rule);
				// Uniqueness means the manager finds no rule by this name. If a rule named "x"
				// already exists, the message reads "Another rule already exists with name 'x'.
				// Rule name must be unique."
				Validate.isTrue(validationRuleManager.getRuleByName(rule.getName()) == null, String.format(
						"Another rule already exists with name '%s'. Rule name must be unique.", rule.getName()));
			}
		});
	}

	/**
	 * Update an existing validation rule object after checking that the rule exists and that
	 * the given predicate belongs to it.
	 */
	@Override
	public Response updateValidationRule(final RuleDto rule) {

		return executor.executeQuery("- Internal exception found while updating Rule.", "updateValidationRule(final RuleDto)", new Callable<Response>() {
			@Override
			public Response call() {

				// Resolves to the outer validateRule. It returns the stored rule so the helper can
				// merge the request into it.
				ValidationRule oldRule = validateRule(rule);

				ValidationRule vRule = ruleUtils.updateValidationRuleEntity(rule, oldRule);
				validationRuleManager.update(vRule);
				return RestResponseWrapper.buildResponse("Rule Updated.", Status.OK);
			}

		});
	}

	/*
	 * Create a Validation group object with the given rules and providers if the group passes validation.
	 */
	@Override
	public Response createValidationRuleGroup(final GroupDto group) {

		return executor.executeQuery("- Internal exception found while creating Validation Rule Group.", "createValidationRuleGroup(final GroupDto)", new Callable<Response>() {
			@Override
			public Response call() throws DataValidationException {

				// The group's content is checked first, then the existence check, and both happen
				// before any entity is built or stored.
				ruleValidator.validateGroup(group);
				ruleValidator.validationValidationGroupExist(group);

				ValidationGroup vGroup = new ValidationGroup();
				vGroup.setName(group.getName());
				// Rules and partners are resolved from the request by the helpers. Only the name
				// and the two flags are copied directly.
				vGroup.setRules(ruleUtils.createValRuleList(group));
				vGroup.setPartners(partnerFilter.findExistedProviders(group));
				vGroup.setEnabled(group.isEnabled());
				vGroup.setGlobal(group.isGlobalForProviders());

				validationGroupManager.create(vGroup);

				return RestResponseWrapper.buildResponse("Validation Rule Group Created.", Status.CREATED);

			}

		});

	}

	/**
	 * Loads the stored rule by the request's id and checks it before the predicate is compared.
	 * This relies on validateRuleExisted rejecting a missing rule; otherwise
	 * oldRule.getPredicate() would be called on null.
	 */
	private ValidationRule validateRule(RuleDto rule) {

		ValidationRule oldRule = (ValidationRule) validationRuleManager.getRule(rule.getId());
		ruleValidator.validateRuleExisted(oldRule, rule.getId());
		ruleValidator.validateValidationRuleSameName(oldRule, rule);

		// The null check must come before the getId calls that follow. The predicate id must be
		// positive and equal the stored rule's predicate id. For example, request predicate 7
		// against stored predicate 5 for rule 3 fails with "No predicate with id '7' is associated
		// with rule '3'."
		Validate.notNull(rule.getLogPredicate(), "Predicate clause missed");
		Validate.isTrue(rule.getLogPredicate().getId() > 0, "Predicate id is illegal");
		Validate.isTrue(rule.getLogPredicate().getId() == oldRule.getPredicate().getId(), String.format("No predicate with id '%d' is associated with rule '%d'.", rule.getLogPredicate()
				.getId(), rule.getId()));

		ruleValidator.validateRuleName(rule);
		ruleValidator.validateRuleClause(rule);
		return oldRule;
	}

	/**
	 * Update an existing Validation group object. Rules and providers that are no longer part of the
	 * group are disassociated from it.
	 */
	@Override
	public Response updateValidationRuleGroup(final GroupDto group) {

		return executor.executeQuery("- Internal exception found while updating Validation Rule Group.", "updateValidationRuleGroup(final GroupDto)", new Callable<Response>() {
			@Override
			public Response call() throws DataValidationException {
				// The group must exist before validation, so an unknown id is reported as missing
				// rather than as invalid content.
				ValidationGroup eGroup = validationGroupManager.getGroup(group.getId());
				Validate.notNull(eGroup, String.format("Validation Group '%d' does not exist.", group.getId()));

				ruleValidator.validateGroup(group);
				// Current associations are read before the update, because the removal step
				// compares the request against this earlier state.
				List<ValidationRule> associatedRules = validationGroupManager.getAllRuleAssociationsById(eGroup.getId());
				List<Provider> associatedProviders = validationGroupManager.getAllProviderAssociationsById(eGroup.getId());

				ValidationGroup vGroup = setValidationGroupInfo(group, associatedRules);
				validationGroupManager.update(vGroup);

				// Runs after update, using the association lists captured before it, to remove
				// rules and providers the request no longer lists.
				disasociateEntityFromGroup(group, associatedRules, associatedProviders);

				return RestResponseWrapper.buildResponse("Validation Rule Group Updated.", Status.OK);

			}

		});

	}

	/**
	 * Builds a new entity carrying the request's id instead of changing the loaded group. The rule
	 * list is produced from the request and the current associations.
	 */
	private ValidationGroup setValidationGroupInfo(GroupDto group, List<ValidationRule> associatedRules) {
		ValidationGroup vGroup = new ValidationGroup();
		vGroup.setId(group.getId());
		vGroup.setName(group.getName());
		vGroup.setRules(ruleUtils.associateValidationRules(group, associatedRules));
		vGroup.setPartners(partnerFilter.associateProviderEntities(group));
		vGroup.setEnabled(group.isEnabled());
		vGroup.setGlobal(group.isGlobalForProviders());
		return vGroup;
	}

	private void disasociateEntityFromGroup(GroupDto group, List<ValidationRule> associatedRules, List<Provider> associatedProviders) {
		// The helpers return ids of associated rules or providers that the request drops. The
		// manager is called only when that list is non-empty.
		List<Long> vRemoveRules = ruleUtils.disassociateValidationRules(group, associatedRules);
		if (vRemoveRules.size() > 0) {
			validationGroupManager.disasociateRulesFromGroup(group.getId(), vRemoveRules);
		}

		List<Long> vRemoveProviders = partnerFilter.disassociateProviders(group, associatedProviders);
		if (vRemoveProviders.size() > 0) {
			validationGroupManager.disasociateProvidersFromGroup(group.getId(), vRemoveProviders);
		}
	}

	@Override
	public List<Rule<LogPredicate>> getAllValidationRules() {
		return executor.executeQuery(null, "getAllValidationRules()", new Callable<List<Rule<LogPredicate>>>() {
			@Override
			public List<Rule<LogPredicate>> call() {

				// Filters by the rule type string. A null result becomes an empty list, so callers
				// never receive null from this operation.
				List<Rule<LogPredicate>> validationRules = validationRuleManager.getAllRulesByRuleType("ValidationRule");

				if (validationRules == null) {
					validationRules = new ArrayList<Rule<LogPredicate>>();
				}
				return validationRules;
			}

		});
	}

	@Override
	public List<Rule<LogPredicate>> getValidationRuleById(final long ruleId) {
		return executor.executeQuery(null, "getValidationRuleById(long)", new Callable<List<Rule<LogPredicate>>>() {
			@Override
			public List<Rule<LogPredicate>> call() {
				// The result is a list holding at most one rule, so it has the same shape as
				// getAllValidationRules.
				List<Rule<LogPredicate>> validationRule = new ArrayList<Rule<LogPredicate>>();

				Rule<LogPredicate> vRule = validationRuleManager.getRule(ruleId);

				if (vRule == null) {
					// A missing rule is thrown rather than returned, as an exception built by the
					// response wrapper to report not-found.
					throw RestResponseWrapper.responseNotFound(String.format("Rule '%d' does not exist.", ruleId));
				}
				validationRule.add(vRule);

				return validationRule;
			}

		});
	}

	@Override
	public List<Rule<LogPredicate>> getValidationRuleByName(final String ruleName) {
		return executor.executeQuery(null, "getValidationRuleByName(String)", new Callable<List<Rule<LogPredicate>>>() {
			@Override
			public List<Rule<LogPredicate>> call() {
				List<Rule<LogPredicate>> validationRule = new ArrayList<Rule<LogPredicate>>();

				// Same flow as the lookup by id, keyed by name. A missing name is thrown as
				// not-found.
				Rule<LogPredicate> vRule = validationRuleManager.getRuleByName(ruleName);

				if (vRule == null) {
					throw RestResponseWrapper.responseNotFound(String.format("Rule '%s' does not exist.", ruleName));
				}
				validationRule.add(vRule);

				return validationRule;
			}

		});
	}

	@Override
	public Response removeValidationRule(final long id) {
		return executor.executeQuery("- Internal exception found while deleting Validation Rule.", "removeValidationRule(long)", new Callable<Response>() {
			@Override
			public Response call() {
				// Looking the rule up first means an unknown id returns a not-found response and
				// deleteRule is never called.
				Rule<LogPredicate> rule = validationRuleManager.getRule(id);

				if (rule == null) {
					return RestResponseWrapper.buildNotFound("Validation Rule Not Found.");
				}

				validationRuleManager.deleteRule(id);
				return RestResponseWrapper.buildResponse("Validation Rule deleted.", Status.OK);
			}

		});
	}

	@Override
	public Response removeValidationRuleGroup(final long id) {
		return executor.executeQuery(" - Internal exception found while deleting Normalization Rule.", "removeValidationRuleGroup", new Callable<Response>() {
			@Override
			public Response call() {
				// Same pattern as rule removal: check existence, then delete by id.
				ValidationGroup group = validationGroupManager.getGroup(id);

				if (group == null) {
					return RestResponseWrapper.buildNotFound("Validation Group Not Found.");
				}

				validationGroupManager.removeValidationGroupById(id);
				return RestResponseWrapper.buildResponse("Validation Group deleted.", Status.OK);
			}

		});
	}

	@Override
	public List<ValidationGroup> getAllValidationGroups() {
		return executor.executeQuery("Validation Group", "getAllValidationGroups", new Callable<List<ValidationGroup>>() {
			@Override
			public List<ValidationGroup> call() {
				// Copies the manager's groups into a new ArrayList, so callers get their own list
				// instance.
				List<ValidationGroup> validationGroups = new ArrayList<ValidationGroup>();
				validationGroups.addAll(validationGroupManager.getAllValidationGroups());
				return validationGroups;
			}

		});
	}
}
