/*
 * Decides whether an EPG task may be started by hand, returning null when it may and otherwise a
 * ready error response.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Task;

import javax.ws.rs.core.Response;

public class EPGExecuteTaskValidator {

    public Response validate(Task task) {
        // Checks run in a fixed order and the first failure wins: a missing task gives 404, then
        // not manual, inactive partner and disabled task each give 400.
        if (task == null) {
            return RestResponseWrapper.buildResponse("EPG task not found.", Response.Status.NOT_FOUND);
        }
        String taskType = task.getType().toString().toLowerCase();
        if (!task.isManual()) {
            return RestResponseWrapper.buildResponse("Trigger type of the EPG " + taskType
                    + " task must be on-demand.", Response.Status.BAD_REQUEST);
        }
        Partner partner = task.getPartner();
        String partnerType = partner.getPartnerType().toString();
        if (!partner.isActive()) {
            return RestResponseWrapper.buildResponse(partnerType + " is deactivated.", Response.Status.BAD_REQUEST);
        }
        if (!task.isEnabled()) {
            return RestResponseWrapper.buildResponse("EPG " + taskType + " task is disabled.", Response.Status.BAD_REQUEST);
        }
        return null;
    }
}
