/*
 * Drives the /partners/{id}/tasks routes through mocked HTTP calls, using base-class helpers to
 * build partners, task XML and settings. Tests check both status codes and the validation messages
 * in the body. One test follows a task through its whole lifecycle, and one checks that a
 * view-only role is refused writes but can still list. Another stores a task with its settings
 * through the manager beans and deletes it over HTTP. The rest send invalid bodies and show that
 * one request can report several problems at once.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collections;
import java.util.LinkedHashSet;

import org.junit.Test;

import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;
import com.ericsson.cms.epgmgmt.service.ITaskManager;

/**
 * The /partners/{id}/tasks routes, with the checks of EPGTaskService and TaskValidator.
 */
public class TaskApiTest extends PartnerApiSupport {

    /**
     * An FTP endpoint with no server, folder or file name, port 0 and retry values of -1, so that
     * a single create collects every endpoint message at once.
     */
    private static final String FTP = "<endpoint><endpointType>ftp</endpointType><port>0</port><retryCount>-1</retryCount>"
            + "<retryDelay>-1</retryDelay></endpoint>";

    /**
     * Posts the task XML to the partner's tasks route and hands expect the status the call should
     * answer with; the returned body is then searched for messages.
     */
    private static String create(long partnerId, String xml, int status) throws Exception {
        return expect(status, call("POST", "/partners/" + partnerId + "/tasks", xml));
    }

    /**
     * The task is reachable only under its own partner. Another partner's path or an unknown
     * partner gets 404, except that a create under an unknown partner gets 400.
     */
    @Test
    public void listGetCreateUpdateAndDeleteTasks() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        long otherId = createPartner("provider", unique("provider"));
        String settings = setting("IngestionConfig", "{\"OverwriteWithEmpty\":true,\"TruncateProduction\":\"false\"}");
        // The task is sent with format code xmltv and comes back with the display name XMLTV, a
        // UTC value, the format's path and the given setting.
        String created = create(providerId, task("ingest", "INGEST", ONDEMAND, "xmltv", fileEndpoint(), settings), 201);
        assertHas(created, "<name>ingest</name>", "<formatName>XMLTV</formatName>", "<value>UTC</value>",
                "/epgmgr/epgformats/xmltv\"", "<key>IngestionConfig</key>");
        long taskId = firstId(created);
        String taskUri = "/partners/" + providerId + "/tasks/" + taskId;

        assertHas(expect(200, call("GET", "/partners/" + providerId + "/tasks", null)), "<name>ingest</name>",
                "href=\"http://localhost:8080/epgmgr" + taskUri + "\"");
        assertHas(expect(200, call("GET", taskUri, null)), "<endpointType>file</endpointType>");
        assertEquals(404, call("GET", "/partners/" + otherId + "/tasks/" + taskId, null).getStatus());
        assertEquals(404, call("GET", "/partners/987654321/tasks", null).getStatus());
        assertHas(create(987654321, ingestTask("ingest"), 400), "Partner does not exist");

        // The update names the format by its display name, XMLTV, and uses a schedule trigger. Its
        // settings replace the stored ones instead of being added to them, so IngestionConfig is
        // gone afterwards.
        expect(200, call("PUT", taskUri, task("renamed", "INGEST", schedule("0 30 2 * * ?"), "XMLTV", fileEndpoint(),
                setting("LAST_FORMAT", "{\"LAST_FORMAT\":\"xmltv\"}"))));
        String updated = expect(200, call("GET", taskUri, null));
        assertHas(updated, "<name>renamed</name>", "<triggerValue>0 30 2 * * ?", "<key>LAST_FORMAT</key>");
        assertFalse(updated, updated.contains("IngestionConfig"));
        assertEquals(404, call("PUT", "/partners/" + otherId + "/tasks/" + taskId, ingestTask("x")).getStatus());

        // After a delete, both a GET and a second DELETE answer 404, and the list no longer holds
        // the task.
        expect(200, call("DELETE", taskUri, null));
        assertEquals(404, call("GET", taskUri, null).getStatus());
        assertEquals(404, call("DELETE", taskUri, null).getStatus());
        assertFalse(expect(200, call("GET", "/partners/" + providerId + "/tasks", null)).contains("renamed"));
    }

    /**
     * callAs sends each request under the given role. The list under that role shows the kept task
     * but no name starting with viewer-, so none of the refused writes was stored.
     */
    @Test
    public void viewOnlyUserMayNotCreateUpdateOrDeleteTasks() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        String taskUri = "/partners/" + providerId + "/tasks/" + createTask(providerId, ingestTask("kept"));
        assertEquals(403, callAs("POST", "/partners/" + providerId + "/tasks", ingestTask("viewer-made"),
                "EPGManager_View").getStatus());
        assertEquals(403, callAs("PUT", taskUri, ingestTask("viewer-renamed"), "EPGManager_View").getStatus());
        assertEquals(403, callAs("DELETE", taskUri, null, "EPGManager_View").getStatus());
        String tasks = expect(200, callAs("GET", "/partners/" + providerId + "/tasks", null, "EPGManager_View"));
        assertHas(tasks, "<name>kept</name>");
        assertFalse(tasks, tasks.contains("viewer-"));
    }

    /**
     * The task and its setting are stored through the taskManager bean rather than the route. The
     * 404 afterwards shows that the delete went through even though a setting was attached.
     */
    @Test
    public void aTaskStoredWithItsSettingsCanBeDeleted() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        // task.getId() is read after createTask, so that call has to set the id on this same
        // object.
        Task task = new Task();
        task.setName("stored");
        task.setPartner(ApplicationContextUtil.getBean("partnerManager", IPartnerManager.class).getPartner(providerId));
        TaskSetting setting = new TaskSetting();
        setting.setKey("LAST_FORMAT");
        task.setTaskSettings(new LinkedHashSet<TaskSetting>(Collections.singleton(setting)));
        ApplicationContextUtil.getBean("taskManager", ITaskManager.class).createTask(task);
        expect(200, call("DELETE", "/partners/" + providerId + "/tasks/" + task.getId(), null));
        assertEquals(404, call("GET", "/partners/" + providerId + "/tasks/" + task.getId(), null).getStatus());
    }

    /**
     * A provider may not hold an EXPORT task. An empty trigger and a FREQUENCY trigger both fail
     * on create, and an inactive partner is refused.
     */
    @Test
    public void createChecksThePartnerTypeTriggerAndActivity() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        assertHas(create(providerId, exportTask("export", providerId), 400),
                "Partner type is Provider but task type is EXPORT");
        assertHas(create(providerId, task("t", "INGEST", "", "XMLTV", fileEndpoint(), null), 400),
                "Task trigger type is not right.");
        // On create, a FREQUENCY trigger is refused even with a numeric value; only an update goes
        // on to check the value itself.
        assertHas(create(providerId, task("t", "INGEST", "<triggerType>FREQUENCY</triggerType><triggerValue>5"
                + "</triggerValue>", "XMLTV", fileEndpoint(), null), 400), "Task trigger type is not right.");
        String name = unique("inactive");
        long inactiveId = firstId(expect(201, call("POST", "/partners", partner("receiver", name, false))));
        // The export task names providerId, an existing provider, so the message shown here is the
        // inactive-partner one.
        assertHas(create(inactiveId, exportTask("export", providerId), 400), "Partner is not active");
    }

    @Test
    public void validatorRequiresNameFormatEndpointAndTrigger() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        long taskId = createTask(providerId, ingestTask("used"));
        // A blank name, the unknown format nosuch and an empty endpoint yield all three messages
        // in one answer. The apostrophe comes back as the XML entity &apos;.
        assertHas(create(providerId, task(" ", "INGEST", ONDEMAND, "nosuch", "", null), 400),
                "Task name can&apos;t be empty", "Epg format is required", "endpoint is required");
        // A name already used by a task of the same partner is refused.
        assertHas(create(providerId, ingestTask("used"), 400), "Task with the given name[used] already exists.");
        // On update an empty trigger gives "trigger type is required", not the create check's
        // message.
        assertHas(expect(400, call("PUT", "/partners/" + providerId + "/tasks/" + taskId,
                task("used", "INGEST", "", "XMLTV", fileEndpoint(), null))), "trigger type is required");
    }

    @Test
    public void validatorChecksTriggerValuesAndEndpoints() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        String taskUri = "/partners/" + providerId + "/tasks/" + createTask(providerId, ingestTask("t"));
        // Hour 25 makes the expression invalid.
        assertHas(create(providerId, task("a", "INGEST", schedule("0 0 25 * * ?"), "XMLTV", fileEndpoint(), null), 400),
                "The trigger value is not a valid crontab express.");
        // Six expressions joined by | go over the limit of five.
        assertHas(create(providerId, task("b", "INGEST", schedule("1 1 1 * * ?|2 2 2 * * ?|3 3 3 * * ?|4 4 4 * * ?|"
                + "5 5 5 * * ?|6 6 6 * * ?"), "XMLTV", fileEndpoint(), null), 400),
                "The trigger value contains 5 crontab express at most.");
        // An empty schedule value together with the FTP endpoint gives seven messages in one
        // answer.
        assertHas(create(providerId, task("c", "INGEST", schedule(""), "XMLTV", FTP, null), 400),
                "Trigger value is required.", "Server IP/HostName is required.", "Server port is not right.",
                "Retry Count should be positive.", "Retry Delay should be positive.", "Folder name is required.",
                "File name is required.");
        // Only an update reaches the frequency trigger's own check.
        assertHas(expect(400, call("PUT", taskUri, task("t", "INGEST", "<triggerType>FREQUENCY</triggerType>"
                + "<triggerValue>hourly</triggerValue>", "XMLTV", fileEndpoint(), null))), "Trigger value is not a number.");
        // The value 007 is accepted and read back as 7, so the value is stored as a parsed number,
        // not as the text that was sent.
        expect(200, call("PUT", taskUri, task("t", "INGEST", "<triggerType>FREQUENCY</triggerType><triggerValue>007"
                + "</triggerValue>", "XMLTV", fileEndpoint(), null)));
        assertHas(expect(200, call("GET", taskUri, null)), "<triggerValue>7</triggerValue>");
    }

    /**
     * Two tasks may not share an endpoint, even under different partners, and the message names
     * the task that already holds it. Updating a task with its own endpoint is still accepted.
     */
    @Test
    public void validatorRefusesAnEndpointOfAnotherTask() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        // Built once, so both tasks send exactly the same endpoint XML.
        String endpoint = fileEndpoint();
        long taskId = createTask(providerId, task("first", "INGEST", ONDEMAND, "XMLTV", endpoint, null));
        long otherId = createPartner("provider", unique("provider"));
        assertHas(create(otherId, task("second", "INGEST", ONDEMAND, "XMLTV", endpoint, null), 400),
                "The retrieval protocol conflict withs another task: first");
        expect(200, call("PUT", "/partners/" + providerId + "/tasks/" + taskId,
                task("first", "INGEST", ONDEMAND, "XMLTV", endpoint, null)));
    }

    /**
     * An EXPORT task needs a PublishFilters setting; with none, or with only another key, the
     * create answers "Task settings are required.".
     */
    @Test
    public void validatorChecksExportSettingsAndPluginProperties() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        long receiverId = createPartner("receiver", unique("receiver"));
        assertHas(create(receiverId, task("e", "EXPORT", ONDEMAND, "XMLTV", fileEndpoint(), null), 400),
                "Task settings are required.");
        assertHas(create(receiverId, task("e", "EXPORT", ONDEMAND, "XMLTV", fileEndpoint(), setting("Other", "{}")),
                400), "Task settings are required.");
        assertHas(create(receiverId, task("e", "EXPORT", ONDEMAND, "XMLTV", fileEndpoint(),
                setting("PublishFilters", "{}")), 400), "Schedule time is required.", "Provider is required.",
                "Program-Exclude is required.");
        // Day values 0 and 15, a week value given as a string, a receiver id listed as a provider
        // and the value maybe for Program-Exclude each add their own message. The week and month
        // messages are matched by their start only.
        assertHas(create(receiverId, task("e", "EXPORT", ONDEMAND, "XMLTV", fileEndpoint(),
                setting("PublishFilters", "{\"ScheduleTime-ByDay\":[0,15],\"ScheduleTime-ByWeek\":[\"2\"],"
                        + "\"ScheduleTime-ByMonth\":[3],\"Provider-Include\":[" + receiverId + "],"
                        + "\"Program-Exclude\":\"maybe\"}")), 400),
                "Schedule time (by day) should is between 0 and 14", "Schedule time (by week) should be",
                "Schedult time (by month) should be", "Provider does not exist.", "Program-Exclude is true or false.");
        // A TVAnytime export needs the serviceIdPrefix plugin property; the next create supplies
        // it after the endpoint and is accepted.
        assertHas(create(receiverId, task("e", "EXPORT", ONDEMAND, "TVAnytime", fileEndpoint(),
                publishFilters(providerId)), 400), "Service id prefix: A value is required.");
        assertHas(create(receiverId, task("e", "EXPORT", ONDEMAND, "TVAnytime", fileEndpoint().replace("</endpoint>",
                "</endpoint><pluginPropertyValues><pluginPropertyValue><value>tv.</value><pluginProperty>"
                        + "<propertyName>serviceIdPrefix</propertyName></pluginProperty></pluginPropertyValue>"
                        + "</pluginPropertyValues>"), publishFilters(providerId)), 201), "<value>tv.</value>");
        // An ETV export needs no installed format.
        assertHas(create(receiverId, task("etv", "EXPORT", ONDEMAND, "ETV", fileEndpoint(), publishFilters(providerId)),
                201), "<formatName>ETV</formatName>");
    }

    /**
     * FollowingIngestion ids are taken as strings or as numbers. leadingTask already has plainTask
     * as its follower, so it may not itself follow another task.
     */
    @Test
    public void validatorChecksIngestSettings() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        long otherId = createPartner("provider", unique("provider"));
        long foreignTask = createTask(otherId, ingestTask("foreign"));
        long plainTask = createTask(providerId, ingestTask("plain"));
        long leadingTask = createTask(providerId, task("leading", "INGEST", ONDEMAND, "XMLTV", fileEndpoint(),
                setting("FollowingIngestion", "{\"FollowingIngestion\":[" + plainTask + "]}")));
        // A single create reports the foreign task, the unknown id, the chained follower and each
        // bad IngestionConfig and LAST_FORMAT value. An overwriteWithEmpty value is reported as
        // missing even though the setting leaves it out.
        assertHas(create(providerId, task("t", "INGEST", ONDEMAND, "XMLTV", fileEndpoint(),
                setting("FollowingIngestion", "{\"FollowingIngestion\":[\"" + foreignTask + "\",\"987654321\","
                        + leadingTask + "]}") + setting("IngestionConfig", "{\"TruncateProduction\":\"yes\"}")
                        + setting("LAST_FORMAT", "{\"LAST_FORMAT\":\"\"}")), 400),
                "Task (" + foreignTask + ") in following ingest belongs another partner.",
                "Task (987654321) in following ingest does not exist.",
                "Task can&apos;t have a following task(" + leadingTask + ") which has following ingest task .",
                "ingestion config[overwriteWithEmpty] has no value.",
                "ingestion config[TruncateProduction] value should be true or false.",
                "in lastFormat config[lastFormat] has no value.");
    }
}
