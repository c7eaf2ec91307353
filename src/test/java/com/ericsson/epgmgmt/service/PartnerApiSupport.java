package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the partner and task bodies that the /partners routes read, and creates partners and tasks through them.
 */
public abstract class PartnerApiSupport extends ApiTestBase {

    /**
     * Static and shared by every subclass, so names stay distinct across all tests in one JVM.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    protected static final String ONDEMAND = "<triggerType>ONDEMAND</triggerType>";

    protected static String unique(String prefix) {
        // nanoTime alone can repeat on a coarse clock; the counter makes two calls in the same
        // tick differ. Partner names must be unused, since create answers 409 for a used one.
        return prefix + "-" + System.nanoTime() + "-" + COUNTER.incrementAndGet();
    }

    /** Asserts that the body holds each of the texts. */
    protected static void assertHas(String body, String... texts) {
        for (String text : texts) {
            assertTrue(body, body.contains(text));
        }
    }

    protected static long firstId(String xml) {
        return id(xml, "<id>");
    }

    /** A provider or receiver body. */
    protected static String partner(String kind, String name, boolean active) {
        // kind is the root element, "provider" or "receiver", and the server takes the partner
        // type from it.
        return "<" + kind + "><name>" + name + "</name><contact>Ann</contact><active>" + active + "</active></" + kind
                + ">";
    }

    protected static long createPartner(String kind, String name) throws Exception {
        // expect returns the body only when the status is 201; the first id in it is the new
        // partner's.
        return firstId(expect(201, call("POST", "/partners", partner(kind, name, true))));
    }

    protected static String schedule(String crontab) {
        return "<triggerType>SCHEDULE</triggerType><triggerValue>" + crontab + "</triggerValue>";
    }

    /** A file endpoint in a folder of its own, so that it conflicts with no other. */
    protected static String fileEndpoint() {
        // The validator refuses an endpoint that another task already uses, so every call makes a
        // new folder.
        return "<endpoint><endpointType>file</endpointType><folder>/" + unique("in")
                + "</folder><fileName>epg.xml</fileName></endpoint>";
    }

    protected static String setting(String key, String json) {
        return "<taskSetting><key>" + key + "</key><setting>" + json + "</setting></taskSetting>";
    }

    /** Export settings that pass, over the given provider. */
    protected static String publishFilters(long providerId) {
        // A day window of 0 to 7 lies inside the allowed 0 to 14. Provider-Include must name an
        // existing provider, so the id is passed in.
        return setting("PublishFilters", "{\"ScheduleTime-ByDay\":[\"0\",\"7\"],\"Provider-Include\":[\"" + providerId
                + "\"],\"Program-Exclude\":\"false\"}");
    }

    /** A task body; settings may be null. */
    protected static String task(String name, String type, String trigger, String format, String endpoint,
            String settings) {
        // trigger is spliced in between type and isEnabled; an empty trigger gives a task with no
        // trigger elements at all.
        return "<task><name>" + name + "</name><type>" + type + "</type>" + trigger + "<isEnabled>true</isEnabled>"
                + "<formatName>" + format + "</formatName>" + endpoint
                + (settings == null ? "" : "<taskSettings>" + settings + "</taskSettings>") + "</task>";
    }

    protected static String ingestTask(String name) {
        return task(name, "INGEST", ONDEMAND, "XMLTV", fileEndpoint(), null);
    }

    protected static String exportTask(String name, long providerId) {
        return task(name, "EXPORT", ONDEMAND, "XMLTV", fileEndpoint(), publishFilters(providerId));
    }

    protected static long createTask(long partnerId, String xml) throws Exception {
        return firstId(expect(201, call("POST", "/partners/" + partnerId + "/tasks", xml)));
    }
}
