/*
 * Exposes rule management over REST: it lists entity mappings and rules, and creates, updates and
 * deletes validation rules, normalization rules and the groups that bundle them. Each public
 * method checks the incoming DTO, converts it into entity objects and passes them to a manager
 * bean. The service looks up each manager in JNDI on first use and caches it in a field. Failures
 * leave as WebApplicationException carrying a plain-text Response from buildResponse: 400 for
 * rejected input, 404 for a missing item on reads, and 500 for any other exception. The delete
 * methods instead return a 404 Response when the item is missing.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.enumeration.ConditionValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.EntityMappingDataTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.PredicateValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleClauseJoinPrefixEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleCompareOperatorEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleErrorLevelEnum;
import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationRule;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationRule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.UpdatePredicate;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;
import com.ericsson.cms.epgmgmt.service.INormalizationGroupManager;
import com.ericsson.cms.epgmgmt.service.IProviderManager;
import com.ericsson.cms.epgmgmt.service.IPublisherManager;
import com.ericsson.cms.epgmgmt.service.IRuleManager;
import com.ericsson.cms.epgmgmt.service.IValidationGroupManager;
import com.ericsson.epgmgmt.data.Clause;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.RuleDto;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.resteasy.specimpl.ResponseBuilderImpl;

public class EPGRuleService implements IEPGRuleService {
	private final static Log logger = LogFactory.getLog(EPGRuleService.class);
	/**
	 * Each manager field starts null and is filled on first use by its matching private getter,
	 * which does a JNDI lookup; later calls reuse the cached bean.
	 */
	private IEntityMappingManager entityMappingManager;
	/**
	 * The validation and normalization rule managers both come from the same JNDI name,
	 * "cms/RuleManager/local". They differ only in the predicate type they are cast to, so code
	 * here picks the field that matches the rule kind.
	 */
	private IRuleManager<LogPredicate> validationRuleManager;
	private IRuleManager<ChangeCausingPredicate> normalizationRuleManager;
	private IProviderManager providerManager;
	private IPublisherManager publisherManager;
	private IValidationGroupManager validationGroupManager;
	private INormalizationGroupManager normalizationGroupManager;

	/**
	 * Returns every entity mapping the manager holds. A null result becomes a new empty list, so
	 * callers never see null. Any exception, including a failed JNDI lookup inside
	 * getEntityMappingManager, is logged and turned into a 500.
	 */
	@Override
	public List<EntityMapping> getAllEntityMappings() {
		if (logger.isDebugEnabled()) {
			logger.debug("getAllEntityMappings() - start");
		}
		List<EntityMapping> entityMappings = null;
		try {
			entityMappings = getEntityMappingManager().getEntityMappings();
			// The early return for a null list skips the "end" debug log below, so that log
			// appears only when the manager returned a list.
			if (entityMappings == null) {
				return new ArrayList<EntityMapping>();
			}
		} catch (Exception ex) {
			logger.error("getAllEntityMappings()", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Entity Mapping details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getAllEntityMappings() - end");
		}
		return entityMappings;
	}

	/**
	 * Same contract as getAllEntityMappings, filtered by table. tableName reaches the manager
	 * unchecked, so a null or unknown table gives whatever the manager returns, and null is mapped
	 * to an empty list.
	 */
	@Override
	public List<EntityMapping> getAllEntityMappingsByTable(String tableName) {
		if (logger.isDebugEnabled()) {
			logger.debug("getAllEntityMappingsByTable(String) - start");
		}
		List<EntityMapping> entityMappings = null;
		try {
			entityMappings = getEntityMappingManager().getEntityMappingsByTable(tableName);
			if (entityMappings == null) {
				return new ArrayList<EntityMapping>();
			}
		} catch (Exception ex) {
			logger.error("getAllEntityMappingsByTable(String)", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Entity Mapping details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getAllEntityMappingsByTable(String) - end");
		}
		return entityMappings;
	}

	/**
	 * Unlike the list reads, a missing mapping is an error here. A null from the manager becomes a
	 * 404 rather than an empty result.
	 */
	@Override
	public EntityMapping getEntityMappingsByName(String name) {
		EntityMapping entityMapping = null;
		try {
			entityMapping = getEntityMappingManager().getEntityMappingByName(name);
			if (entityMapping == null) {
				throw new WebApplicationException(buildResponse("Entity Mapping Details Not Found.",
						Response.Status.NOT_FOUND));
			}
		} catch (WebApplicationException webAppEx) {
			// This catch must stay before the generic Exception catch. WebApplicationException is
			// a RuntimeException, so without it the 404 thrown above would be caught below and
			// rewritten as a 500.
			logger.error("getEntityMappingsByName(String) - Internal exception found while retrieving Entity Mapping details.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("getEntityMappingsByName(String) - Internal exception found while retrieving Entity Mapping details.", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Entity Mapping details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return entityMapping;
	}	
	
	/**
	 * Checks the request in a fixed order, then builds a ValidationRule with a LogPredicate and
	 * converted clauses, and saves it with create, returning 201 "Rule Created.". The order is
	 * predicate present, errorLevel set, at least one clause, non-empty name, name unused. Every
	 * failed check throws before create, so nothing is stored on a rejected request.
	 */
	@Override
	public Response createValidationRule(RuleDto rule) {
		Response response = null;
		try {

			if (rule.getLogPredicate() == null) {
				throw new WebApplicationException(buildResponse("Predicate clause missed.", Response.Status.BAD_REQUEST));
			}
			// A null errorLevel is rejected with a 400 whose message lists every
			// RuleErrorLevelEnum constant. The list comes from getRuleErrorLevelEnum.
			if (rule.getLogPredicate().getErrorLevel() == null
					|| RuleErrorLevelEnum.valueOf(rule.getLogPredicate().getErrorLevel().toString()) == null) {
				throw new WebApplicationException(buildResponse("Invalid errorLevel in Predicate. Allowed Values are - "
						+ getRuleErrorLevelEnum(), Response.Status.BAD_REQUEST));
			}
			// getClauses() is a wrapper; both a missing wrapper and an empty inner list count as
			// "no clauses". The size check is safe only because the null test runs first.
			if (rule.getClauses() == null || rule.getClauses().getClause().size() == 0) {
				throw new WebApplicationException(buildResponse("Atleast one clause required.", Response.Status.BAD_REQUEST));
			}
			if (rule.getName() == null || rule.getName().isEmpty()) {
				throw new WebApplicationException(buildResponse("Rule Name can not be empty.", Response.Status.BAD_REQUEST));
			}
			// Uniqueness is checked through the validation rule manager, so the result depends on
			// how getRuleByName matches names; any non-null hit rejects the request with 400.
			if (getValidationRuleManager().getRuleByName(rule.getName()) != null) {
				throw new WebApplicationException(buildResponse(
						String.format("Another rule already exists with name '%s'. Rule name must be unique.", rule.getName()),
						Response.Status.BAD_REQUEST));
			}

			// No id is set on the new rule or its predicate, so create receives an entity whose id
			// is still unassigned.
			ValidationRule vRule = new ValidationRule();
			vRule.setName(rule.getName());

			LogPredicate lPredicate = new LogPredicate();
			lPredicate.setErrorLevel(rule.getLogPredicate().getErrorLevel());
			lPredicate.setLogMessage(rule.getLogPredicate().getLogMessage());
			vRule.setPredicate(lPredicate);
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause;
			// Clauses are checked one at a time. The first clause that fails validateClause aborts
			// the whole request with its message as a 400, even if earlier clauses were already
			// converted.
			for (Clause clause : rule.getClauses().getClause()) {
				String isError = null;
				if ((isError = validateClause(clause)) != null) {
					throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
				}

				rClause = new com.ericsson.cms.epgmgmt.entity.rule.Clause();
				rClause.setJoinPrefix(clause.getJoinPrefix());
				// The clause's entityMapping and compareToMappedValue ids are resolved to entities
				// here. The compare-to mapping is looked up whatever the conditionValueType, so a
				// clause compared with a literal still stores whatever that lookup returns for its
				// id.
				rClause.setEntityMapping(getEntityMappingManager().getEntityMapping(clause.getEntityMapping()));
				rClause.setCompareOperator(clause.getCompareOperator());
				rClause.setConditionValueType(clause.getConditionValueType());
				rClause.setCompareToMappedValue(getEntityMappingManager().getEntityMapping(clause.getCompareToMappedValue()));
				rClause.setCompareToLiteralValue(clause.getCompareToLiteralValue());
				rClause.setLayerNumber(clause.getLayerNumber());
				rClause.setNegate(clause.isNegate());
				rClause.setOrdering(clause.getOrdering());
				rClause.setGroupNumber(clause.getGroupNumber());
				rClause.setIgnoreCase(clause.isIgnoreCase());
				vRule.addClause(rClause);
			}
			// Reached only after every clause has passed validation and been added to vRule.
			getValidationRuleManager().create(vRule);
			response = buildResponse("Rule Created.", Response.Status.CREATED);
		} catch (WebApplicationException webAppEx) {
			logger.error("createValidationRule(RuleDto) - Internal exception found while updating Rule.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("createValidationRule(RuleDto) - Internal exception found while updating Rule.", ex);
			throw new WebApplicationException(buildResponse("Error found while updating Rule.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Rebuilds a ValidationRule from the DTO with the existing rule id and saves it with update,
	 * returning 200. The stored rule is loaded first, so the predicate id, clause ids and name can
	 * be checked against it.
	 */
	@Override
	public Response updateValidationRule(RuleDto rule) {
		Response response = null;
		try {
			// The cast assumes the id belongs to a validation rule. An id of another rule type
			// raises ClassCastException, which the generic catch turns into a 500.
			ValidationRule eRule = (ValidationRule) getValidationRuleManager().getRule(rule.getId());
			if (eRule == null) {
				throw new WebApplicationException(buildResponse(String.format("Rule '%d' does not exist.", rule.getId()),
						Response.Status.BAD_REQUEST));
			}
			if (rule.getLogPredicate() == null) {
				throw new WebApplicationException(buildResponse("Predicate clause missed.", Response.Status.BAD_REQUEST));
			}
			// Update requires the client to echo the predicate id. Zero or a negative id is
			// rejected before it is compared with the stored one.
			if (rule.getLogPredicate().getId() <= 0) {
				throw new WebApplicationException(buildResponse("Predicate id is illegal.", Response.Status.BAD_REQUEST));
			}
			// The "> 0" test is always true after the check above; the real rule is that the id
			// must equal the stored predicate's id. Example: stored predicate 12, request 13 gives
			// a 400 naming 13 and the rule id.
			if (rule.getLogPredicate().getId() > 0
					&& rule.getLogPredicate().getId() != eRule.getPredicate().getId()) {
				throw new WebApplicationException(buildResponse(String.format(
						"No predicate with id '%d' is associated with rule '%d'.", rule.getLogPredicate().getId(),
						rule.getId()), Response.Status.BAD_REQUEST));
			}

			if (rule.getClauses() == null || rule.getClauses().getClause().size() == 0) {
				throw new WebApplicationException(buildResponse("Atleast one clause required.", Response.Status.BAD_REQUEST));
			}
			if (rule.getName() == null || rule.getName().isEmpty()) {
				throw new WebApplicationException(buildResponse("Rule Name can not be empty.", Response.Status.BAD_REQUEST));
			}
			// The name lookup runs only when the name really changes, ignoring case. Renaming
			// "Foo" to "foo" skips the lookup, so a rule is not rejected for clashing with itself.
			if (!eRule.getName().equalsIgnoreCase(rule.getName())) {
				if (getValidationRuleManager().getRuleByName(rule.getName()) != null) {
					throw new WebApplicationException(buildResponse(String.format(
							"Another rule already exists with name '%s'. Rule name must be unique.", rule.getName()),
							Response.Status.BAD_REQUEST));
				}
			}
			// A fresh entity is built rather than editing eRule. Every field the DTO omits
			// therefore reaches update as its default, not the stored value.
			ValidationRule vRule = new ValidationRule();
			vRule.setId(rule.getId());
			vRule.setName(rule.getName());
			LogPredicate lPredicate = new LogPredicate();
			lPredicate.setId(rule.getLogPredicate().getId());
			lPredicate.setErrorLevel(rule.getLogPredicate().getErrorLevel());
			lPredicate.setLogMessage(rule.getLogPredicate().getLogMessage());
			vRule.setPredicate(lPredicate);

			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause;
			for (Clause clause : rule.getClauses().getClause()) {
				String isError = null;
				if ((isError = validateClause(clause)) != null) {
					throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
				}

				rClause = new com.ericsson.cms.epgmgmt.entity.rule.Clause();
				// A clause keeps its id only if that id belongs to this rule's stored clauses.
				// Example: stored clauses 3 and 4, request ids 4 and 9. Clause 4 keeps its id;
				// clause 9 is sent with no id, like a new clause. Ids of zero or less skip the
				// scan.
				if (clause.getId() > 0) {
					if (isClauseExists(clause.getId(), eRule.getClauses())) {
						rClause.setId(clause.getId());
					}
				}

				rClause.setJoinPrefix(clause.getJoinPrefix());
				rClause.setEntityMapping(getEntityMappingManager().getEntityMapping(clause.getEntityMapping()));
				rClause.setCompareOperator(clause.getCompareOperator());
				rClause.setConditionValueType(clause.getConditionValueType());
				rClause.setCompareToMappedValue(getEntityMappingManager().getEntityMapping(clause.getCompareToMappedValue()));
				rClause.setCompareToLiteralValue(clause.getCompareToLiteralValue());
				rClause.setLayerNumber(clause.getLayerNumber());
				rClause.setNegate(clause.isNegate());
				rClause.setOrdering(clause.getOrdering());
				rClause.setGroupNumber(clause.getGroupNumber());
				rClause.setIgnoreCase(clause.isIgnoreCase());
				vRule.addClause(rClause);
			}

			// All checks and conversions finish before this call, so a 400 never leaves a
			// half-updated rule behind.
			getValidationRuleManager().update(vRule);
			response = buildResponse("Rule Updated.", Response.Status.OK);
		} catch (WebApplicationException webAppEx) {
			logger.error("updateValidationRule(RuleDto) - Internal exception found while updating Rule.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("updateValidationRule(RuleDto) - Internal exception found while updating Rule.", ex);
			throw new WebApplicationException(buildResponse("Error found while updating Rule.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Builds a NormalizationRule whose UpdatePredicate writes a literal value into one entity
	 * mapping, plus its clauses and ordering, and saves it with create, returning 201. The
	 * predicate's mapping must exist and allow use as a predicate. Missing clauses, an empty name
	 * or a taken name also give 400.
	 */
	@Override
	public Response createNormalizationRule(RuleDto rule) {
		Response response = null;
		try {
			if (rule.getUpdatePredicate() == null) {
				throw new WebApplicationException(buildResponse("Predicate clause missed.", Response.Status.BAD_REQUEST));
			}
			// The predicate mapping id is looked up twice, once for existence and once for
			// isAllowAsPredicate, and a third time when the predicate is built. Each call goes to
			// the manager.
			if (getEntityMappingManager().getEntityMapping(rule.getUpdatePredicate().getEntityMapping()) == null) {
				throw new WebApplicationException(buildResponse(
						String.format("Invalid entityMapping '%d' in Predicate.", rule.getUpdatePredicate().getEntityMapping()),
						Response.Status.BAD_REQUEST));
			} else if (!getEntityMappingManager().getEntityMapping(rule.getUpdatePredicate().getEntityMapping())
					.isAllowAsPredicate()) {
				throw new WebApplicationException(buildResponse(String.format(
						"Invalid entityMapping Id '%d' in Predicate. It is not allowed in Predicate.", rule
								.getUpdatePredicate().getEntityMapping()), Response.Status.BAD_REQUEST));
			}

			if (rule.getClauses() == null || rule.getClauses().getClause().size() == 0) {
				throw new WebApplicationException(buildResponse("Atleast one clause required.", Response.Status.BAD_REQUEST));
			}
			if (rule.getName() == null || rule.getName().isEmpty()) {
				throw new WebApplicationException(buildResponse("Rule Name can not be empty.", Response.Status.BAD_REQUEST));
			}
			// Names are checked with the normalization rule manager, the same JNDI bean as for
			// validation rules. Whether names clash across rule types depends on how getRuleByName
			// searches.
			if (getNormalizationRuleManager().getRuleByName(rule.getName()) != null) {
				throw new WebApplicationException(buildResponse(
						String.format("Another rule already exists with name '%s'. Rule name must be unique.", rule.getName()),
						Response.Status.BAD_REQUEST));
			}
			NormalizationRule nRule = new NormalizationRule();
			nRule.setName(rule.getName());
			UpdatePredicate uPredicate = new UpdatePredicate();
			uPredicate.setEntityMapping(getEntityMappingManager().getEntityMapping(rule.getUpdatePredicate().getEntityMapping()));
			uPredicate.setLiteralValue(rule.getUpdatePredicate().getLiteralValue());
			// The predicate value type is always set to LITERALVALUE here, so only the literal
			// value from the DTO is used as the new field value.
			uPredicate.setPredicateValueType(PredicateValueTypeEnum.LITERALVALUE);
			nRule.setPredicate(uPredicate);
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause;
			for (Clause clause : rule.getClauses().getClause()) {
				String isError = null;
				if ((isError = validateClause(clause)) != null) {
					throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
				}

				rClause = new com.ericsson.cms.epgmgmt.entity.rule.Clause();
				rClause.setJoinPrefix(clause.getJoinPrefix());
				rClause.setEntityMapping(getEntityMappingManager().getEntityMapping(clause.getEntityMapping()));
				rClause.setCompareOperator(clause.getCompareOperator());
				rClause.setConditionValueType(clause.getConditionValueType());
				rClause.setCompareToMappedValue(getEntityMappingManager().getEntityMapping(clause.getCompareToMappedValue()));
				rClause.setCompareToLiteralValue(clause.getCompareToLiteralValue());
				rClause.setLayerNumber(clause.getLayerNumber());
				rClause.setNegate(clause.isNegate());
				rClause.setOrdering(clause.getOrdering());
				rClause.setGroupNumber(clause.getGroupNumber());
				rClause.setIgnoreCase(clause.isIgnoreCase());
				nRule.addClause(rClause);
			}
			// Ordering is copied straight from the DTO with no range check.
			nRule.setOrdering(rule.getOrdering());

			getNormalizationRuleManager().create(nRule);
			response = buildResponse("Rule Created.", Response.Status.CREATED);

		} catch (WebApplicationException webAppEx) {
			logger.error("createNormalizationRule(RuleDto) - Internal exception found while creating Rule.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("createNormalizationRule(RuleDto) - Internal exception found while creating Rule.", ex);
			throw new WebApplicationException(buildResponse("Error found while creating Rule.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Mirrors updateValidationRule for normalization rules. The stored rule must exist, and the
	 * predicate id must be positive and equal the stored predicate id. The predicate mapping must
	 * exist and allow use as a predicate. Clauses and name are checked as in create. Returns 200
	 * after update.
	 */
	@Override
	public Response updateNormalizationRule(RuleDto rule) {
		Response response = null;
		try {
			NormalizationRule eRule = (NormalizationRule) getNormalizationRuleManager().getRule(rule.getId());
			if (eRule == null) {
				throw new WebApplicationException(buildResponse(String.format("Rule '%d' does not exist.", rule.getId()),
						Response.Status.BAD_REQUEST));
			}
			if (rule.getUpdatePredicate() == null) {
				throw new WebApplicationException(buildResponse("Predicate clause missed.", Response.Status.BAD_REQUEST));
			}
			// Zero and negative predicate ids are rejected first, so the nested check below only
			// compares positive ids with the stored one.
			if (rule.getUpdatePredicate().getId() <= 0) {
				throw new WebApplicationException(buildResponse("Predicate id is illegal.", Response.Status.BAD_REQUEST));
			}
			if (rule.getUpdatePredicate().getId() > 0) {
				if (rule.getUpdatePredicate().getId() != eRule.getPredicate().getId()) {
					throw new WebApplicationException(buildResponse(String.format(
							"No predicate with id '%d' is associated with rule '%d'.", rule.getUpdatePredicate().getId(),
							rule.getId()), Response.Status.BAD_REQUEST));
				}
			}
			// The mapping checks run after the predicate id checks. A request with both a wrong
			// predicate id and a bad mapping reports the predicate id first.
			if (getEntityMappingManager().getEntityMapping(rule.getUpdatePredicate().getEntityMapping()) == null) {
				throw new WebApplicationException(buildResponse(
						String.format("Invalid entityMapping '%d' in Predicate.", rule.getUpdatePredicate().getEntityMapping()),
						Response.Status.BAD_REQUEST));
			} else if (!getEntityMappingManager().getEntityMapping(rule.getUpdatePredicate().getEntityMapping())
					.isAllowAsPredicate()) {
				throw new WebApplicationException(buildResponse(String.format(
						"Invalid entityMapping Id '%d' in Predicate. It is not allowed in Predicate.", rule
								.getUpdatePredicate().getEntityMapping()), Response.Status.BAD_REQUEST));
			}

			if (rule.getClauses() == null || rule.getClauses().getClause().size() == 0) {
				throw new WebApplicationException(buildResponse("Atleast one clause required.", Response.Status.BAD_REQUEST));
			}
			if (rule.getName() == null || rule.getName().isEmpty()) {
				throw new WebApplicationException(buildResponse("Rule Name can not be empty.", Response.Status.BAD_REQUEST));
			}

			// Case-insensitive comparison means a change in case alone keeps the current name
			// without a uniqueness lookup.
			if (!eRule.getName().equalsIgnoreCase(rule.getName())) {
				if (getNormalizationRuleManager().getRuleByName(rule.getName()) != null) {
					throw new WebApplicationException(buildResponse(String.format(
							"Another rule already exists with name '%s'. Rule name must be unique.", rule.getName()),
							Response.Status.BAD_REQUEST));
				}
			}

			NormalizationRule nRule = new NormalizationRule();
			nRule.setId(rule.getId());
			nRule.setName(rule.getName());
			UpdatePredicate uPredicate = new UpdatePredicate();
			// The validated predicate id is reused so the update targets the existing predicate
			// row, while its mapping and literal value come from the request.
			uPredicate.setId(rule.getUpdatePredicate().getId());
			uPredicate.setEntityMapping(getEntityMappingManager().getEntityMapping(rule.getUpdatePredicate().getEntityMapping()));

			uPredicate.setLiteralValue(rule.getUpdatePredicate().getLiteralValue());
			uPredicate.setPredicateValueType(PredicateValueTypeEnum.LITERALVALUE);
			nRule.setPredicate(uPredicate);
			com.ericsson.cms.epgmgmt.entity.rule.Clause rClause;
			for (Clause clause : rule.getClauses().getClause()) {
				String isError = null;
				if ((isError = validateClause(clause)) != null) {
					throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
				}

				rClause = new com.ericsson.cms.epgmgmt.entity.rule.Clause();
				// Same clause-id rule as for validation rules: an id not found among eRule's
				// clauses is dropped, and that clause is sent without an id.
				if (clause.getId() > 0) {
					if (isClauseExists(clause.getId(), eRule.getClauses())) {
						rClause.setId(clause.getId());
					}
				}

				rClause.setJoinPrefix(clause.getJoinPrefix());
				rClause.setEntityMapping(getEntityMappingManager().getEntityMapping(clause.getEntityMapping()));
				rClause.setCompareOperator(clause.getCompareOperator());
				rClause.setConditionValueType(clause.getConditionValueType());
				rClause.setCompareToMappedValue(getEntityMappingManager().getEntityMapping(clause.getCompareToMappedValue()));
				rClause.setCompareToLiteralValue(clause.getCompareToLiteralValue());
				rClause.setLayerNumber(clause.getLayerNumber());
				rClause.setNegate(clause.isNegate());
				rClause.setOrdering(clause.getOrdering());
				rClause.setGroupNumber(clause.getGroupNumber());
				rClause.setIgnoreCase(clause.isIgnoreCase());
				nRule.addClause(rClause);
			}
			nRule.setOrdering(rule.getOrdering());

			// The response text differs in case from the validation-rule update message ("updated"
			// against "Updated"); clients matching on the body text should allow for that.
			getNormalizationRuleManager().update(nRule);
			response = buildResponse("Rule updated.", Response.Status.OK);

		} catch (WebApplicationException webAppEx) {
			logger.error("updateNormalizationRule(RuleDto) - Internal exception found while creating Rule.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("updateNormalizationRule(RuleDto) - Internal exception found while creating Rule.", ex);
			throw new WebApplicationException(buildResponse("Error found while creating Rule.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Creates a ValidationGroup from the DTO. It checks the name is set and unused, resolves each
	 * rule id and provider id to its entity, copies the enabled and global flags, and saves it
	 * with create, returning 201. Any unknown id gives a 400 before create, so the group is stored
	 * only with all its links resolved.
	 */
	@Override
	public Response createValidationRuleGroup(GroupDto group) {
		Response response = null;
		try {
			String isError = null;
			// validateGroup only checks that the name is present and non-empty; other DTO fields
			// are not checked there.
			if ((isError = validateGroup(group)) != null) {
				throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
			}
			// Group names are checked with the validation group manager, so the clash check covers
			// only the groups that manager searches.
			if (getValidationRuleGroupManager().getGroupByName(group.getName()) != null) {
				throw new WebApplicationException(
						buildResponse(String.format(
                                "Another Group already exists with name '%s'. Group name must be unique.",
                                group.getName()), Response.Status.BAD_REQUEST));
			}
			ValidationGroup vGroup = new ValidationGroup();
			vGroup.setName(group.getName());

			// The rules list is optional. With no wrapper or no inner list, setRules is never
			// called and the group is created without rules.
			if (group.getRules() != null && group.getRules().getRule() != null) {
				List<ValidationRule> vRules = new ArrayList<>();
				// Each id is resolved to its entity. The first unknown id stops the request with
				// 400. Example: ids 5 and 99 with no rule 99 gives "No rule exists with id '99'."
				// and no group.
				for (long ruleId : group.getRules().getRule()) {
					ValidationRule vRule = (ValidationRule) getValidationRuleManager().getRule(ruleId);
					if (vRule == null) {
						throw new WebApplicationException(
								buildResponse(String.format("No rule exists with id '%d'.", ruleId),
								Response.Status.BAD_REQUEST));
					} else {
						vRules.add(vRule);
					}
				}
				vGroup.setRules(vRules);
			}

			// Providers follow the same pattern as rules: optional, each id must resolve, and the
			// first miss is a 400.
			if (group.getProviders() != null && group.getProviders().getProvider() != null) {
				List<Provider> vProviders = new ArrayList<>();
				for (long providerId : group.getProviders().getProvider()) {
					Provider vProvider = getProviderManager().getProvider(providerId);
					if (vProvider == null) {
						throw new WebApplicationException(buildResponse(
								String.format("No provider exists with id '%d'.", providerId), Response.Status.BAD_REQUEST));
					} else {
						vProviders.add(vProvider);
					}
				}
				vGroup.setProviders(vProviders);
			}

			// The DTO flag isGlobalForProviders maps to the single global flag that validation
			// groups have.
			vGroup.setEnabled(group.isEnabled());
			vGroup.setGlobal(group.isGlobalForProviders());
			getValidationRuleGroupManager().create(vGroup);
			response = buildResponse("Validation Rule Group Created.", Response.Status.CREATED);
		} catch (WebApplicationException webAppEx) {
			logger.error("createValidationRuleGroup(GroupDto) - Internal exception found while creating Validation Rule Group.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("createValidationRuleGroup(GroupDto) - Internal exception found while creating Validation Rule Group.", ex);
			throw new WebApplicationException(buildResponse("Error found while creating Validation Rule Group.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Updates an existing validation group. Each listed rule or provider id that is already linked
	 * to the group is removed from it; each other id is resolved and sent with update. Update runs
	 * first, then the queued removals, and the method returns 200.
	 */
	@Override
	public Response updateValidationRuleGroup(GroupDto group) {
		Response response = null;
		try {
			// Existence is checked before the name, so an unknown group id gives "does not exist"
			// even when the name is empty.
			ValidationGroup eGroup = getValidationRuleGroupManager().getGroup(group.getId());
			if (eGroup == null) {
				throw new WebApplicationException(buildResponse(String.format("Validation Group '%d' does not exist.",
						group.getId()), Response.Status.BAD_REQUEST));
			}
			String isError = null;
			if ((isError = validateGroup(group)) != null) {
				throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
			}
			// The current links are loaded once, before the loop, to decide for each requested id
			// whether it means add or remove.
			List<ValidationRule> associatedRules = getValidationRuleGroupManager().getAllRuleAssociationsById(eGroup.getId());
			List<Provider> associatedProviders = getValidationRuleGroupManager().getAllProviderAssociationsById(eGroup.getId());

			ValidationGroup vGroup = new ValidationGroup();
			vGroup.setId(group.getId());
			vGroup.setName(group.getName());
			List<Long> vRemoveRules = new ArrayList<>();
			List<Long> vRemoveProviders = new ArrayList<>();
			// Example: group linked to rules 5 and 7, request lists 7 and 9. Rule 7 is queued for
			// removal, and rule 9 is looked up and is the only rule in the list passed to update.
			if (group.getRules() != null && group.getRules().getRule() != null) {
				List<ValidationRule> vRules = new ArrayList<>();
				for (long ruleId : group.getRules().getRule()) {
					// Only positive ids are matched against current links. An id of zero or less
					// always goes to the lookup branch, and an unknown id there gives a 400.
					if (ruleId > 0 && associatedRules != null && associatedRules.size() > 0
							&& isValidationRuleExists(ruleId, associatedRules)) {
						vRemoveRules.add(ruleId);
					} else {
						ValidationRule vRule = (ValidationRule) getValidationRuleManager().getRule(ruleId);
						if (vRule == null) {
							throw new WebApplicationException(buildResponse(
									String.format("No rule exists with id '%d'.", ruleId), Response.Status.BAD_REQUEST));
						} else {
							vRules.add(vRule);
						}
					}
				}
				vGroup.setRules(vRules);
			}

			if (group.getProviders() != null && group.getProviders().getProvider() != null) {
				List<Provider> vProviders = new ArrayList<>();
				for (long providerId : group.getProviders().getProvider()) {
					if (providerId > 0 && associatedProviders != null && associatedProviders.size() > 0
							&& isProviderExists(providerId, associatedProviders)) {
						vRemoveProviders.add(providerId);
					} else {
						Provider vProvider = getProviderManager().getProvider(providerId);
						if (vProvider == null) {
							throw new WebApplicationException(buildResponse(String.format(
									"No provider exists with id '%d'.", providerId), Response.Status.BAD_REQUEST));
						} else {
							vProviders.add(vProvider);
						}
					}
				}
				vGroup.setProviders(vProviders);
			}

			vGroup.setEnabled(group.isEnabled());
			vGroup.setGlobal(group.isGlobalForProviders());
			vGroup.setGlobal(group.isGlobalForProviders());
			// update runs before the removals, and the removals use the request's group id. If
			// update throws, nothing is removed; if a removal throws, the update has already been
			// applied.
			getValidationRuleGroupManager().update(vGroup);
			if (vRemoveRules.size() > 0) {
				getValidationRuleGroupManager().disasociateRulesFromGroup(group.getId(), vRemoveRules);
			}
			if (vRemoveProviders.size() > 0) {
				getValidationRuleGroupManager().disasociateProvidersFromGroup(group.getId(), vRemoveProviders);
			}
			response = buildResponse("Validation Rule Group Updated.", Response.Status.OK);
		} catch (WebApplicationException webAppEx) {
			logger.error("updateValidationRuleGroup(GroupDto) - Internal exception found while updating Validation Rule Group.", webAppEx);			
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("updateValidationRuleGroup(GroupDto) - Internal exception found while updating Validation Rule Group.", ex);			
			throw new WebApplicationException(buildResponse("Error found while updating Validation Rule Group.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Creates a NormalizationGroup like createValidationRuleGroup, with publishers added. The name
	 * must be set and unused, and every rule, provider and publisher id must resolve. The two
	 * global flags are copied separately, then it is saved with create, returning 201.
	 */
	@Override
	public Response createNoramalizationRuleGroup(GroupDto group) {
		Response response = null;
		try {
			String isError = null;
			if ((isError = validateGroup(group)) != null) {
				throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
			}
			if (getNormalizationRuleGroupManager().getGroupByName(group.getName()) != null) {
				throw new WebApplicationException(
						buildResponse(String.format(
                                "Another Group already exists with name '%s'. Group name must be unique.",
                                group.getName()), Response.Status.BAD_REQUEST));
			}
			NormalizationGroup nGroup = new NormalizationGroup();
			nGroup.setName(group.getName());
			if (group.getRules() != null && group.getRules().getRule() != null) {
				List<NormalizationRule> nRules = new ArrayList<NormalizationRule>();
				for (long ruleId : group.getRules().getRule()) {
					// The cast assumes each id belongs to a normalization rule; an id of another
					// rule type ends as a 500 through the generic catch.
					NormalizationRule nRule = (NormalizationRule) getNormalizationRuleManager().getRule(ruleId);
					if (nRule == null) {
						throw new WebApplicationException(
								buildResponse(String.format("No rule exists with id '%d'.", ruleId),
								Response.Status.BAD_REQUEST));
					} else {
						nRules.add(nRule);
					}
				}
				nGroup.setRules(nRules);
			}

			if (group.getProviders() != null && group.getProviders().getProvider() != null) {
				List<Provider> vProviders = new ArrayList<>();
				for (long providerId : group.getProviders().getProvider()) {
					Provider vProvider = getProviderManager().getProvider(providerId);
					if (vProvider == null) {
						throw new WebApplicationException(buildResponse(
								String.format("No provider exists with id '%d'.", providerId), Response.Status.BAD_REQUEST));
					} else {
						vProviders.add(vProvider);
					}
				}
				nGroup.setProviders(vProviders);
			}
			// Publishers are optional like rules and providers. Each id is resolved through the
			// publisher manager, and the first unknown id gives a 400.
			if (group.getPublishers() != null && group.getPublishers().getPublisher() != null) {
				List<Publisher> vPublishers = new ArrayList<>();
				for (long publisherId : group.getPublishers().getPublisher()) {
					Publisher vPublisher = getPublisherManager().getPublisher(publisherId);
					if (vPublisher == null) {
						throw new WebApplicationException(buildResponse(
								String.format("No publisher exists with id '%d'.", publisherId), Response.Status.BAD_REQUEST));
					} else {
						vPublishers.add(vPublisher);
					}
				}
				nGroup.setPublishers(vPublishers);
			}
			// Unlike validation groups, normalization groups keep separate global flags for
			// providers and for publishers, each taken from its own DTO field.
			nGroup.setEnabled(group.isEnabled());
			nGroup.setGlobalForProviders(group.isGlobalForProviders());
			nGroup.setGlobalForPublishers(group.isGlobalForPublishers());
			getNormalizationRuleGroupManager().create(nGroup);
			response = buildResponse("Normalization Rule Group Created.", Response.Status.CREATED);
		} catch (WebApplicationException webAppEx) {
			logger.error("createNoramalizationRuleGroup(GroupDto) - Internal exception found while creating Normalization Rule Group.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("createNoramalizationRuleGroup(GroupDto) - Internal exception found while creating Normalization Rule Group.", ex);
			throw new WebApplicationException(buildResponse("Error found while creating Normalization Rule Group.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Updates a normalization group in three passes, for rules, providers and publishers. Each
	 * pass uses the same rule as updateValidationRuleGroup: a positive id already linked is queued
	 * for removal, and any other id must resolve and is added to the list sent with update.
	 * Removals run after update.
	 */
	@Override
	public Response updateNoramalizationRuleGroup(GroupDto group) {
		Response response = null;
		try {
			NormalizationGroup eGroup = getNormalizationRuleGroupManager().getGroup(group.getId());
			if (eGroup == null) {
				throw new WebApplicationException(buildResponse(String.format("Normalization Group '%d' does not exist.",
						group.getId()), Response.Status.BAD_REQUEST));
			}
			String isError = null;
			if ((isError = validateGroup(group)) != null) {
				throw new WebApplicationException(buildResponse(isError, Response.Status.BAD_REQUEST));
			}
			// All three link lists are loaded before any change, so every decision in the loops
			// below is made against the state before the update.
			List<NormalizationRule> associatedRules = getNormalizationRuleGroupManager().getAllRuleAssociationsById(
					eGroup.getId());
			List<Provider> associatedProviders = getNormalizationRuleGroupManager().getAllProviderAssociationsById(
					eGroup.getId());
			List<Publisher> associatedPublishers = getNormalizationRuleGroupManager().getAllPublisherAssociationsById(
					eGroup.getId());

			NormalizationGroup nGroup = new NormalizationGroup();
			nGroup.setId(group.getId());
			nGroup.setName(group.getName());
			List<Long> nRemoveRules = new ArrayList<>();
			List<Long> nRemoveProviders = new ArrayList<>();
			List<Long> nRemovePublishers = new ArrayList<>();
			if (group.getRules() != null && group.getRules().getRule() != null) {
				List<NormalizationRule> nRules = new ArrayList<>();
				for (long ruleId : group.getRules().getRule()) {
					if (ruleId > 0 && associatedRules != null && associatedRules.size() > 0
							&& isNormalizationRuleExists(ruleId, associatedRules)) {
						nRemoveRules.add(ruleId);
					} else {
						NormalizationRule nRule = (NormalizationRule) getNormalizationRuleManager().getRule(ruleId);
						if (nRule == null) {
							throw new WebApplicationException(buildResponse(
									String.format("No rule exists with id '%d'.", ruleId), Response.Status.BAD_REQUEST));
						} else {
							nRules.add(nRule);
						}
					}
				}
				nGroup.setRules(nRules);
			}
			if (group.getProviders() != null && group.getProviders().getProvider() != null) {
				List<Provider> vProviders = new ArrayList<>();
				for (long providerId : group.getProviders().getProvider()) {
					if (providerId > 0 && associatedProviders != null && associatedProviders.size() > 0
							&& isProviderExists(providerId, associatedProviders)) {
						nRemoveProviders.add(providerId);
					} else {
						Provider vProvider = getProviderManager().getProvider(providerId);
						if (vProvider == null) {
							throw new WebApplicationException(buildResponse(String.format(
									"No provider exists with id '%d'.", providerId), Response.Status.BAD_REQUEST));
						} else {
							vProviders.add(vProvider);
						}
					}
				}
				nGroup.setProviders(vProviders);
			}
			// Publisher ids follow the same rule; a null or empty associatedPublishers list sends
			// every id to the lookup branch.
			if (group.getPublishers() != null && group.getPublishers().getPublisher() != null) {
				List<Publisher> vPublishers = new ArrayList<>();
				for (long publisherId : group.getPublishers().getPublisher()) {
					if (publisherId > 0 && associatedPublishers != null && associatedPublishers.size() > 0
							&& isPublisherExists(publisherId, associatedPublishers)) {
						nRemovePublishers.add(publisherId);
					} else {
						Publisher vPublisher = getPublisherManager().getPublisher(publisherId);
						if (vPublisher == null) {
							throw new WebApplicationException(buildResponse(String.format(
									"No publisher exists with id '%d'.", publisherId), Response.Status.BAD_REQUEST));
						} else {
							vPublishers.add(vPublisher);
						}
					}
				}
				nGroup.setPublishers(vPublishers);
			}
			nGroup.setEnabled(group.isEnabled());
			nGroup.setGlobalForProviders(group.isGlobalForProviders());
			nGroup.setGlobalForPublishers(group.isGlobalForPublishers());
			// The three removal calls run only for non-empty lists, in the order rules, providers,
			// publishers, each keyed by the request's group id.
			getNormalizationRuleGroupManager().update(nGroup);
			if (nRemoveRules.size() > 0) {
				getNormalizationRuleGroupManager().disasociateRulesFromGroup(group.getId(), nRemoveRules);
			}
			if (nRemoveProviders.size() > 0) {
				getNormalizationRuleGroupManager().disasociateProvidersFromGroup(group.getId(), nRemoveProviders);
			}
			if (nRemovePublishers.size() > 0) {
				getNormalizationRuleGroupManager().disasociatePublishersFromGroup(group.getId(), nRemovePublishers);
			}
			response = buildResponse("Normalization Rule Group Created.", Response.Status.OK);
		} catch (WebApplicationException webAppEx) {
			logger.error("updateNoramalizationRuleGroup(GroupDto) - Internal exception found while updating Normalization Rule Group.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("updateNoramalizationRuleGroup(GroupDto) - Internal exception found while updating Normalization Rule Group.", ex);
			throw new WebApplicationException(buildResponse("Error found while updating Normalization Rule Group.",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		return response;
	}

	/**
	 * Lists rules through getAllRulesByRuleType with the type name "ValidationRule". A null result
	 * becomes an empty list, and any exception becomes a 500.
	 */
	@Override
	public List<Rule<LogPredicate>> getAllValidationRules() {
		if (logger.isDebugEnabled()) {
			logger.debug("getAllValidationRules() - start");
		}
		List<Rule<LogPredicate>> validationRules = null;
		try {
			validationRules = getValidationRuleManager().getAllRulesByRuleType("ValidationRule");
			if (validationRules == null) {
				return new ArrayList<Rule<LogPredicate>>();
			}
		} catch (Exception ex) {
			logger.error(" getAllValidationRules()", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Validation Rules details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getAllValidationRules() - end");
		}
		return validationRules;
	}

	/**
	 * Returns a list holding exactly one rule, or throws 404 when the id is unknown. A caller
	 * never gets an empty list from this method.
	 */
	@Override
	public List<Rule<LogPredicate>> getValidationRuleById(long ruleId) {
		if (logger.isDebugEnabled()) {
			logger.debug("getValidationRuleById(long) - start");
		}
		List<Rule<LogPredicate>> validationRule = new ArrayList<>();
		Rule<LogPredicate> vRule = null;
		try {
			vRule =  getValidationRuleManager().getRule(ruleId);
			if (vRule == null) {
				throw new WebApplicationException(buildResponse(String.format("Rule '%d' does not exist.", ruleId),
						Response.Status.NOT_FOUND));
			}else {
				validationRule.add(vRule);
			}
				
		} catch (WebApplicationException ex){
			// Rethrowing here keeps the 404 built above from being rewrapped as a 500 by the
			// generic catch below.
			logger.error("getValidationRuleById(long)", ex);
			throw ex;					
		} catch (Exception ex) {
			logger.error("getValidationRuleById(long)", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Validation Rule details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getValidationRuleById(long) - end");
		}
		return validationRule;
	}

	/**
	 * Same single-element-list contract as getValidationRuleById, keyed by name: an unknown name
	 * gives a 404, other failures a 500.
	 */
	@Override
	public List<Rule<LogPredicate>> getValidationRuleByName(String ruleName) {
		if (logger.isDebugEnabled()) {
			logger.debug("getValidationRuleByName(String) - start");
		}
		List<Rule<LogPredicate>> validationRule = new ArrayList<>();
		Rule<LogPredicate> vRule = null;
		try {
			vRule = getValidationRuleManager().getRuleByName(ruleName);
			if (vRule == null){
				throw new WebApplicationException(buildResponse(String.format("Rule '%s' does not exist.", ruleName),
						Response.Status.NOT_FOUND));
			} else{
				validationRule.add(vRule);
			}			
		} catch (WebApplicationException ex){
			logger.error("getValidationRuleByName(long)", ex);
			throw ex;					
		} catch (Exception ex) {
			logger.error("getValidationRuleByName(String)", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Validation Rule details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getValidationRuleByName(String) - end");
		}
		return validationRule;
	}

	/**
	 * Normalization counterpart of getAllValidationRules, filtering by the type name
	 * "NormalizationRule" through the normalization rule manager.
	 */
	@Override
	public List<Rule<ChangeCausingPredicate>> getAllNormalizationRules() {
		if (logger.isDebugEnabled()) {
			logger.debug("getAllNormalizationRules() - start");
		}
		List<Rule<ChangeCausingPredicate>> normalizationRules = null;
		try {
			normalizationRules = getNormalizationRuleManager().getAllRulesByRuleType("NormalizationRule");
			if (normalizationRules == null) {
				return new ArrayList<Rule<ChangeCausingPredicate>>();
			}
		} catch (Exception ex) {
			logger.error(" getAllNormalizationRules()", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Normalization Rules details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getAllNormalizationRules() - end");
		}
		return normalizationRules;
	}

	/**
	 * Returns a one-element list or a 404 for an unknown id. The manager is the shared rule bean,
	 * so the result is whatever getRule returns for that id.
	 */
	@Override
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleById(long ruleId) {
		if (logger.isDebugEnabled()) {
			logger.debug("getNormalizationRuleById(long) - start");
		}
		List<Rule<ChangeCausingPredicate>> normalizationRule = new ArrayList<>();
		Rule<ChangeCausingPredicate> nRule = null;
		try {
			nRule = getNormalizationRuleManager().getRule(ruleId);
			if (nRule == null) {
				throw new WebApplicationException(buildResponse(String.format("Rule '%d' does not exist.", ruleId),
						Response.Status.NOT_FOUND));
			}else {
				normalizationRule.add(nRule);
			}			
		} catch (WebApplicationException ex){
			logger.error("getNormalizationRuleById(long)", ex);
			throw ex;
		} catch (Exception ex) {
			logger.error("getNormalizationRuleById(long)", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Normalization Rule details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getNormalizationRuleById(long) - end");
		}
		return normalizationRule;
	}

	/**
	 * Name lookup for normalization rules with the same contract: one-element list, 404 when
	 * missing, 500 on other failures.
	 */
	@Override
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleByName(String ruleName) {
		if (logger.isDebugEnabled()) {
			logger.debug("getNormalizationRuleById(String) - start");
		}
		List<Rule<ChangeCausingPredicate>> normalizationRule = new ArrayList<>();
		Rule<ChangeCausingPredicate> nRule = null;
		try {
			nRule = getNormalizationRuleManager().getRuleByName(ruleName);
			if (nRule == null) {
				throw new WebApplicationException(buildResponse(String.format("Rule '%s' does not exist.", ruleName),
						Response.Status.NOT_FOUND));
			}else {
				normalizationRule.add(nRule);
			}						
		} catch (WebApplicationException ex){
			logger.error("getNormalizationRuleById(long)", ex);
			throw ex;					
		} catch (Exception ex) {
			logger.error("getNormalizationRuleById(String)", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Normalization Rule details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getNormalizationRuleById(String) - end");
		}
		return normalizationRule;
	}

	/**
	 * Looks up the bean in JNDI on first call and caches it. A failed lookup is logged and
	 * rethrown, and the public caller turns it into a 500. A later call retries the lookup because
	 * the field is still null.
	 */
	private IEntityMappingManager getEntityMappingManager() throws Exception {
		if (entityMappingManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				entityMappingManager = (IEntityMappingManager) ctx.lookup("cms/EntityMappingManager/local");
			} catch (Exception ex) {
				logger.error("getEntityMappingManager() - EntityMappingManager bean is not registered.", ex);
				throw ex;
			}
		}
		return entityMappingManager;
	}

	/**
	 * The unchecked cast fixes the predicate type only at compile time; the bean object is the one
	 * the normalization getter also resolves.
	 */
	private IRuleManager<LogPredicate> getValidationRuleManager() throws Exception {
		if (validationRuleManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				validationRuleManager = (IRuleManager<LogPredicate>) ctx.lookup("cms/RuleManager/local");
			} catch (Exception ex) {
				logger.error("getValidationRuleManager() - RuleManager bean is not registered.", ex);
				throw ex;
			}
		}
		return validationRuleManager;
	}

	/**
	 * Resolves the same JNDI name as getValidationRuleManager but caches it in a separate field,
	 * so each field is filled on its own first use.
	 */
	private IRuleManager<ChangeCausingPredicate> getNormalizationRuleManager() throws Exception {
		if (normalizationRuleManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				normalizationRuleManager = (IRuleManager<ChangeCausingPredicate>) ctx.lookup("cms/RuleManager/local");
			} catch (Exception ex) {				
				logger.error("getNormalizationRuleManager() - RuleManager bean is not registered.", ex);
				throw ex;
			}
		}
		return normalizationRuleManager;
	}

	/**
	 * Provider lookups for both group kinds go through this cached bean.
	 */
	private IProviderManager getProviderManager() throws Exception {
		if (providerManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				providerManager = (IProviderManager) ctx.lookup("cms/ProviderManager/local");
			} catch (Exception ex) {
				logger.error("getProviderManager() - ProviderManager bean is not registered.", ex);
				throw ex;
			}
		}
		return providerManager;
	}

	/**
	 * Same lazy lookup-and-cache pattern as the other getters, used only by the normalization
	 * group methods.
	 */
	private IPublisherManager getPublisherManager() throws Exception {
		if (publisherManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				publisherManager = (IPublisherManager) ctx.lookup("cms/PublisherManager/local");
			} catch (Exception ex) {
				logger.error("getPublisherManager() - ProviderManager bean is not registered.", ex);
				throw ex;
			}
		}
		return publisherManager;
	}

	/**
	 * Lazy JNDI lookup for the validation group manager, used by the validation group create,
	 * update and remove methods.
	 */
	private IValidationGroupManager getValidationRuleGroupManager() throws Exception {
		if (validationGroupManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				validationGroupManager = (IValidationGroupManager) ctx.lookup("cms/ValidationGroupManager/local");
			} catch (Exception ex) {
				logger.error("getValidationRuleGroupManager() - RuleManager bean is not registered.", ex);
				throw ex;
			}
		}
		return validationGroupManager;
	}

	/**
	 * Lazy JNDI lookup for the normalization group manager, used by the normalization group
	 * create, update and remove methods.
	 */
	private INormalizationGroupManager getNormalizationRuleGroupManager() throws Exception {
		if (normalizationGroupManager == null) {
			try {
				InitialContext ctx = new InitialContext();
				normalizationGroupManager = (INormalizationGroupManager) ctx.lookup("cms/NormalizationGroupManager/local");
			} catch (Exception ex) {
				logger.error("getNormalizationRuleGroupManager() - RuleManager bean is not registered.", ex);
				throw ex;
			}
		}
		return normalizationGroupManager;
	}

	/**
	 * Builds every Response this service returns or throws: the given status, the message as the
	 * entity, and a text/plain content-type header.
	 */
	private Response buildResponse(String message, Response.Status status) {
		ResponseBuilderImpl builder = new ResponseBuilderImpl();
		builder.status(status);
		builder.entity(message);
		builder.header("Content-type", "text/plain");
		return builder.build();
	}

	/**
	 * Returns null when the clause passes, otherwise the message of the first failing check. The
	 * checks run in this order: join prefix, compare operator, condition value type, literal
	 * present for "value", mapping exists, compare-to mapping exists for "mappedField", Boolean
	 * literal spelling, layer number 0 or 1, mapping allowed as criteria. Callers turn a non-null
	 * result into a 400.
	 */
	private String validateClause(Clause clause) {
		String error = null;
		try {
			// A null joinPrefix fails here. The allowed list in the message comes from
			// getRuleClauseJoinPrefixEnum.
			if (clause.getJoinPrefix() == null
					|| RuleClauseJoinPrefixEnum.valueOf(clause.getJoinPrefix().toString()) == null) {
				return error = "Invalid joinPrefix in Clause. Allowed Values are - " + getRuleClauseJoinPrefixEnum();
			} else if (clause.getCompareOperator() == null
					|| RuleCompareOperatorEnum.valueOf(clause.getCompareOperator().toString()) == null) {
				return error = "Invalid compareOperator in Clause. Allowed Values are - " + getRuleCompareOperatorEnum();
			} else if (clause.getConditionValueType() == null
					|| ConditionValueTypeEnum.valueOf(clause.getConditionValueType().toString()) == null) {
				return error = "Invaliid ConditionValueType. Allowed Values are - " + getConditionValueTypeEnum();
			} else if (clause.getConditionValueType().equals(ConditionValueTypeEnum.value)
					&& clause.getCompareToLiteralValue() == null) {
				// A "value" clause compares against a literal, so it needs compareToLiteralValue.
				// That also keeps the Boolean check below from calling equalsIgnoreCase on null.
				return error = "Invalid conditionValueType in Clause.";
			} else if (getEntityMappingManager().getEntityMapping(clause.getEntityMapping()) == null) {
				// The clause's own mapping id must resolve; only after this can the later checks
				// read its data type and criteria flag.
				return error = String.format("Invalid entityMapping Id '%d' in Clause.", clause.getEntityMapping());
			} else if (clause.getConditionValueType().equals(ConditionValueTypeEnum.mappedField)
					&& getEntityMappingManager().getEntityMapping(clause.getCompareToMappedValue()) == null) {
				// For a "mappedField" comparison, the other side is a second entity mapping, and
				// its id must resolve too.
				return error = String.format("Invalid compareToMappedValue '%d' in Clause.",
						clause.getCompareToMappedValue());
			} else if (getEntityMappingManager().getEntityMapping(clause.getEntityMapping()) != null
					&& getEntityMappingManager().getEntityMapping(clause.getEntityMapping()).getDataType()
							.equals(EntityMappingDataTypeEnum.Boolean)
					&& clause.getConditionValueType().equals(ConditionValueTypeEnum.value)
					&& !clause.getCompareToLiteralValue().equalsIgnoreCase("true")
					&& !clause.getCompareToLiteralValue().equalsIgnoreCase("false")
					&& !clause.getCompareToLiteralValue().equalsIgnoreCase("y")
					&& !clause.getCompareToLiteralValue().equalsIgnoreCase("n")
					&& !clause.getCompareToLiteralValue().equalsIgnoreCase("0")
					&& !clause.getCompareToLiteralValue().equalsIgnoreCase("1")) {
				// For a Boolean mapping compared with a literal, only true, false, y, n, 1 and 0
				// are accepted, ignoring case. "Y" and "TRUE" pass; "yes" fails with this message.
				return error = String
						.format("Invalid conditionValueType for Boolean data type for entityMapping,'%d', in Clause. The allowed values (case insensitive) for boolean types are: true|false|y|n|1|0",
								clause.getEntityMapping());
			} else if (clause.getLayerNumber() < 0 || clause.getLayerNumber() > 1) {
				// layerNumber must be 0 or 1. Example: 2 or -1 fails here, but only when every
				// earlier check has passed.
				return error = "Invalid layerNumber in Clause. Valid values are 0 or 1";
			} else if (getEntityMappingManager().getEntityMapping(clause.getEntityMapping()) != null
					&& !getEntityMappingManager().getEntityMapping(clause.getEntityMapping()).isAllowAsCriteria()) {
				// The last check: a mapping can exist and still be barred from use in criteria by
				// its isAllowAsCriteria flag.
				return error = String.format("Invalid entityMapping Id '%d' in Clause. It is not allowed in Criteria.",
						clause.getEntityMapping());
			}
		} catch (Exception ex) {
			// Any exception, such as a failed JNDI lookup, becomes the error text. The caller then
			// answers 400 with that message instead of 500.
			error = ex.getMessage() != null ? ex.getMessage() : ex.toString();
		}
		return error;
	}
		
	/**
	 * Joins the enum constants in declaration order, each followed by a comma. For constants X and
	 * Y the result is "X,Y,", which the error messages show as the allowed values.
	 */
	private String getRuleClauseJoinPrefixEnum() {
		StringBuilder tostring = new StringBuilder();
		for (int i = 0; i < RuleClauseJoinPrefixEnum.values().length; i++) {
			tostring.append(RuleClauseJoinPrefixEnum.values()[i]).append(",");
		}
		return tostring.toString();
	}

	/**
	 * Same joining as getRuleClauseJoinPrefixEnum, for ConditionValueTypeEnum, used in the
	 * condition value type error message.
	 */
	private String getConditionValueTypeEnum() {
		StringBuilder tostring = new StringBuilder();
		for (int i = 0; i < ConditionValueTypeEnum.values().length; i++) {
			tostring.append(ConditionValueTypeEnum.values()[i]).append(",");
		}
		return tostring.toString();
	}

	/**
	 * Same joining, for RuleCompareOperatorEnum, used in the compare operator error message.
	 */
	private String getRuleCompareOperatorEnum() {
		StringBuilder tostring = new StringBuilder();
		for (int i = 0; i < RuleCompareOperatorEnum.values().length; i++) {
			tostring.append(RuleCompareOperatorEnum.values()[i]).append(",");
		}
		return tostring.toString();
	}

	/**
	 * Same joining, for RuleErrorLevelEnum, used in the createValidationRule errorLevel message.
	 */
	private String getRuleErrorLevelEnum() {
		StringBuilder tostring = new StringBuilder();
		for (int i = 0; i < RuleErrorLevelEnum.values().length; i++) {
			tostring.append(RuleErrorLevelEnum.values()[i]).append(",");
		}
		return tostring.toString();
	}

	/**
	 * Only the name is checked: null or empty gives an error string. An exception from the DTO
	 * yields its message, which may be null, and a null message would let the group pass.
	 */
	private String validateGroup(GroupDto group) {
		String error = null;
		try {
			if (group.getName() == null || group.getName().isEmpty()) {
				return error = "Group name can not be empty.";
			}
		} catch (Exception ex) {
			error = ex.getMessage();
		}
		return error;
	}

	/**
	 * Linear scan for a clause id among the stored clauses, stopping at the first match; it is
	 * used to decide whether an incoming clause id is kept.
	 */
	private boolean isClauseExists(long clauseId, List<com.ericsson.cms.epgmgmt.entity.rule.Clause> existingClauses) {
		boolean isExists = false;
		for (com.ericsson.cms.epgmgmt.entity.rule.Clause clause : existingClauses) {
			if (clause.getId() == clauseId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Linear scan by id with early exit. It and the provider and publisher scans below tell the
	 * group update loops which requested ids are already linked.
	 */
	private boolean isValidationRuleExists(long ruleId, List<ValidationRule> existingValidationRules) {
		boolean isExists = false;
		for (ValidationRule rule : existingValidationRules) {
			if (rule.getId() == ruleId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Same scan for normalization rules, used by updateNoramalizationRuleGroup.
	 */
	private boolean isNormalizationRuleExists(long ruleId, List<NormalizationRule> existingNormalizationRules) {
		boolean isExists = false;
		for (NormalizationRule rule : existingNormalizationRules) {
			if (rule.getId() == ruleId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Same scan for providers; both group update methods use it.
	 */
	private boolean isProviderExists(long providerId, List<Provider> existingProviders) {
		boolean isExists = false;
		for (Provider provider : existingProviders) {
			if (provider.getId() == providerId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Same scan for publishers; only normalization groups link publishers.
	 */
	private boolean isPublisherExists(long publisherId, List<Publisher> existingPublishers) {
		boolean isExists = false;
		for (Publisher publisher : existingPublishers) {
			if (publisher.getId() == publisherId) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}
	
	/**
	 * Deletes a validation rule by id. A missing rule is answered with a 404 Response that is
	 * returned, not thrown. Any exception becomes a thrown 500 whose text ends with the exception
	 * message.
	 */
	@Override
	public Response removeValidationRule(long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("removeValidationRule(long) - start");
		}
		Response response = null;
		try {
			Rule<LogPredicate> vRule = getValidationRuleManager().getRule(id);
			if (vRule == null){
				response = buildResponse("Validation Rule Not Found.",Response.Status.NOT_FOUND);
				if (logger.isDebugEnabled()) {
					logger.debug("removeValidationRule(long) - end");
				}
				return response;
			}else{
				getValidationRuleManager().deleteRule(id);
				response = buildResponse("Validation Rule deleted.",Response.Status.OK);
			}
		}catch (Exception ex){
			logger.error("removeValidationRule(long) - Internal exception found while deleting Validation Rule.", ex);
			throw new WebApplicationException(
					buildResponse("Error found while deleting Validation Rule. "+ ex.getMessage() , Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("removeValidationRule(long) - end");
		}
		return response;
	}
	
	/**
	 * Same delete contract for normalization rules: 404 returned when missing, 200 after
	 * deleteRule, 500 thrown with the exception message on failure.
	 */
	@Override
	public Response removeNormalizationRule(long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("removeNormalizationRule(long) - start");
		}
		Response response = null;
		try {
			Rule<ChangeCausingPredicate> nRule = getNormalizationRuleManager().getRule(id);
			if (nRule == null){
				response = buildResponse("Normalization Rule Not Found.",Response.Status.NOT_FOUND);
				if (logger.isDebugEnabled()) {
					logger.debug("removeNormalizationRule(long) - end");
				}
				return response;
			}else{
				getNormalizationRuleManager().deleteRule(id);
				response = buildResponse("Normalization Rule deleted.",Response.Status.OK);
			}
		}catch (Exception ex){
			logger.error("removeNormalizationRule(long) - Internal exception found while deleting Normalization Rule.", ex);
			throw new WebApplicationException(
					buildResponse("Error found while deleting Normalization Rule. "+ ex.getMessage() , Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("removeNormalizationRule(long) - end");
		}
		return response;
	}
	
	/**
	 * Deletes a validation group after confirming it exists; a missing group gives a returned 404
	 * rather than an exception.
	 */
	@Override
	public Response removeValidationRuleGroup(long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("removeValidationRuleGroup(long) - start");
		}
		Response response = null;
		try {
			ValidationGroup vGroup = getValidationRuleGroupManager().getGroup(id);
			if (vGroup == null){
				response = buildResponse("Validation Group Not Found.",Response.Status.NOT_FOUND);
				if (logger.isDebugEnabled()) {
					logger.debug("removeValidationRuleGroup(long) - end");
				}
				return response;
			}else{
				getValidationRuleGroupManager().removeValidationGroupById(id);
				response = buildResponse("Validation Group deleted.",Response.Status.OK);
			}
		}catch (Exception ex){
			logger.error("removeValidationRuleGroup(long) - Internal exception found while deleting Validation Group.", ex);
			throw new WebApplicationException(
					buildResponse("Error found while deleting Validation Group. "+ ex.getMessage() , Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("removeValidationRuleGroup(long) - end");
		}
		return response;
	}
	
	/**
	 * Deletes a normalization group after confirming it exists, with the same returned-404, 200
	 * and thrown-500 outcomes as the other delete methods.
	 */
	@Override
	public Response removeNormalizationRuleGroup(long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("removeNormalizationRuleGroup(long) - start");
		}
		Response response = null;
		try {
			NormalizationGroup nGroup = getNormalizationRuleGroupManager().getGroup(id);
			if (nGroup == null){
				response = buildResponse("Normalization Group Not Found.",Response.Status.NOT_FOUND);
				if (logger.isDebugEnabled()) {
					logger.debug("removeNormalizationRuleGroup(long) - end");
				}
				return response;
			}else{
				getNormalizationRuleGroupManager().removeNormalizationGroupById(id);
				response = buildResponse("Normalization Group deleted.",Response.Status.OK);
			}
		}catch (Exception ex){
			logger.error("removeNormalizationRuleGroup(long) - Internal exception found while deleting Normalization Group.", ex);
			throw new WebApplicationException(
					buildResponse("Error found while deleting Normalization Group. "+ ex.getMessage() , Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("removeNormalizationRuleGroup(long) - end");
		}
		return response;
	}	
}
