package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.epgmgmt.data.PublisherDto;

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
 * This interface is for publisher management operations.
 */
@Path("/publishers")
public interface IEPGPublisherService {

	/**
	 * Create the publisher.
	 * 
	 * @param publisherDto
	 *            Publisher to be created.
	 */
	@POST
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Create")
	public Response create(PublisherDto publisherDto);

	/**
	 * Get all the publishers registered with CMS.
	 * 
	 * @return List of publishers.
	 */
	@GET
	@Path("/all")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public List<Publisher> getAllPublishers();

	/**
	 * Get the publisher by name.
	 * 
	 * @param name
	 *            name of publisher.
	 * @return Requested publisher.
	 */
	@GET
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public Publisher getPublisherByName(@QueryParam("name") String name);

	/**
	 * Get the publisher by id.
	 * 
	 * @param id
	 *            id of publisher.
	 * @return Requested publisher.
	 */
	@GET
	@Path("{id}")
	@Produces({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_View")
	public Publisher getPublisher(@PathParam("id") long id);

	/**
	 * Delete the publisher using id.
	 * 
	 * @param id
	 *            publisher id.
	 * @return Response message.
	 */
	@DELETE
	@Path("{id}")
	@RolesAllowed("EPGManager_Delete")
	public Response removePublisher(@PathParam("id") long id);

	/**
	 * Update the publisher.
	 * 
	 * @param publisherDto
	 *            Publisher to be updated.
	 */
	@PUT
	@Consumes({ MediaType.APPLICATION_XML })
	@RolesAllowed("EPGManager_Modify")
	public Response updatePublisher(PublisherDto publisherDto);

}
