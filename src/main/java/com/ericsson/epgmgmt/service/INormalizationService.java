/*
 * Declares the JAX-RS routes for normalization rules and rule groups under the shared epgrule
 * root. Writes accept RuleDto or GroupDto XML bodies, while reads return Rule entities typed by
 * ChangeCausingPredicate, or NormalizationGroup entities. Roles follow the verb: Create for POST,
 * Modify for PUT, Delete for DELETE, and View for GET.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.NormalizationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;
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
public interface INormalizationService {

	/**
	 * Create and update share this path and differ only by HTTP method.
	 */
	@POST
	@Path("/normalizationrule")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Create")
	public Response createNormalizationRule(RuleDto rule);
	
	/**
	 * The path has no id, so the rule being updated can only be identified from the body.
	 */
	@PUT
	@Path("/normalizationrule")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	public Response updateNormalizationRule(RuleDto rule);
	
	/**
	 * JAX-RS ignores the missing leading slash, so this matches the same path family as the reads.
	 */
	@DELETE
	@Path("normalizationrule/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeNormalizationRule(@PathParam("id") long id);

	/**
	 * The literal all segment wins over the id template, so this route is not parsed as an id
	 * lookup.
	 */
	@GET
	@Path("/normalizationrule/all")
	@Produces(MediaType.APPLICATION_XML)
    @RolesAllowed("EPGManager_View")
	public List<Rule<ChangeCausingPredicate>> getAllNormalizationRules();
	
	/**
	 * Returns a list even though it looks up a single id.
	 */
	@GET
	@Path("/normalizationrule/{id}")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleById(@PathParam("id") long id);
	
	/**
	 * The name comes from a query parameter on the bare rule path, which is also where create and
	 * update are mapped under other verbs.
	 */
	@GET
	@Path("/normalizationrule")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public List<Rule<ChangeCausingPredicate>> getNormalizationRuleByName(@QueryParam("name") String ruleName);
	
	/**
	 * The group routes mirror the rule routes but take a GroupDto body.
	 */
	@POST
	@Path("/normalizationrulegroup")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Create")
	public Response createNoramalizationRuleGroup(GroupDto group);
	
	
	
	@PUT
	@Path("/normalizationrulegroup")
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	public Response updateNoramalizationRuleGroup(GroupDto group);
	
	@DELETE
	@Path("/normalizationrulegroup/{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeNormalizationRuleGroup(@PathParam("id") long id);

	
	/**
	 * Returns NormalizationGroup entities rather than the GroupDto used for writes.
	 */
	@GET
	@Path("/normalizationrulegroup/all")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	public List<NormalizationGroup> getAllNormalizationGroups();
}
