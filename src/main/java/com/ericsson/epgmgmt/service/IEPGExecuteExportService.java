package com.ericsson.epgmgmt.service;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * RestFul service iterface to execute export task.
 */
@Path("/executeExport")
public interface IEPGExecuteExportService {

	/**
	 * It will execute exportTask by task id, stationIdFilterType, stationID, headEndId
	 *   and scheduleStartTime and scheduleEndTime.
	 * @param exportTaskId exportTask need to execute. 
	 * @param stationIdFilterType filter type applied to the station ids.
	 * @param stationId station ids, separated by ",".
	 * @param headEndId headend ids, separated by ",".
	 * @param scheduleStartTime Schedule start time for export
	 * @param scheduleEndTime Schedule end time for export
	 * @return HTTP response of the export execution.
	 */
	@GET
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Modify")
	public Response executeExportProcess(
			@QueryParam("exportTaskId") long exportTaskId,
			@QueryParam("stationIdFilterType") String stationIdFilterType,
			@QueryParam("stationId") String stationId,
			@QueryParam("headendId") String headEndId,
			@QueryParam("scheduleStartTime") String scheduleStartTime,
			@QueryParam("scheduleEndTime") String scheduleEndTime);
}
