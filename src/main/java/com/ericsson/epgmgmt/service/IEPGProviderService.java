package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.epgmgmt.data.ProviderDto;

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
 * This interface is for Provider management operations.
 */
@Path("/providers")
public interface IEPGProviderService {

	/**
	 * Create the provider.
	 * 
	 * @param providerDto
	 *            Provider to be created.
	 */
	@POST
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Create")
	public Response create(ProviderDto providerDto);

	/**
	 * Get all the providers registered with CMS.
	 * 
	 * @return List of provider.
	 */
	@GET
	@Path("/all")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public List<Provider> getAllProviders();

	/**
	 * Get the provider by name.
	 * 
	 * @param name
	 *            name of provider.
	 * @return Requested provider.
	 */
	@GET
	@RolesAllowed("EPGManager_View")
	@Produces({ MediaType.APPLICATION_XML })
	public Provider getProviderByName(@QueryParam("name") String name);
	
	/**
	 * Get the provider by id.
	 * 
	 * @param id
	 *            id of provider.
	 * @return Requested provider.
	 */
	@GET
	@Path("{id}")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public Provider getProvider(@PathParam("id") long id);

	/**
	 * Delete the provider using id.
	 * 
	 * @param id
	 *            provider id.
	 * @return Response message.
	 */
	@DELETE
	@Path("{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removeProvider(@PathParam("id") long id);

	/**
	 * Update the provider.
	 * 
	 * @param providerDto
	 *            Provider to be updated.
	 */
	@PUT
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Modify")
	public Response updateProvider(ProviderDto providerDto);

}
