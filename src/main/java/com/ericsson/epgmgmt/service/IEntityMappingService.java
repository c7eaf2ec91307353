/*
 * Read-only JAX-RS lookups of entity mappings under the shared epgrule root, all behind the View
 * role. Results are serialized to XML.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/epgrule")
public interface IEntityMappingService {

	/**
	 * The literal all segment outranks the table template in JAX-RS matching, so all is not read
	 * as a table name.
	 */
	@GET
	@Path("/entitymapping/all")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	public List<EntityMapping> getAllEntityMappings();
	
	/**
	 * Returns every mapping for the named table as a list.
	 */
	@GET
	@Path("/entitymapping/{table}")
	@RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public List<EntityMapping> getAllEntityMappingsByTable(@PathParam("table") String tableName);
	
	/**
	 * The name comes from a query parameter, and the result is a single mapping rather than a
	 * list.
	 */
	@GET
	@Path("/entitymapping")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public EntityMapping getEntityMappingsByName(@QueryParam("name") String entityMappingName);
}
