/*
 * Read-only lookups of EPG formats and endpoint details through IEPGMetadataManager. The format
 * methods run their work as callables through ServiceExecutor. The endpoint methods handle errors
 * themselves: they log, pass a WebApplicationException on unchanged so its status survives, and
 * turn any other exception into a 500 built by buildResponse. List methods return an empty list
 * instead of null, and single lookups that find nothing throw a not-found exception instead of
 * returning null.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.resteasy.specimpl.ResponseBuilderImpl;

public class EPGMetadataService implements IEPGMetadataService{

	private static final Log logger = LogFactory
			.getLog(EPGMetadataService.class);

    private IEPGMetadataManager epgMetadataManager;
    /**
     * Runs the format lookups, given a log message and a method label by each call.
     */
    private final ServiceExecutor executor = new ServiceExecutor();


    /**
     * Builds an instance wired with the epgMetadataManager bean from the application context; a
     * plain instance needs setEpgMetadataManager before use.
     */
    public static EPGMetadataService createWithInjection() {
        EPGMetadataService service = new EPGMetadataService();
        service.setEpgMetadataManager(ApplicationContextUtil.getBean("epgMetadataManager",
                IEPGMetadataManager.class));
        return service;
    }

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }
    
	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getAllSupportedEpgFormatDetials()
	 */
    @Override
    public List<EpgFormat> getAllSupportedEpgFormatDetials() {
        return executor.executeQuery(" - Internal exception found while retrieving Supported EPG Format details.",
                "getAllSupportedEpgFormatDetials()",new Callable<List<EpgFormat>>(){
            @Override
            public List<EpgFormat> call() {
                List<EpgFormat> supportedEpgFormats = epgMetadataManager.getAllEpgFormatDetails();
                // Null and empty results both become a new empty list, so callers can iterate
                // without a null check.
                if (supportedEpgFormats == null || supportedEpgFormats.size() == 0) {
                    supportedEpgFormats = new ArrayList<EpgFormat>();
                }
                return supportedEpgFormats;
            }
        });
    }


	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getEpgFormatDetailsbyName(java.lang.String)
	 */
    @Override
    public EpgFormat getEpgFormatDetailsbyName(final String name) {
        return executor.executeQuery(" - Internal exception found while retrieving Supported EPG Format details.",
                "getEpgFormatDetailsbyName(String)",new Callable<EpgFormat>(){
            @Override
            public EpgFormat call() {
                EpgFormat epgFormat = epgMetadataManager.getEpgFormatDetailsbyName(name);
                if (epgFormat == null) {
                    // Not found is signalled by throwing, so this method never returns null.
                    throw RestResponseWrapper.responseNotFound("EpgFormat Details Not Found.");
                }
                return epgFormat;
            }
        });
    }

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getEpgFormatDetails(long)
	 */
    @Override
    public EpgFormat getEpgFormatDetails(final String id) {
        return executor.executeQuery(" - Internal exception found while retrieving Supported EPG Format details.",
                "getEpgFormatDetails(long)",new Callable<EpgFormat>(){
            @Override
            public EpgFormat call() {

                // Same not-found rule as the lookup by name, with the id passed through as a
                // String.
                EpgFormat epgFormat = epgMetadataManager.getEpgFormatDetailsbyId(id);
                if (epgFormat == null) {
                    throw RestResponseWrapper.responseNotFound("EpgFormat Details Not Found.");
                }
                return epgFormat;
            }
        });
    }

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getAllEndpointTypeDetials()
	 */
	@Override
	public List<EndpointDetails> getAllEndpointTypeDetials() {
		List<EndpointDetails> endpointTypeDetails = null;
		try {
			endpointTypeDetails = epgMetadataManager
					.getAllEndpointDetails();
			// Null and empty results both give a fresh empty list.
			if (endpointTypeDetails == null
					|| endpointTypeDetails.size() == 0) {
				return new ArrayList<EndpointDetails>();
			}
			return endpointTypeDetails;
		} catch (Exception ex) {
			// Any failure from the manager is logged with its cause and replaced by a 500 carrying
			// a generic message, so the cause does not reach the client.
			logger.error(
					"getAllProviders() - "
							+ "Internal exception found while retrieving Supported Endpoint Type details.",
					ex);
			throw new WebApplicationException(
					buildResponse(
							"Error found while retrieving Supported Endpoint Type details",
							Response.Status.INTERNAL_SERVER_ERROR));
		}

	}

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getEndpointTypeDetailsbyName(java.lang.String)
	 */
	@Override
	public EndpointDetails getEndpointTypeDetailsbyName(String name) {
		EndpointDetails endpointDetails = null;
		try {
			endpointDetails = epgMetadataManager.getEndpointDetailsbyName(
					name);
			if (endpointDetails == null) {
				// This 404 is caught by the WebApplicationException handler below and rethrown as
				// is, so it is not turned into a 500.
				throw new WebApplicationException(
						buildResponse("Endpoint Details Not Found.",
								Response.Status.NOT_FOUND));
			}
			return endpointDetails;
		} catch (WebApplicationException webAppEx) {
			// The WebApplicationException handler sits ahead of the generic one and logs then
			// rethrows, so a status already set, such as the 404 above, reaches the caller.
			logger.error(
					"getEndpointTypeDetailsbyName(String) - "
							+ "Internal exception found while retrieving Supported Endpoint Type details.",
					webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error(
					"getEndpointTypeDetailsbyName(String) - "
							+ "Internal exception found while retrieving Supported Endpoint Type details.",
					ex);
			throw new WebApplicationException(
					buildResponse(
							"Error found while retrieving Supported Endpoint Type details",
							Response.Status.INTERNAL_SERVER_ERROR));
		}

	}

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getEndpointTypeDetailsDetails(long)
	 */
	@Override
	public EndpointDetails getEndpointTypeDetailsDetails(long id) {
		EndpointDetails endpointDetails = null;
		try {
			endpointDetails = epgMetadataManager.getEndpointDetailsbyId(
					id);
			// Same flow as the lookup by name: 404 when the id matches nothing, 500 for any other
			// failure.
			if (endpointDetails == null) {
				throw new WebApplicationException(
						buildResponse("Endpoint Details Not Found.",
								Response.Status.NOT_FOUND));
			}
			return endpointDetails;
		} catch (WebApplicationException webAppEx) {
			logger.error(
					"getEndpointTypeDetailsbyName(long) - "
							+ "Internal exception found while retrieving Supported Endpoint Type details.",
					webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error(
					"getEndpointTypeDetailsDetails(long) - "
							+ "Internal exception found while retrieving Supported Endpoint Type details.",
					ex);
			throw new WebApplicationException(
					buildResponse(
							"Error found while retrieving Supported Endpoint Type details",
							Response.Status.INTERNAL_SERVER_ERROR));
		}

	}

	/**
	 * Builds a response with the given status and the message string as its entity, using
	 * RESTEasy's builder class directly; no media type is set.
	 */
	private Response buildResponse(String message, Response.Status status) {
		Response.ResponseBuilder builder = new ResponseBuilderImpl();
		builder.status(status);
		builder.entity(message);
		return builder.build();
	}
}
