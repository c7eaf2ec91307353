/*
 * Builds the plain-text report returned by GET /status to callers with the EPGManager_View role.
 * getStatus creates one StringBuilder and hands it to the plugin section and then the statistics
 * section, which append into it in that order. Each section fetches its manager beans by name from
 * ApplicationContextUtil and catches every exception itself, so a failing section only shortens
 * the report and the request still returns text.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IEPGScheduleManager;
import com.ericsson.cms.epgmgmt.service.IHeadendManager;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * REST Service that displays the status of the EPGManager
 *
 */
@Path("/status")
public class Status {
	/**
	 * Log instance.
	 */
	private static Log logger = LogFactory.getLog(Status.class);

	/**
	 * Service method for GET URL to status.
	 *
	 * @return String containing the current system status
	 */
	@GET
	@Produces("text/plain")
	@RolesAllowed("EPGManager_View")
	public String getStatus() {
		StringBuilder response = new StringBuilder();
		response.append("\n\n Plugins loaded: \n");

		// get all plugins data
		getAllPluginsLoaded(response);

		response.append("\n\n EPG Statistics \n");

		getEPGStats(response);

		return response.toString();
	}

	/**
	 * set response with plugin data
	 * @param response
	 */
	private void getAllPluginsLoaded(StringBuilder response) {
		try {
			IEPGMetadataManager manager = ApplicationContextUtil.getBean("epgMetadataManager", IEPGMetadataManager.class);

			List<EpgFormat> epgFormats = manager.getAllEpgFormatDetails();
			// A null or empty list both produce the placeholder line, and the early return skips
			// the loop.
			if (epgFormats == null || epgFormats.isEmpty()) {
				response.append(" No plug-in loaded \n");
				return;
			}

			for (EpgFormat epgFormat : manager.getAllEpgFormatDetails()) {
				response.append(epgFormat.toString() + " Info: " + epgFormat.getInfo() + " Last updated on: " + epgFormat.getUpdateDate() + "\n");
			}

		} catch (Exception e) {
			// Only the message is logged, and lines already appended stay in the report.
			logger.error(e.getMessage());
		}
	}

	/**
	 * set response with epg statistic
	 * @param response
	 */
	private void getEPGStats(StringBuilder response) {
		try {
			IHeadendManager hm = ApplicationContextUtil.getBean("headendManager", IHeadendManager.class);

			// The summary is appended with no separator, and the schedule window follows on the
			// same stretch of text, ending with a newline.
			response.append(hm.getEpgSummary());

			IEPGScheduleManager sm = ApplicationContextUtil.getBean("epgScheduleManager", IEPGScheduleManager.class);
			response.append(sm.getScheduleWindow() + "\n");

		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

}
