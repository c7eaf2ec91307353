package com.ericsson.epgmgmt.service;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * RestFul service for Ingestion task to execute ingest process.
 */
@Path("/executeIngestion")
public interface IEPGExecuteIngestService {
	
	/**
	 * It will execute ingestTask by task id.
	 * 
	 * @param ingestTaskId
	 *            it is a task id which need to run.
	 */
	@GET
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	public Response executeIngestProcess(
			@QueryParam("ingestTaskId") long ingestTaskId);
}
