package com.ericsson.epgmgmt.service;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The list call gets the servlet request injected by the runtime; the detail call takes formatId
 * from the path as plain text.
 */
@Path("/epgformats")
public interface IEPGFormatService {

	/**
	 * @return List of EPG Formats
	 */
	@GET
	@Produces(MediaType.APPLICATION_XML)
	Response getEpgFormats(@Context HttpServletRequest request);
	
	/**
	 * @param formatId Database Id of the EPG format
	 * @return EPG Format Details by Format ID
	 */
	@GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("{formatId}")
	Response getEpgFormat(@PathParam("formatId") String formatId);
}
