/*
 * Checks the on-demand run routes on tasks created through PartnerApiSupport. After a run, /status
 * is read to find it recorded with its task, type and partner. Refusals are checked by status and
 * text: a bad id, an unknown task, a scheduled trigger, a disabled task, bad export settings and a
 * deactivated provider.
 */
package com.ericsson.epgmgmt.service;

import org.junit.Test;

/**
 * The on-demand runs: GET /executeIngestion and GET /executeExport, and the runs that /status then shows.
 */
public class ExecuteApiTest extends PartnerApiSupport {

    @Test
    public void executeIngestionRecordsTheRun() throws Exception {
        String provider = unique("provider");
        // The task sits under a new provider, so the status line can name that partner.
        long taskId = createTask(createPartner("provider", provider), ingestTask("on-demand ingest"));
        assertHas(expect(200, call("GET", "/executeIngestion?ingestTaskId=" + taskId, null)),
                "EPG ingest Process Triggered.");
        assertHas(expect(200, call("GET", "/status", null)), "INGEST: ",
                "Last run: task " + taskId + " (on-demand ingest, INGEST, partner " + provider + ")");
    }

    @Test
    public void executeExportRecordsTheRunWithItsSettings() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        String receiver = unique("receiver");
        long taskId = createTask(createPartner("receiver", receiver), exportTask("on-demand export", providerId));
        // The export settings sent in the query come back in the status line, and the schedule
        // dates are echoed as sent.
        assertHas(expect(200, call("GET", "/executeExport?exportTaskId=" + taskId + "&stationIdFilterType=include"
                + "&stationId=12_34&headendId=5&scheduleStartTime=2026-03-01&scheduleEndTime=2026-03-07", null)),
                "EPG receiver export process triggered.");
        assertHas(expect(200, call("GET", "/status", null)), "EXPORT: ",
                "Last run: task " + taskId + " (on-demand export, EXPORT, partner " + receiver
                        + ") export setting [stationIdFilterType=include, stationId=12_34, headendId=5",
                "Schedule window: 2026-03-01 to 2026-03-07");
    }

    @Test
    public void executeChecksTheTaskItsPartnerAndTheExportSettings() throws Exception {
        // An id of 0 is refused as invalid, while a well-formed unknown id answers 404.
        assertHas(expect(400, call("GET", "/executeIngestion?ingestTaskId=0", null)), "EPG ingest task Id is invalid.");
        assertHas(expect(404, call("GET", "/executeIngestion?ingestTaskId=987654321", null)), "EPG task not found.");
        assertHas(expect(404, call("GET", "/executeExport?exportTaskId=987654321", null)), "EPG task not found.");

        String name = unique("provider");
        long providerId = createPartner("provider", name);
        long scheduled = createTask(providerId, task("scheduled", "INGEST", schedule("0 0 1 * * ?"), "XMLTV",
                fileEndpoint(), null));
        long disabled = createTask(providerId, ingestTask("disabled").replace("<isEnabled>true", "<isEnabled>false"));
        long receiverId = createPartner("receiver", unique("receiver"));
        long export = createTask(receiverId, exportTask("export", providerId));
        assertHas(expect(400, call("GET", "/executeIngestion?ingestTaskId=" + scheduled, null)),
                "Trigger type of the EPG ingest task must be on-demand.");
        assertHas(expect(400, call("GET", "/executeIngestion?ingestTaskId=" + disabled, null)),
                "EPG ingest task is disabled.");
        // Both the station id and the end time are bad, and one 400 answer names both.
        assertHas(expect(400, call("GET", "/executeExport?exportTaskId=" + export + "&stationId=x&scheduleEndTime=soon",
                null)), "Station Id is invalid.", "End time (yyyy-MM-dd) is invalid.");

        long onDemand = createTask(providerId, ingestTask("on-demand"));
        // Deactivating the provider through PUT makes its on-demand task refuse to run.
        expect(200, call("PUT", "/partners/" + providerId, partner("provider", name, false)));
        assertHas(expect(400, call("GET", "/executeIngestion?ingestTaskId=" + onDemand, null)),
                "Provider is deactivated.");
    }
}
