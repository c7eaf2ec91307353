/*
 * Declares the JAX-RS routes for a partner's tasks. Each route sits under a partner id and carries
 * a role: View for reads, Create for POST, Modify for PUT, Delete for DELETE. Reads and writes use
 * XML, apart from delete.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Task;

import javax.annotation.security.RolesAllowed;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Uses the same root path as the partner routes, so every route here starts with a partner id
 * followed by the tasks segment.
 */
@Path("/partners")
public interface IEPGTaskService {

	/**
	 * Get all tasks related to the partner including ungroup task and group task
	 * 
	 * @return Response (XML format) of the partner's tasks.
	 */
	@GET
	@Path("{partnerId}/tasks")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	Response getTasks(@Context HttpServletRequest request,
			@PathParam("partnerId") long partnerId);

	/**
	 * Picks one task by both the partner id and the task id from the path.
	 */
	@GET
	@Path("{partnerId}/tasks/{taskId}")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	Response getTask(@Context HttpServletRequest request,
			@PathParam("partnerId") long partnerId,
			@PathParam("taskId") long taskId);

	@POST
	@Path("{partnerId}/tasks")
	@Produces(MediaType.APPLICATION_XML)
	@Consumes(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Create")
	Response createTask(@Context HttpServletRequest request,
			@PathParam("partnerId") long partnerId, Task task);

	
	/**
	 * Produces plain text, not XML like the other task routes.
	 */
	@DELETE
	@Path("{partnerId}/tasks/{taskId}")
	@Produces(MediaType.TEXT_PLAIN)
	@RolesAllowed("EPGManager_Delete")
	Response deleteTask(@PathParam("partnerId") long partnerId,
			@PathParam("taskId") long taskId);

	/**
	 * Both ids come from the path, and the full Task is sent as the XML body.
	 */
	@PUT
	@Path("{partnerId}/tasks/{taskId}")
	@Consumes(MediaType.APPLICATION_XML)
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	Response updateTask(@Context HttpServletRequest request,
			@PathParam("partnerId") long partnerId,
			@PathParam("taskId") long taskId, Task task);
}
