/*
 * Handles the REST operations that create, read, update and delete normalization rules and
 * normalization rule groups. Each public operation wraps its work in an anonymous Callable and
 * passes it to ServiceExecutor.executeQuery, together with an error message and a method label.
 * Inside the Callable, input is checked through RuleValidator, entities are built through
 * EPGRuleServices and PartnerFilter, and the result is stored through the rule and group managers.
 * The managers arrive through the setters, which also forward them to the helper objects, so the
 * setters or createWithInjection must run before any operation is called.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationRule;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.DataValidationException;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;
import com.ericsson.cms.epgmgmt.service.INormalizationGroupManager;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;
import com.ericsson.cms.epgmgmt.service.IRuleManager;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.PartnerFilter;
import com.ericsson.epgmgmt.data.RuleDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.Validate;

/**
 * The repository where all the CRUD operations for Normalization Rules &
 * Normalization Rule Groups take place.
 */
public class NormalizationService implements INormalizationService {

	/**
	 * Shared validator used by every create and update path; the setters here give it only the
	 * entity mapping manager, the normalization rule manager and the normalization group manager.
	 */
	private final RuleValidator ruleValidator = new RuleValidator();
	/**
	 * Null until setNormalizationRuleManager runs; every rule operation calls it directly, with no
	 * null check.
	 */
	private IRuleManager<ChangeCausingPredicate> normalizationRuleManager;
	/**
	 * Null until setNormalizationGroupManager runs; used by all group operations and by
	 * disasociateEntity.
	 */
	private INormalizationGroupManager normalizationGroupManager;
	/**
	 * Builds and updates rule entities; the setters give it the entity mapping manager and the
	 * rule manager, but not the group manager.
	 */
	private final EPGRuleServices ruleUtils = new EPGRuleServices();
	/**
	 * Resolves provider and publisher associations for groups; it receives only the partner
	 * manager.
	 */
	private final PartnerFilter partnerHelper = new PartnerFilter();
	/**
	 * Runs each operation's Callable; every public method here goes through it.
	 */
	private final ServiceExecutor executor = new ServiceExecutor();

	/**
	 * Sets the Entity Mapping manager.
	 * 
	 * @param entityMappingManager
	 *            - The Entity Mapping manager to be set.
	 */
	public void setEntityMappingManager(
			IEntityMappingManager entityMappingManager) {
		// The same mapping manager goes to both helpers, so predicate validation and entity
		// building resolve entity mapping ids against one source.
		ruleValidator.setEntityMappingManager(entityMappingManager);
		ruleUtils.setEntityMappingManager(entityMappingManager);
	}

	/**
	 * Sets the normalization rule manager.
	 * 
	 * @param ruleManager
	 *            - The normalization rule manager to be set.
	 */
	@SuppressWarnings("unchecked")
	public void setNormalizationRuleManager(
			IRuleManager<ChangeCausingPredicate> ruleManager) {
		// Kept here for direct persistence calls and also forwarded, because the validator uses it
		// for name uniqueness checks and ruleUtils uses it to build entities.
		this.normalizationRuleManager = ruleManager;
		ruleValidator.setNormalizationRuleManager(ruleManager);
		ruleUtils.setNormalizationRuleManager(ruleManager);
	}

	/**
	 * Sets the normalization rule group manager.
	 * 
	 * @param normalizationGroupManager
	 *            - The normalization rule group manager to be set.
	 */
	public void setNormalizationGroupManager(
			INormalizationGroupManager normalizationGroupManager) {
		// Only the validator gets the group manager besides this service, which uses it for group
		// existence checks.
		this.normalizationGroupManager = normalizationGroupManager;
		ruleValidator
				.setNormalizationRuleGroupManager(normalizationGroupManager);
	}

	/**
	 * Sets the partner manager.
	 * 
	 * @param partnerManager
	 *            - The partner manager to be set.
	 */
	public void setPartnerManager(IPartnerManager partnerManager) {
		// The service keeps no reference of its own to the partner manager; all partner lookups go
		// through partnerHelper.
		partnerHelper.setPartnerManager(partnerManager);
	}

	/**
	 * Static function for instantiating the Normalization Service with the
	 * corresponding resources injected.
	 * 
	 * @return An instance of the Normalization Service with the corresponding
	 *         resources injected.
	 */
	public static NormalizationService createWithInjection() {
		NormalizationService service = new NormalizationService();
		// Fills every manager before the instance is returned, so callers of this factory need no
		// setter calls of their own.
		service.injectJNDIDependencies();
		return service;
	}

	/**
	 * Injects the depencies for the Normalization Service
	 */
	private void injectJNDIDependencies() {
		// First get the needed Dependencies ...
		setEntityMappingManager(ApplicationContextUtil.getBean(
				"entityMappingManager", IEntityMappingManager.class));
		// This getBean overload takes only a name, so the cast is unchecked. The generic type
		// parameter is erased and cannot be checked at runtime.
		setNormalizationRuleManager((IRuleManager<ChangeCausingPredicate>) ApplicationContextUtil
				.getBean("ruleManager"));
		setNormalizationGroupManager(ApplicationContextUtil.getBean(
				"normalizationGroupManager",
				INormalizationGroupManager.class));
		setPartnerManager(ApplicationContextUtil.getBean(
				"partnerManager", IPartnerManager.class));
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#createNormalizationRule
	 *      (RuleDto rule)
	 */
	public Response createNormalizationRule(final RuleDto rule) {
		// Order of work: validate, build the entity from the DTO, persist it, then answer 201
		// CREATED with a plain-text message.
		return executor.executeQuery(
				"- Internal exception found while creating Rule.",
				"createNormalizationRule(final RuleDto)", new Callable<Response>() {
					@Override
					public Response call() {
						// Validation runs before the entity is built, so a rejected DTO never
						// reaches the rule manager.
						validateRule(rule);
						NormalizationRule nRule = ruleUtils
								.createNormalizationRuleEntity(rule);
						normalizationRuleManager.create(nRule);
						return RestResponseWrapper.buildResponse(
								"Rule Created.", Response.Status.CREATED);
					}

					// Checks run in order and the first failing Validate call throws
					// IllegalArgumentException. The name is checked as non-blank before its
					// uniqueness lookup, the update predicate is checked for null before its
					// entity mapping is looked up, and the clause list must hold at least one
					// clause.
					private void validateRule(RuleDto rule) {
						ruleValidator.validateRuleName(rule);
						ruleValidator.validateRuleNameNotExisted(rule);
						ruleValidator.validateRuleUpdatePredicate(rule);
						ruleValidator.validateRuleClause(rule);
					}
				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#updateNormalizationRule
	 *      (RuleDto rule)
	 */
	public Response updateNormalizationRule(final RuleDto rule) {
		return executor.executeQuery(
				"- Internal exception found while creating Rule.",
				"updateNormalizationRule(final RuleDto)", new Callable<Response>() {
					@Override
					public Response call() {
						// The stored rule is fetched before validation because several checks
						// compare the DTO against it. A missing id gives null here, and
						// validateRuleExisted then rejects it.
						NormalizationRule oldRule = (NormalizationRule) normalizationRuleManager
								.getRule(rule.getId());
						validateRule(rule, oldRule);
						NormalizationRule nRule = ruleUtils
								.updateNormalizationRuleEntity(rule, oldRule);
						normalizationRuleManager.update(nRule);
						return RestResponseWrapper.buildResponse(
								"Rule updated.", Response.Status.OK);
					}

					// validateRuleExisted must come first, since the later checks dereference
					// oldRule. validateRuleUpdatePredicate must precede
					// validateRuleUpdatePredicateExisted, which dereferences the DTO's predicate.
					// Example: for id 7 with no stored rule, the message is "Rule '7' does not
					// exist.".
					private void validateRule(RuleDto rule,
							NormalizationRule oldRule) {
						ruleValidator.validateRuleExisted(oldRule, rule.getId());
						ruleValidator.validateRuleUpdatePredicate(rule);
						ruleValidator.validateRuleUpdatePredicateExisted(
								oldRule, rule);
						ruleValidator.validateRuleName(rule);
						// A name differing only in letter case from the rule's current name counts
						// as unchanged. Any other name must not already belong to a rule.
						ruleValidator.validateNormalizationRuleSameName(
								oldRule, rule);
						ruleValidator.validateRuleClause(rule);
					}
				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#createNoramalizationRuleGroup
	 *      (GroupDto group)
	 */
	public Response createNoramalizationRuleGroup(final GroupDto group) {
		return executor.executeQuery(
				"- Internal exception found while creating Normalization Rule Group.",
				"createNoramalizationRuleGroup(final GroupDto)",
				new Callable<Response>() {
					@Override
					public Response call() throws DataValidationException {
						// The null and blank-name check comes before the uniqueness lookup, which
						// reads group.getName().
						ruleValidator.validateGroup(group);
						ruleValidator.validationNormalizationGroupExist(group);

						// A new group entity gets no id here; only the name, associations and
						// flags are copied from the DTO.
						NormalizationGroup nGroup = new NormalizationGroup();
						nGroup.setName(group.getName());
						// create normalization rules associated with this group
						nGroup.setRules(ruleUtils
								.createNorRuleList(group));
						// Create Partners associated with this normalization
						// group
						nGroup.setPartners(partnerHelper
								.findExistedProviders(group));
						// On create, providers go through setPartners and publishers through
						// setPublishers; the update path instead merges both into the partner
						// list.
						nGroup.setPublishers(partnerHelper
								.findExistedPublishers(group));
						nGroup.setEnabled(group.isEnabled());
						nGroup.setGlobalForProviders(group
								.isGlobalForProviders());
						nGroup.setGlobalForPublishers(group
								.isGlobalForPublishers());
						normalizationGroupManager.create(nGroup);
						return RestResponseWrapper.buildResponse(
								"Normalization Rule Group Created.",
								Response.Status.CREATED);
					}
				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#updateNoramalizationRuleGroup
	 *      (GroupDto group)
	 */
	public Response updateNoramalizationRuleGroup(final GroupDto group) {
		return executor.executeQuery(
				"- Internal exception found while updating Normalization Rule Group.",
				"updateNoramalizationRuleGroup(final GroupDto)",
				new Callable<Response>() {
					@Override
					public Response call() throws DataValidationException {
						NormalizationGroup eGroup = normalizationGroupManager
								.getGroup(group.getId());
						// A missing group fails here with IllegalArgumentException from Validate.
						// Example: id 12 gives "Normalization Group '12' does not exist.".
						Validate.notNull(
								eGroup,
								String.format(
										"Normalization Group '%d' does not exist.",
										group.getId()));
						ruleValidator.validateGroup(group);
						// Find Existed Associated rules & providers/publishers
						// info from the group
						List<NormalizationRule> associatedRules = normalizationGroupManager
								.getAllRuleAssociationsById(eGroup.getId());
						// The current associations are read before update at 250, so
						// disasociateEntity can compare the stored state with the DTO's requested
						// state.
						List<Provider> associatedProviders = normalizationGroupManager
								.getAllProviderAssociationsById(eGroup.getId());
						List<Publisher> associatedPublishers = normalizationGroupManager
								.getAllPublisherAssociationsById(eGroup.getId());

						// Update Normalization Group information
						NormalizationGroup nGroup = setNormalizationGroupInfo(
								group, associatedRules);
						// The group row is updated first, and only then are the associations the
						// DTO no longer wants removed.
						normalizationGroupManager.update(nGroup);
						// Disassociate entities from Normalization Group when
						// required.
						disasociateEntity(group, associatedRules,
								associatedProviders, associatedPublishers);
						return RestResponseWrapper
								.buildOk("Normalization Rule Group Created.");
					}
				});
	}

	/**
	 * Sets the Normalization group information.
	 * 
	 * @param group
	 *            - The group to use for setting Normalization Group
	 *            information.
	 * @param associatedRules
	 *            - The rules currently associated with the group.
	 * @return The Normalization Group built from the given group information.
	 */
	private NormalizationGroup setNormalizationGroupInfo(GroupDto group,
			List<NormalizationRule> associatedRules) {
		// A fresh entity carrying the DTO's id is built instead of changing the loaded one, so
		// every field set below replaces the stored value.
		NormalizationGroup nGroup = new NormalizationGroup();
		nGroup.setId(group.getId());
		nGroup.setName(group.getName());
		// Associates rules with the Normalization Group when required.
		nGroup.setRules(ruleUtils.associateNormalizationRules(group,
				associatedRules));
		// Providers and publishers are merged into one partner list; no separate publisher list is
		// set on this path.
		List<Partner> partnerList = new ArrayList<Partner>();
		partnerList.addAll(partnerHelper.associateProviderEntities(group));
		partnerList.addAll(partnerHelper.associatePublisherEntities(group));
		nGroup.setPartners(partnerList);
		nGroup.setEnabled(group.isEnabled());
		nGroup.setGlobalForProviders(group.isGlobalForProviders());
		nGroup.setGlobalForPublishers(group.isGlobalForPublishers());
		return nGroup;
	}

	/**
	 * Removes the entities.
	 * 
	 * @param group
	 *            - The group info
	 * @param associatedRules
	 *            - The rules associated with the Normalization Group to be
	 *            removed.
	 * @param associatedProviders
	 *            - The providers associated with the Normalization Group to be
	 *            removed.
	 * @param associatedPublishers
	 *            - The publishers associated with the Normalization Group to be
	 *            removed.
	 */
	private void disasociateEntity(GroupDto group,
			List<NormalizationRule> associatedRules,
			List<Provider> associatedProviders,
			List<Publisher> associatedPublishers) {
		// Each of the three association kinds is handled the same way: a helper computes the ids
		// to drop from the old list and the DTO, and the manager is called only when that list is
		// not empty.
		List<Long> nRemoveRules = ruleUtils.disassociateNormalizationRules(
				group, associatedRules);
		if (nRemoveRules.size() > 0) {
			normalizationGroupManager.disasociateRulesFromGroup(group.getId(),
					nRemoveRules);
		}
		List<Long> nRemoveProviders = partnerHelper.disassociateProviders(
				group, associatedProviders);
		if (nRemoveProviders.size() > 0) {
			normalizationGroupManager.disasociateProvidersFromGroup(
					group.getId(), nRemoveProviders);
		}
		List<Long> nRemovePublishers = partnerHelper.disassociatePublishers(
				group, associatedPublishers);
		if (nRemovePublishers.size() > 0) {
			normalizationGroupManager.disasociatePublishersFromGroup(
					group.getId(), nRemovePublishers);
		}
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#getAllNormalizationRules()
	 */
	public List<Rule<ChangeCausingPredicate>> getAllNormalizationRules() {
		// A null error message is passed here. If the manager returns null, an empty list is
		// returned in its place, so callers always get a list.
		return executor.executeQuery(null, "getAllNormalizationRules()",
				 new Callable<List<Rule<ChangeCausingPredicate>>>() {

					@Override
					public List<Rule<ChangeCausingPredicate>> call() {
						List<Rule<ChangeCausingPredicate>> normalizationRules = normalizationRuleManager
								.getAllRulesByRuleType("NormalizationRule");
						if (normalizationRules == null)
							normalizationRules = new ArrayList<Rule<ChangeCausingPredicate>>();
						return normalizationRules;
					}

				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#getNormalizationRuleById(long)
	 */
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleById(
			final long ruleId) {
		// The result is a list with exactly one rule. A missing id throws a
		// WebApplicationException carrying a 404 response; for example, ruleId 5 gives "Rule '5'
		// does not exist.".
		return executor.executeQuery(null, "getNormalizationRuleById(long)",
				 new Callable<List<Rule<ChangeCausingPredicate>>>() {

					@Override
					public List<Rule<ChangeCausingPredicate>> call() {
						List<Rule<ChangeCausingPredicate>> normalizationRule = new ArrayList<Rule<ChangeCausingPredicate>>();
						Rule<ChangeCausingPredicate> nRule = normalizationRuleManager
								.getRule(ruleId);
						if (nRule == null)
							throw RestResponseWrapper
									.responseNotFound(String.format(
											"Rule '%d' does not exist.", ruleId));
						normalizationRule.add(nRule);
						return normalizationRule;
					}

				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#getNormalizationRuleByName(String)
	 */
	@Override
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleByName(
			final String ruleName) {
		// Works like the lookup by id but searches by name; for example, "abc" not found gives
		// "Rule 'abc' does not exist." with status 404.
		return executor.executeQuery(null, "getNormalizationRuleByName(String)",
				 new Callable<List<Rule<ChangeCausingPredicate>>>() {

					@Override
					public List<Rule<ChangeCausingPredicate>> call() {
						List<Rule<ChangeCausingPredicate>> normalizationRule = new ArrayList<Rule<ChangeCausingPredicate>>();
						Rule<ChangeCausingPredicate> nRule = normalizationRuleManager
								.getRuleByName(ruleName);
						if (nRule == null)
							throw RestResponseWrapper
									.responseNotFound(String.format(
											"Rule '%s' does not exist.", ruleName));
						normalizationRule.add(nRule);
						return normalizationRule;
					}
				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#removeNormalizationRule(long)
	 */
	@Override
	public Response removeNormalizationRule(final long id) {
		// A missing rule returns a 404 Response instead of throwing, unlike the get-by-id path;
		// the existence check runs before deleteRule.
		return executor.executeQuery(
				" - Internal exception found while deleting Normalization Rule.",
				"removeNormalizationRule(long)", new Callable<Response>() {
					@Override
					public Response call() {
						Rule<ChangeCausingPredicate> rule = normalizationRuleManager
								.getRule(id);
						if (rule == null)
							return RestResponseWrapper
									.buildNotFound("Normalization Rule Not Found.");
						normalizationRuleManager.deleteRule(id);
						return RestResponseWrapper.buildResponse(
								"Normalization Rule deleted.", Response.Status.OK);
					}
				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#removeNormalizationRuleGroup(long)
	 */
	@Override
	public Response removeNormalizationRuleGroup(final long id) {
		// Mirrors removeNormalizationRule: the group is looked up first, a missing one gets a 404
		// Response, and otherwise it is removed by id.
		return executor.executeQuery(
				" - Internal exception found while deleting Normalization Group.",
				"removeNormalizationRuleGroup(long)", new Callable<Response>() {
					@Override
					public Response call() {
						NormalizationGroup nGroup = normalizationGroupManager
								.getGroup(id);
						if (nGroup == null)
							return RestResponseWrapper
									.buildNotFound("Normalization Group Not Found.");
						normalizationGroupManager
								.removeNormalizationGroupById(id);
						return RestResponseWrapper.buildResponse(
								"Normalization Group deleted.", Response.Status.OK);
					}

				});
	}

	/**
	 * @see com.ericsson.epgmgmt.service.INormalizationService#getAllNormalizationGroups()
	 */
	@Override
	public List<NormalizationGroup> getAllNormalizationGroups() {
		return executor.executeQuery("Normalization Group",
				"getAllNormalizationGroups()", new Callable<List<NormalizationGroup>>() {

					@Override
					public List<NormalizationGroup> call() {
						// The groups are copied into a new ArrayList, so a caller changing the
						// returned list does not change the list the manager returned.
						List<NormalizationGroup> normalizationGroups = new ArrayList<NormalizationGroup>();
						normalizationGroups
								.addAll(normalizationGroupManager
										.getAllNormalizationGroups());
						return normalizationGroups;
					}

				});
	}
}
