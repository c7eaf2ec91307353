package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.RuleDto;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * 
 * This interface is for managing rule, group and entity mapping
 * 
 */
@Path("/epgrule")
public interface IEPGRuleService {

	/**
	 * List all entity mappings.
	 * 
	 * @return List<EntityMapping>
	 */
	@GET
	@Path("/entitymapping/all")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public List<EntityMapping> getAllEntityMappings();

	/**
	 * List the entity mappings of a table.
	 * 
	 * @param table
	 *            table name
	 * @return List<EntityMapping>
	 */
	@GET
	@Path("/entitymapping/{table}")
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public List<EntityMapping> getAllEntityMappingsByTable(@PathParam("table") String table);

	/**
	 * Get an entity mapping by its name.
	 * 
	 * @param name
	 *            entity mapping name
	 * @return EntityMapping
	 */
	@GET
	@Path("/entitymapping")
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public EntityMapping getEntityMappingsByName(@QueryParam("name") String name);

	/**
	 * API for creation of validation rule
	 * 
	 * @param rulePredicateDto
	 *            accept a RuleDto object in input parameter
	 * @return Response message
	 */
	@POST
	@Path("/validationrule")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Create")
	public Response createValidationRule(RuleDto rulePredicateDto);

	/**
	 * Modify a validation rule
	 * 
	 * @param rulePredicateDto
	 *            RuleDto object in input parameter
	 * @return Response message
	 */
	@PUT
	@Path("/validationrule")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Modify")
	public Response updateValidationRule(RuleDto rulePredicateDto);

	
	/**
	 * Remove a validation rule by id
	 * 
	 * @param id
	 *            id of the validation rule to delete
	 * @return Response message
	 */
	@DELETE
	@Path("validationrule/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeValidationRule(@PathParam("id") long id);


	/**
	 * List all available validation rules
	 * 
	 * @return List<Rule<LogPredicate>> collection
	 */
	@GET
	@Path("/validationrule/all")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public List<Rule<LogPredicate>> getAllValidationRules();
	
	
	/**
	 * Get Validation Rule by its id
	 * 
	 * @param id
	 *            validation rule id.
	 * @return List<Rule<LogPredicate>>
	 */
	@GET
	@Path("/validationrule/{id}")
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public List<Rule<LogPredicate>> getValidationRuleById(@PathParam("id") long id);
	
	/**
	 * Get Validation Rule by its name
	 * 
	 * @param name
	 *            validation rule name.
	 * @return List<Rule<LogPredicate>> collection
	 */
	@GET
	@Path("/validationrule")
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public List<Rule<LogPredicate>> getValidationRuleByName(@QueryParam("name") String name);
	
	
	/**
	 * API for creation of normalization rule
	 * 
	 * @param rulePredicateDto
	 *            accept a RuleDto object in input parameter
	 * @return Response message
	 */
	@POST
	@Path("/normalizationrule")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Create")
	public Response createNormalizationRule(RuleDto rulePredicateDto);

	/**
	 * Modify a normalization rule
	 * 
	 * @param rulePredicateDto
	 *            RuleDto object in input parameter
	 * @return Response message
	 */
	@PUT
	@Path("/normalizationrule")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Modify")
	public Response updateNormalizationRule(RuleDto rulePredicateDto);

	/**
	 * Remove a normalization rule by id
	 * 
	 * @param id
	 *            id of the normalization rule to delete
	 * @return Response message
	 */
	@DELETE
	@Path("normalizationrule/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeNormalizationRule(@PathParam("id") long id);
	
	/**
	 * List all available normalization rules
	 * 
	 * @return List<Rule<ChangeCausingPredicate>>
	 */
	@GET
	@Path("/normalizationrule/all")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public List<Rule<ChangeCausingPredicate>> getAllNormalizationRules();
	

	/**
	 * Get Normalization Rule by its id
	 * 
	 * @param id
	 *            normalization rule id.
	 * @return List<Rule<ChangeCausingPredicate>> collection
	 */
	@GET
	@Path("/normalizationrule/{id}")
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleById(@PathParam("id") long id);
	
	/**
	 * Get Normalization Rule by its name
	 * 
	 * @param name
	 *            normalization rule name.
	 * @return List<Rule<ChangeCausingPredicate>> collection
	 */
	@GET
	@Path("/normalizationrule")
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleByName(@QueryParam("name") String name);


	/**
	 * Create a validation group
	 * 
	 * @param validationRuleGroup
	 *            GroupDto object in input parameter
	 * @return Response message
	 */
	@POST
	@Path("/validationrulegroup")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Create")
	public Response createValidationRuleGroup(GroupDto validationRuleGroup);

	/**
	 * Update a validation group
	 * 
	 * @param validationRuleGroup
	 *            GroupDto object in input parameter
	 * @return Response message
	 */
	@PUT
	@Path("/validationrulegroup")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Modify")
	public Response updateValidationRuleGroup(GroupDto validationRuleGroup);
	
	/**
	 * Remove Validation group by id
	 * 
	 * @param id
	 *            validation group id
	 * @return Response message
	 */
	@DELETE
	@Path("/validationrulegroup/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeValidationRuleGroup(@PathParam("id") long id);
	
	/**
	 * Create a Normalization group
	 * 
	 * @param normalizationRuleGroup
	 *            GroupDto object in input parameter
	 * @return Response message
	 */
	@POST
	@Path("/normalizationrulegroup")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Create")
	public Response createNoramalizationRuleGroup(GroupDto normalizationRuleGroup);
	
	/**
	 * Update a Normalization group
	 * 
	 * @param normalizationRuleGroup
	 *            GroupDto object in input parameter
	 * @return Response message
	 */
	@PUT
	@Path("/normalizationrulegroup")
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Modify")
	public Response updateNoramalizationRuleGroup(GroupDto normalizationRuleGroup);
	
	/**
	 * Remove Normalization group by id
	 * 
	 * @param id
	 *            normalization group id
	 * @return Response message
	 */
	@DELETE
	@Path("/normalizationrulegroup/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeNormalizationRuleGroup(@PathParam("id") long id);
	
}
