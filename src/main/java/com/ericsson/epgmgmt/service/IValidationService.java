/*
 * Declares the JAX-RS routes for validation rules and validation rule groups under the shared
 * epgrule root. Writes take RuleDto or GroupDto XML bodies, while reads return Rule entities typed
 * by LogPredicate, or ValidationGroup entities. Each verb needs its own role: Create, Modify,
 * Delete, or View.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationGroup;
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

@Path("/epgrule")
public interface IValidationService {

	/**
	 * POST here and PUT below use the same path, with the method alone choosing create or update.
	 */
	@POST
	@Path("/validationrule")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Create")
	public Response createValidationRule(RuleDto rule);
	
	/**
	 * The path has no id, so the target rule is identified from the body.
	 */
	@PUT
	@Path("/validationrule")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	public Response updateValidationRule(RuleDto rule);
	
	/**
	 * The missing leading slash makes no difference to JAX-RS matching.
	 */
	@DELETE
	@Path("validationrule/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeValidationRule(@PathParam("id") long id);

	/**
	 * The literal all segment is matched ahead of the id template.
	 */
	@GET
	@Path("/validationrule/all")
	@Produces(MediaType.APPLICATION_XML)
    @RolesAllowed("EPGManager_View")
	public List<Rule<LogPredicate>> getAllValidationRules();
	
	/**
	 * Returns a list, not a single rule, for one id.
	 */
	@GET
	@Path("/validationrule/{id}")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public List<Rule<LogPredicate>> getValidationRuleById(@PathParam("id") long id);
	
	/**
	 * The name is taken from a query parameter, not the path.
	 */
	@GET
	@Path("/validationrule")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public List<Rule<LogPredicate>> getValidationRuleByName(@QueryParam("name") String ruleName);
	
	/**
	 * The group routes mirror the rule routes, with GroupDto as the body.
	 */
	@POST
	@Path("/validationrulegroup")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Create")
	public Response createValidationRuleGroup(GroupDto group);
	
	
	
	@PUT
	@Path("/validationrulegroup")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	public Response updateValidationRuleGroup(GroupDto group);
	
	@DELETE
	@Path("/validationrulegroup/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeValidationRuleGroup(@PathParam("id") long id);

	
	/**
	 * Returns ValidationGroup entities rather than the GroupDto used for writes.
	 */
	@GET
	@Path("/validationrulegroup/all")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	public List<ValidationGroup> getAllValidationGroups();
}
