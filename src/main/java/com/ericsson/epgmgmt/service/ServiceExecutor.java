package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.service.DataValidationException;

import java.util.concurrent.Callable;

import javax.ws.rs.WebApplicationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Convert exceptions from a Service method to response.
 * <br>Usage:
 * <pre>
 *  public String getOperationInfo(final String arg1) {
 *		return (String) new ServiceExecutor().executeQuery("getOperationInfo(String arg1) arguments" + ("[arg1=" + arg1 + "]"), "Service#getOperationInfo",
 *										new Callable&lt;String&gt;() {
 *
 *											{@literal @}Override
 *											public String call() throws Exception {
 *												String responsePayload = Service.getOperationInfo(arg1);
 *												return responsePayload;
 *											}
 *
 *										});
 *	}
 * </pre>
 *
 */
public class ServiceExecutor {
	/**
	 * Log instance.
	 */
	private static Log logger = LogFactory.getLog(ServiceExecutor.class);

	/**
	 * Runs the callback and converts its exceptions to REST responses.
	 */
	public <T> T executeQuery(final String msg, final String method, final Callable<T> callback) {
		logger.debug(method + " - start");
		try {
			return callback.call();
		} catch (DataValidationException ex) {
			throw RestResponseWrapper.invalidateRequest(ex, method + msg);
		} catch (IllegalArgumentException ex) {
			throw RestResponseWrapper.invalidateRequest(ex, method + msg);
		} catch (WebApplicationException ex) {
			throw ex;
		} catch (Exception ex) {
			throw RestResponseWrapper.terminateOperation(ex, msg);
		} finally {
			// Runs on every exit, including thrown responses.
			logger.debug(method + " - end");
		}
	}
			
}
