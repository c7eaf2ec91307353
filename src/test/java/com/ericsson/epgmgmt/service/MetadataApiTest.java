/*
 * Reads the status, metadata and format routes. Each must list its entries, find a single one by
 * name or by id, and answer 404 for an unknown one. callAs acts under a given role or none, and
 * one test fires many format reads in parallel to check that the answers stay whole and unchanged.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * Status, EPG metadata and EPG format routes, and the role checks in front of them.
 */
public class MetadataApiTest extends ApiTestBase {

    @Test
    public void statusListsLoadedFormatsAndEngineStatistics() {
        // The View role is enough to read the status page.
        String status = ok(callAs("GET", "/status", null, "EPGManager_View"));
        assertTrue(status, status.contains("XMLTV") && status.contains("Info: XMLTV listings plugin 1.2"));
        assertTrue(status, status.contains("EPG Statistics") && status.contains("Task runs:"));
        assertTrue(status, status.contains("Schedule window:"));
    }

    @Test
    public void epgFormatsByAllNameAndId() {
        String all = ok(call("GET", "/epgmetadata/epgformat/all", null));
        assertTrue(all, all.contains("XMLTV") && all.contains("TVAnytime"));
        // A format is found by its display name through the query or by its id in the path;
        // TVAnytime has the id tva.
        assertTrue(ok(call("GET", "/epgmetadata/epgformat?name=TVAnytime", null)).contains("<id>tva</id>"));
        assertTrue(ok(call("GET", "/epgmetadata/epgformat/xmltv", null)).contains("XMLTV"));
        assertEquals(404, call("GET", "/epgmetadata/epgformat/nosuch", null).getStatus());
        assertEquals(404, call("GET", "/epgmetadata/epgformat?name=nosuch", null).getStatus());
    }

    @Test
    public void endpointTypesByAllNameAndId() {
        String all = ok(call("GET", "/epgmetadata/endpoint/all", null));
        assertTrue(all, all.contains("file") && all.contains("ftp") && all.contains("sftp"));
        // The tests expect sftp as endpoint type 3 and ftp as 2, while 99 is unknown.
        assertTrue(ok(call("GET", "/epgmetadata/endpoint?name=sftp", null)).contains("<id>3</id>"));
        assertTrue(ok(call("GET", "/epgmetadata/endpoint/2", null)).contains("<name>ftp</name>"));
        assertEquals(404, call("GET", "/epgmetadata/endpoint/99", null).getStatus());
        assertEquals(404, call("GET", "/epgmetadata/endpoint?name=nosuch", null).getStatus());
    }

    @Test
    public void epgFormatListCarriesHrefsAndOneFormatItsPluginProperties() {
        String list = ok(call("GET", "/epgformats", null));
        // The list links each format by an absolute href under the epgmgr path.
        assertTrue(list, list.contains("http://localhost:8080/epgmgr/epgformats/tva"));
        String format = ok(call("GET", "/epgformats/xmltv", null));
        assertTrue(format, format.contains("<pluginProperties>") && format.contains("timezone")
                && format.endsWith("</pluginProperties></epgFormat>"));
        assertEquals(404, call("GET", "/epgformats/nosuch", null).getStatus());
    }

    @Test
    public void epgFormatsAnswerConcurrentCallers() throws Exception {
        String format = ok(call("GET", "/epgformats/xmltv", null));
        // Eight threads make 400 calls, alternating between one format and the whole list.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<String>> answers = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            final String uri = i % 2 == 0 ? "/epgformats/xmltv" : "/epgformats";
            answers.add(pool.submit(() -> ok(call("GET", uri, null))));
        }
        // shutdown lets the queued calls finish. get then waits for each one and rethrows a
        // failure inside a call as ExecutionException.
        pool.shutdown();
        for (Future<String> answer : answers) {
            String body = answer.get();
            // Each body must end with its closing element, so a cut-off answer fails.
            assertTrue(body, body.endsWith("</epgFormat>") || body.endsWith("</epgFormats>"));
        }
        // After the load, the single format still answers exactly as it did before.
        assertEquals(format, ok(call("GET", "/epgformats/xmltv", null)));
    }

    @Test
    public void callerWithoutTheRoleIsRefused() {
        // With no role, even the status page is refused.
        assertEquals(403, callAs("GET", "/status", null).getStatus());
        // The View role may read but not create a rule.
        assertEquals(403, callAs("POST", "/epgrule/validationrule", "<rule><name>viewer-made</name></rule>",
                "EPGManager_View").getStatus());
    }
}
