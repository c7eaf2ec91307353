/*
 * Exercises the /providers and /publishers routes through mocked HTTP calls: each test creates
 * partners with a body built for the route, reads them back by name or id, and checks status codes
 * and body text. Names carry a nanosecond time and a shared counter, so no two calls in one run
 * get the same name. Most tests loop over both routes, because the two bodies differ only in root
 * element, endpoint element and the publisher-only fields. The last test checks that a provider
 * made here is also listed under /partners, filtered by type.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.resteasy.mock.MockHttpResponse;
import org.junit.Test;

/**
 * The older /providers and /publishers routes, whose managers are looked up in JNDI, over the partners' store.
 */
public class ProviderPublisherApiTest extends ApiTestBase {

    /**
     * Shared by every test and bumped once per name, so two names made in the same nanosecond
     * still differ.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /**
     * Both routes accept the same body shape apart from what body switches on, so most tests run
     * once for each.
     */
    private static final String[] ROUTES = { "/providers", "/publishers" };

    /**
     * Drops the leading slash, so "/providers" gives a name like providers-123456789-1. Only
     * letters, digits and hyphens result, which lets the name go into a query string without
     * encoding.
     */
    private static String uniqueName(String route) {
        return route.substring(1) + "-" + System.nanoTime() + "-" + COUNTER.incrementAndGet();
    }

    /** A ProviderDto or PublisherDto body, as the route reads it. */
    private static String body(String route, long id, String name, String contact, String format, long endpointType) {
        // Any route other than exactly "/providers" gets the publisher body.
        boolean provider = route.equals("/providers");
        String root = provider ? "Provider" : "Publisher";
        String endpoint = provider ? "retrievalDetails" : "publishDetails";
        // An id of 0 or less leaves the id element out, as a create needs; updates pass the stored
        // id. Name, contact and format are inserted without escaping, so they must not contain XML
        // markup.
        return "<e:" + root + " xmlns:e=\"http://cms.ericsson.com/epgmgmt\">" + (id > 0 ? "<id>" + id + "</id>" : "")
                + "<name>" + name + "</name><contact>" + contact + "</contact><email>ops@example.com</email>"
                + "<active>true</active><frequency>6</frequency><formatTypeId>" + format + "</formatTypeId>"
                + (provider ? "" : "<days>7</days><compressType>gzip</compressType><stations>1_2</stations>")
                + "<" + endpoint + "><endpointTypeId>" + endpointType + "</endpointTypeId><serverIp>127.0.0.1</serverIp>"
                + "<port>21</port><folder>/epg</folder><fileName>epg.xml</fileName><userName>epg</userName>"
                + "<password>secret</password><doneFile>epg.done</doneFile><secure>false</secure></" + endpoint + ">"
                + "</e:" + root + ">";
    }

    /** Creates a partner through the route and returns its id, read back by name. */
    private static long create(String route, String name) throws Exception {
        // The 201 answer is not read; the id comes from a lookup by the unique name instead.
        expect(201, call("POST", route, body(route, 0, name, "Ann", "xmltv", 2)));
        return id(ok(call("GET", route + "?name=" + name, null)), "<id>");
    }

    /**
     * Format codes are stored under a display name, so xmltv is read back as XMLTV. An unknown
     * format code or endpoint type answers 404 with its own message, not 400.
     */
    @Test
    public void createStoresFormatAndEndpointAndRefusesUnknownOnes() throws Exception {
        for (String route : ROUTES) {
            String name = uniqueName(route);
            create(route, name);
            String stored = ok(call("GET", route + "?name=" + name, null));
            assertTrue(stored, stored.contains("<formatName>XMLTV</formatName>") && stored.contains("<serverIp>127.0.0.1"));

            // Each refused create uses a fresh name, so it differs from a valid create only in the
            // format or endpoint type.
            MockHttpResponse badFormat = call("POST", route, body(route, 0, uniqueName(route), "Ann", "nosuch", 2));
            assertEquals(404, badFormat.getStatus());
            assertEquals("The provided formatType id is invalid.", badFormat.getContentAsString());
            // Format tva is accepted elsewhere (the update test stores it), so only the endpoint
            // type 99 can cause this 404.
            MockHttpResponse badType = call("POST", route, body(route, 0, uniqueName(route), "Ann", "tva", 99));
            assertEquals(404, badType.getStatus());
            assertEquals("The provided endpointType id is invalid.", badType.getContentAsString());
        }
    }

    /**
     * Each route sees only partners of its own kind: an id or name of the other kind answers 404,
     * just as an unknown one does.
     */
    @Test
    public void readAllByNameAndByIdOnlyPartnersOfTheirKind() throws Exception {
        long providerId = create("/providers", uniqueName("/providers"));
        String publisherName = uniqueName("/publishers");
        long publisherId = create("/publishers", publisherName);

        String providers = ok(call("GET", "/providers/all", null));
        assertTrue(providers, providers.contains("<id>" + providerId + "</id>"));
        assertFalse(providers, providers.contains(publisherName));
        assertTrue(ok(call("GET", "/publishers/all", null)).contains(publisherName));

        assertTrue(ok(call("GET", "/providers/" + providerId, null)).contains("<partnerType>Provider</partnerType>"));
        assertTrue(ok(call("GET", "/publishers/" + publisherId, null)).contains(publisherName));
        assertEquals(404, call("GET", "/providers/" + publisherId, null).getStatus());
        assertEquals(404, call("GET", "/publishers/" + providerId, null).getStatus());
        assertEquals(404, call("GET", "/providers?name=" + publisherName, null).getStatus());
        for (String route : ROUTES) {
            // 987654321 is used as an id that no test creates.
            assertEquals(404, call("GET", route + "/987654321", null).getStatus());
            MockHttpResponse unknownName = call("GET", route + "?name=nosuch-" + System.nanoTime(), null);
            assertEquals(404, unknownName.getStatus());
            assertTrue(unknownName.getContentAsString().endsWith("Not Found."));
        }
    }

    /**
     * An update with the stored id replaces contact and format. An unknown id, or a known id with
     * an unknown format, answers 404.
     */
    @Test
    public void updateReplacesTheStoredPartnerAndAnswers404ForUnknownOnes() throws Exception {
        for (String route : ROUTES) {
            String name = uniqueName(route);
            long id = create(route, name);
            MockHttpResponse updated = call("PUT", route, body(route, id, name, "Bob", "tva", 3));
            assertEquals(updated.getContentAsString(), 200, updated.getStatus());
            String stored = ok(call("GET", route + "/" + id, null));
            // Format code tva is stored under the display name TVAnytime.
            assertTrue(stored, stored.contains("<contact>Bob</contact>") && stored.contains("<formatName>TVAnytime"));

            assertEquals(404, call("PUT", route, body(route, 987654321, name, "Bob", "tva", 3)).getStatus());
            assertEquals(404, call("PUT", route, body(route, id, name, "Bob", "nosuch", 3)).getStatus());
        }
    }

    /**
     * A second DELETE of the same id is not a quiet success: it answers 404 with a body ending in
     * "Not Found.".
     */
    @Test
    public void deleteRemovesThePartnerThen404() throws Exception {
        for (String route : ROUTES) {
            long id = create(route, uniqueName(route));
            assertTrue(ok(call("DELETE", route + "/" + id, null)).endsWith("deleted."));
            assertEquals(404, call("GET", route + "/" + id, null).getStatus());
            MockHttpResponse again = call("DELETE", route + "/" + id, null);
            assertEquals(404, again.getStatus());
            assertTrue(again.getContentAsString().endsWith("Not Found."));
        }
    }

    /**
     * A provider made through the older route is listed by /partners?type=provider and left out of
     * the receiver list.
     */
    @Test
    public void providerCreatedHereIsListedByPartners() throws Exception {
        String name = uniqueName("/providers");
        create("/providers", name);
        assertTrue(ok(call("GET", "/partners?type=provider", null)).contains(name));
        assertFalse(ok(call("GET", "/partners?type=receiver", null)).contains(name));
    }
}
