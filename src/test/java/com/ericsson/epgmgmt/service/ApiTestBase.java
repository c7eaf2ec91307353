/*
 * Runs the application's REST resources in process for API tests. A single RESTEasy mock
 * dispatcher is built on first use and shared by every subclass, and it receives mock requests
 * carrying a chosen set of user roles. callAs builds each request and pushes a servlet request and
 * security context so role checks see those roles. expect, ok and id then read the response.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.SecurityContext;

import org.jboss.resteasy.core.Dispatcher;
import org.jboss.resteasy.mock.MockDispatcherFactory;
import org.jboss.resteasy.mock.MockHttpRequest;
import org.jboss.resteasy.mock.MockHttpResponse;
import org.jboss.resteasy.plugins.interceptors.RoleBasedSecurityFeature;
import org.jboss.resteasy.plugins.server.servlet.ServletSecurityContext;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Serves the real {@link EPGWebServicesApplication} through RESTEasy's in-memory dispatcher, with role checks.
 */
public abstract class ApiTestBase {

    /**
     * The roles call() grants, so a plain call passes every role check.
     */
    protected static final String[] ALL_ROLES = { "EPGManager_View", "EPGManager_Create", "EPGManager_Delete",
            "EPGManager_Modify" };

    private static Dispatcher dispatcher;

    /**
     * Synchronized lazy build; the field is assigned only after every resource is registered, so
     * no caller gets a half-built dispatcher.
     */
    private static synchronized Dispatcher dispatcher() {
        if (dispatcher == null) {
            Dispatcher created = MockDispatcherFactory.createDispatcher();
            // Makes the dispatcher enforce role annotations against the security context pushed in
            // callAs.
            created.getProviderFactory().register(RoleBasedSecurityFeature.class);
            for (Object resource : new EPGWebServicesApplication().getSingletons()) {
                created.getRegistry().addSingletonResource(resource);
            }
            dispatcher = created;
        }
        return dispatcher;
    }

    /** Asserts the status and returns the body. */
    protected static String expect(int status, MockHttpResponse response) {
        try {
            // The body is the failure message, so a wrong status shows what the server returned.
            assertEquals(response.getContentAsString(), status, response.getStatus());
            return response.getContentAsString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asserts a 200 and returns the body. */
    protected static String ok(MockHttpResponse response) {
        return expect(200, response);
    }

    /** The first number that follows the text in the XML. */
    protected static long id(String xml, String before) {
        // Quoting makes the marker match literally; for example, id("<id>42</id>", "<id>") returns
        // 42. If the marker is absent, the assert fails with the whole XML as its message.
        Matcher matcher = Pattern.compile(Pattern.quote(before) + "(\\d+)").matcher(xml);
        assertTrue(xml, matcher.find());
        return Long.parseLong(matcher.group(1));
    }

    /** Calls a route as a user with all four roles. */
    protected static MockHttpResponse call(String method, String uri, String xml) {
        return callAs(method, uri, xml, ALL_ROLES);
    }

    /** Calls a route as a user with the given roles; the body, if any, is XML. */
    protected static MockHttpResponse callAs(String method, String uri, String xml, String... roles) {
        try {
            MockHttpRequest request = MockHttpRequest.create(method, uri);
            // With a null body, the request carries neither content nor a content type.
            if (xml != null) {
                request.contentType(MediaType.APPLICATION_XML).content(xml.getBytes("UTF-8"));
            }
            request.accept(MediaType.WILDCARD);
            // The servlet path is /epgmgr plus the route without its query string, e.g.
            // "/groups?x=1" becomes "/epgmgr/groups".
            MockHttpServletRequest servletRequest = new MockHttpServletRequest(method, "/epgmgr" + uri.split("\\?")[0]);
            servletRequest.setServerName("localhost");
            servletRequest.setServerPort(8080);
            for (String role : roles) {
                servletRequest.addUserRole(role);
            }
            // Both are pushed on each call before invoke, so the dispatcher sees this call's
            // roles.
            ResteasyProviderFactory.pushContext(HttpServletRequest.class, servletRequest);
            ResteasyProviderFactory.pushContext(SecurityContext.class, new ServletSecurityContext(servletRequest));
            MockHttpResponse response = new MockHttpResponse();
            dispatcher().invoke(request, response);
            return response;
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
