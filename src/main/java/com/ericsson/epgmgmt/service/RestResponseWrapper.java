package com.ericsson.epgmgmt.service;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.resteasy.specimpl.ResponseBuilderImpl;

/**
 * The Rest Response Wrapper for allowing the service to respond back to REST
 * calls whilst providing appropriate Error messages when things go wrong.
 */
public final class RestResponseWrapper {

	// The logger for this class.
	private static Log logger = LogFactory
			.getLog(RestResponseWrapper.class);

	/**
	 * Private constructor, this class is static.
	 */
	private RestResponseWrapper() {

	}

	/**
	 * Wraps any non rest exceptions back into a WebApplicationException.
	 * Completely terminating the operation.
	 * 
	 * @param ex
	 *            The exception to work with.
	 * @param errorMessage
	 *            The error message to send back.
	 * @return The corresponding WebApplicationException with a valid response to
	 *         "throw" back to rest caller.
	 */
	public static WebApplicationException terminateOperation(Exception ex,
			final String errorMessage) {
		// Log the error that caused this operation to fail.
		logger.error(errorMessage, ex);
		// Returned rather than thrown, so callers write "throw terminateOperation(...)". The
		// client gets only errorMessage with status 500, while the exception and its stack trace
		// go to the server log.
		return new WebApplicationException(buildResponse(errorMessage,
				Response.Status.INTERNAL_SERVER_ERROR));
	}

	/**
	 * Invalidates the current request and "throw" a bad request exception on the
	 * side.
	 * 
	 * @param ex
	 *            The exception to work with.
	 * @param errorMessage
	 *            The error message to send back.
	 * 
	 * @return The corresponding WebApplicationException with a valid response to
	 *         "throw" back to rest caller.
	 */
	public static WebApplicationException invalidateRequest(Exception ex,
			final String errorMessage) {
		// This is server side, so log any the bad request details.
		logger.error(errorMessage, ex);
		// Unlike the other two helpers, the body here is the exception's own message, so the
		// client sees why its input was rejected. errorMessage is only logged.
		return new WebApplicationException(buildResponse(ex.getMessage(),
				Response.Status.BAD_REQUEST));
	}

	/**
	 * Handles the case where a rest call expects a non null response.
	 * 
	 * @param errorMessage
	 *            The error message to use.
	 * @return The corresponding WebApplicationException with a valid response to
	 *         "throw" back to rest caller.
	 */
	public static WebApplicationException responseNotFound(
			final String errorMessage) {
		// Internal server logging.
		logger.error(errorMessage);
		// No exception is involved, so only the message is logged, and the same text becomes the
		// 404 body.
		return new WebApplicationException(buildResponse(errorMessage,
				Response.Status.NOT_FOUND));
	}

	/**
	 * Builds a response, with the values set to the provided message along with
	 * the corresponding response code that is provided in status param.
	 * 
	 * @param message
	 *            The response message to build.
	 * @param status
	 *            The status code to use.
	 * @return The corresponding response object.
	 */
	public static Response buildResponse(String message,
			final Response.Status status) {
		Response.ResponseBuilder builder = createBuilder(message);
		// Set the status.
		builder.status(status);
		// Build the actual response.
		return builder.build();
	}

	/**
	 * Builds a Ok response, with the values set to the provided message along
	 * with the corresponding response code that is provided in status param.
	 * 
	 * @param message
	 *            The response message to build.
	 * 
	 * @return The Response that contains the Success message.
	 */
	public static Response buildOk(String message) {
		Response.ResponseBuilder builder = createBuilder(message);
		// Set the status.
		builder.status(Response.Status.OK);
		// Build the actual response.
		return builder.build();
	}

	/**
	 * Builds a Bad Request Response, with the values set to the provided message
	 * along with the corresponding response code that is provided in status
	 * param.
	 * 
	 * @param message
	 *            The response message to build.
	 * 
	 * @return The Response that contains the Bad Request message.
	 */
	public static Response buildBadRequest(String message) {
		Response.ResponseBuilder builder = createBuilder(message);
		// Set the status.
		builder.status(Response.Status.BAD_REQUEST);
		// Build the actual response.
		return builder.build();
	}

	/**
	 * Builds a Not Found Response, with the values set to the provided message
	 * along with the corresponding response code that is provided in status
	 * param.
	 * 
	 * @param message
	 *            The response message to build.
	 * 
	 * @return The Response that contains the Not Found message.
	 */
	public static Response buildNotFound(String message) {
		Response.ResponseBuilder builder = createBuilder(message);
		// Set the status.
		builder.status(Response.Status.NOT_FOUND);
		// Build the actual response.
		return builder.build();
	}

	/**
	 * Every response built here, errors included, carries its message as a plain-text body. Each
	 * caller sets the status afterwards.
	 */
	private static Response.ResponseBuilder createBuilder(String message) {
		// Create the builder.
		Response.ResponseBuilder builder = new ResponseBuilderImpl();
		// Set the entity.
		builder.entity(message);
		// Set the correct header
		builder.header("Content-type", "text/plain");
		// Returned unbuilt so the caller can still set the status before build().
		return builder;
	}
}
