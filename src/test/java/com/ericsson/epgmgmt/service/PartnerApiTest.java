/*
 * Exercises the /partners routes with PartnerApiSupport's builders: list by type, read, create,
 * update, delete, role checks, and export and import. Every partner name comes from unique, so the
 * tests share the store without meeting each other's partners. Import is checked twice. First an
 * export of one partner, renamed, creates a copy, and the copy's edited export then updates it in
 * place. Then a body full of bad values answers every converter message at once and stores
 * nothing.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

/**
 * The /partners routes: list, get, create, update, delete, export and import.
 */
public class PartnerApiTest extends PartnerApiSupport {

    @Test
    public void listAllOrByTypeAndRefuseOtherTypes() throws Exception {
        String provider = unique("provider");
        String receiver = unique("receiver");
        long providerId = createPartner("provider", provider);
        createPartner("receiver", receiver);

        // The list links each partner by an absolute href that ends in its id.
        assertHas(expect(200, call("GET", "/partners", null)), provider, receiver,
                "href=\"http://localhost:8080/epgmgr/partners/" + providerId + "\"");
        String providers = expect(200, call("GET", "/partners?type=provider", null));
        assertTrue(providers.contains(provider) && !providers.contains(receiver));
        // The type filter ignores case, as Receiver shows, but refuses any type other than
        // provider or receiver.
        String receivers = expect(200, call("GET", "/partners?type=Receiver", null));
        assertTrue(receivers.contains(receiver) && !receivers.contains(provider));
        assertHas(expect(400, call("GET", "/partners?type=publisher", null)),
                "The query string type should be provider or receiver");
    }

    @Test
    public void getAnswersThePartnerOr404() throws Exception {
        String name = unique("receiver");
        long id = createPartner("receiver", name);
        assertHas(expect(200, call("GET", "/partners/" + id, null)), "<receiver>", "<name>" + name + "</name>",
                "<partnerType>Receiver</partnerType>");
        // A well-formed id that is not stored answers 404.
        assertEquals(404, call("GET", "/partners/987654321", null).getStatus());
    }

    @Test
    public void createRefusesAMissingOrUsedName() throws Exception {
        String name = unique("provider");
        assertHas(expect(201, call("POST", "/partners", partner("provider", name, true))), "<provider><id>");
        // A body with no name is a 400. A name already taken is a 409, even when the other partner
        // is of a different type.
        assertHas(expect(400, call("POST", "/partners", "<provider><contact>Ann</contact></provider>")),
                "The field name is required");
        assertHas(expect(409, call("POST", "/partners", partner("receiver", name, true))), "The partner name is used");
    }

    @Test
    public void updateChecksIdTypeAndNameAndDeactivationDisablesTheTasks() throws Exception {
        String name = unique("provider");
        long id = createPartner("provider", name);
        long taskId = createTask(id, ingestTask(unique("task")));
        String used = unique("receiver");
        createPartner("receiver", used);

        assertEquals(404, call("PUT", "/partners/987654321", partner("provider", name, true)).getStatus());
        // Changing the kind from provider to receiver is refused; the apostrophe comes back
        // escaped as &apos; in the XML answer.
        assertHas(expect(400, call("PUT", "/partners/" + id, partner("receiver", name, true))),
                "The partner&apos;s type is not changable");
        // Renaming onto another partner's name is a conflict.
        assertHas(expect(409, call("PUT", "/partners/" + id, partner("provider", used, true))),
                "The partner name is used");

        String renamed = unique("renamed");
        // One PUT both renames and deactivates. The reads below show both, and show that the
        // partner's task was switched off as well.
        expect(200, call("PUT", "/partners/" + id, partner("provider", renamed, false)));
        assertHas(expect(200, call("GET", "/partners/" + id, null)), renamed, "<active>false</active>");
        assertHas(expect(200, call("GET", "/partners/" + id + "/tasks/" + taskId, null)),
                "<isEnabled>false</isEnabled>");
    }

    @Test
    public void deleteRemovesThePartnerWithItsTasks() throws Exception {
        long id = createPartner("provider", unique("provider"));
        long taskId = createTask(id, ingestTask(unique("task")));
        // Deleting the partner takes its task along, and a second delete answers 404.
        expect(200, call("DELETE", "/partners/" + id, null));
        assertEquals(404, call("GET", "/partners/" + id, null).getStatus());
        assertEquals(404, call("GET", "/partners/" + id + "/tasks/" + taskId, null).getStatus());
        assertEquals(404, call("DELETE", "/partners/" + id, null).getStatus());
    }

    @Test
    public void viewOnlyUserMayNotCreateUpdateDeleteOrImportPartners() throws Exception {
        String name = unique("provider");
        long id = createPartner("provider", name);
        String other = unique("viewer");
        // Every write route, import included, refuses the View role with 403, while the same role
        // may still read.
        assertEquals(403, callAs("POST", "/partners", partner("provider", other, true), "EPGManager_View").getStatus());
        assertEquals(403, callAs("PUT", "/partners/" + id, partner("provider", other, false), "EPGManager_View")
                .getStatus());
        assertEquals(403, callAs("DELETE", "/partners/" + id, null, "EPGManager_View").getStatus());
        assertEquals(403, callAs("POST", "/partners/import", "<partners>" + partner("provider", other, true)
                + "</partners>", "EPGManager_View").getStatus());
        assertHas(expect(200, callAs("GET", "/partners/" + id, null, "EPGManager_View")), name, "<active>true</active>");
        // None of the refused calls stored the viewer's partner.
        assertFalse(expect(200, call("GET", "/partners", null)).contains(other));
    }

    /** The export of one partner, as a body that import reads. */
    private static String exportOf(long id) throws Exception {
        String export = expect(200, call("GET", "/partners?action=export", null));
        // The regex finds the provider or receiver element whose href ends in this id. The quote
        // after the id keeps 12 from matching 123, \1 closes the same tag name, and the reluctant
        // .*? stops at its first end tag.
        Matcher partner = Pattern.compile("<(provider|receiver) href=\"[^\"]*/partners/" + id + "\">.*?</\\1>")
                .matcher(export);
        assertTrue(export, partner.find());
        // Wrapping in <partners> gives the shape that the import route reads.
        return "<partners>" + partner.group() + "</partners>";
    }

    @Test
    public void importOfAnExportCreatesThenUpdatesThePartnersAndTasks() throws Exception {
        long providerId = createPartner("provider", unique("provider"));
        createTask(providerId, ingestTask("ingest"));
        String receiver = unique("receiver");
        long receiverId = createPartner("receiver", receiver);
        createTask(receiverId, exportTask("export", providerId));
        // The receiver's export carries its task with the task settings, plugin properties and
        // endpoint.
        String export = exportOf(receiverId);
        assertHas(export, "<name>export</name>", "<key>PublishFilters</key>", "<propertyName>timezone</propertyName>",
                "<endpointType>file</endpointType>");

        String copy = unique("copy");
        // Only the name changes, so the import creates a new partner with a new id rather than
        // updating the receiver, and answers with its href.
        String imported = expect(200, call("POST", "/partners/import", export.replace(receiver, copy)));
        long copyId = firstId(imported);
        assertTrue(imported, copyId != receiverId && imported.contains("/epgmgr/partners/" + copyId + "\""));
        assertHas(expect(200, call("GET", "/partners/" + copyId, null)), copy);
        String copied = exportOf(copyId);
        // The timezone plugin property of the copy reads back with value UTC.
        assertHas(copied, "<name>export</name>", "<key>PublishFilters</key>", "<value>UTC</value>");

        // Three fields of the copy's own export are edited, and importing it again updates the
        // copy in place.
        String changed = copied.replace("<contact>Ann</contact>", "<contact>Bob</contact>")
                .replace("<isSendEmail>false</isSendEmail>", "<isSendEmail>true</isSendEmail>")
                .replace("<value>UTC</value>", "<value>CET</value>");
        expect(200, call("POST", "/partners/import", changed));
        String updated = exportOf(copyId);
        assertHas(updated, "<contact>Bob</contact>", "<isSendEmail>true</isSendEmail>", "<value>CET</value>");
        // The task and its PublishFilters setting are each still single, so a re-import updates
        // rather than adds.
        assertEquals(1, StringUtils.countMatches(updated, "<key>PublishFilters</key>"));
        assertEquals(1, StringUtils.countMatches(expect(200, call("GET", "/partners/" + copyId + "/tasks", null)),
                "<task "));
    }

    @Test
    public void importAnswersTheConverterMessages() throws Exception {
        // Each long value is one past its limit: 51 over 50, 256 over 255, 21 over 20, 2001 over
        // 2000 and 101 over 100.
        String longName = StringUtils.repeat("n", 51);
        // Both partners and each nested task, endpoint, setting and plugin value carry at least
        // one bad value: blank or missing names, keys, types or endpoint, and values that are too
        // long.
        String badPartner = "<receiver><id>7</id><name>" + longName + "</name><tasks><task><id>8</id><name> </name>"
                + "</task><task><id>9</id><name>" + longName + "</name><endpoint><id>3</id><fileName>"
                + StringUtils.repeat("f", 256) + "</fileName><userName>" + StringUtils.repeat("u", 21)
                + "</userName></endpoint><taskSettings><taskSetting><id>4</id><key></key><setting>"
                + StringUtils.repeat("s", 2001) + "</setting></taskSetting><taskSetting><id>5</id><key>"
                + StringUtils.repeat("k", 101) + "</key></taskSetting></taskSettings><pluginPropertyValues>"
                + "<pluginPropertyValue><id>6</id></pluginPropertyValue><pluginPropertyValue><id>10</id>"
                + "<pluginProperty><id>nosuch</id></pluginProperty></pluginPropertyValue></pluginPropertyValues>"
                + "</task></tasks></receiver><provider><id>11</id><partnerType></partnerType></provider>";
        // One 400 answer lists every error found, each tagged with its element's id; quotes come
        // back escaped as &quot;.
        String errors = expect(400, call("POST", "/partners/import", "<partners>" + badPartner + "</partners>"));
        assertHas(errors, "Partner[ID:7, NAME:" + longName + "] name is too long. Max length is 50",
                "Task[ID:8] name can not be empty.", "Task[ID:8, Namne: ] endPoint can not be empty.",
                "Task[ID:9, NAME:" + longName + "] name is too long. Max length is 50",
                "Task[ID:9] endpoint file name is too long. Max length is 255",
                "Task[ID:9] endpoint user name is too long. Max length is 20",
                "Endpoint[ID:3] endpointType can not be empty.", "TaskSetting[ID:4] key can not be empty.",
                "TaskSetting[ID:4] setting is too long. Max length is 2000",
                "TaskSetting[ID:5] key is too long. Max length is 100",
                "Task PluginPropertyValue[ID:6] pluginPropertyId can not be empty.",
                "Task PluginPropertyValue[Task PluginPropertyValueId:10] can not find a EpgFormat PluginProperty ID is &quot;nosuch&quot;",
                "Partner[ID:11] name can not be empty.", "Partner[ID:11] partnerType can not be empty.");
        // With errors present nothing is stored, so the long name is absent from the list.
        assertFalse(errors, expect(200, call("GET", "/partners", null)).contains(longName));
        // An import holding no partners is refused too.
        assertHas(expect(400, call("POST", "/partners/import", "<partners/>")), "Get Partner 0 record from xml");
    }
}
