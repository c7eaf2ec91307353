package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.resteasy.specimpl.ResponseBuilderImpl;

public class EPGMetadataService implements IEPGMetadataService {

	private static final Log logger = LogFactory
			.getLog(EPGMetadataService.class);

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getAllSupportedEpgFormatDetials()
	 */
	@Override
	public List<EpgFormat> getAllSupportedEpgFormatDetials() {
		List<EpgFormat> supportedEpgFormats = null;
		try {
			supportedEpgFormats = getEPGMetadataManager()
					.getAllEpgFormatDetails();
			if (supportedEpgFormats == null
					|| supportedEpgFormats.size() == 0) {
				return new ArrayList<EpgFormat>();
			}
			return supportedEpgFormats;
		} catch (Exception ex) {
			logger.error(
					"getAllSupportedEpgFormatDetials() - "
							+ "Internal exception found while retrieving Supported EPG Format details.",
					ex);
			throw new WebApplicationException(
					buildResponse(
							"Error found while retrieving Supported EPG Format details",
							Response.Status.INTERNAL_SERVER_ERROR));
		}

	}

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getEpgFormatDetailsbyName(java.lang.String)
	 */
	@Override
	public EpgFormat getEpgFormatDetailsbyName(String name) {
		EpgFormat epgFormat = null;
		try {
			epgFormat = getEPGMetadataManager()
					.getEpgFormatDetailsbyName(name);
			if (epgFormat == null) {
				throw new WebApplicationException(
						buildResponse("EpgFormat Details Not Found.",
								Response.Status.NOT_FOUND));
			}
			return epgFormat;
		} catch (WebApplicationException webAppEx) {
			logger.error(
					"getEpgFormatDetailsbyName(String) - "
							+ "Internal exception found while retrieving Supported EPG Format details.",
					webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error(
					"getEpgFormatDetailsbyName(String) - "
							+ "Internal exception found while retrieving Supported EPG Format details.",
					ex);
			throw new WebApplicationException(
					buildResponse(
							"Error found while retrieving Supported EPG Format details",
							Response.Status.INTERNAL_SERVER_ERROR));
		}

	}

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getEpgFormatDetails(long)
	 */
	@Override
	public EpgFormat getEpgFormatDetails(long id) {
		EpgFormat epgFormat = null;
		try {
			epgFormat = getEPGMetadataManager().getEpgFormatDetailsbyId(id);
			if (epgFormat == null) {
				throw new WebApplicationException(
						buildResponse("EpgFormat Details Not Found.",
								Response.Status.NOT_FOUND));
			}
			return epgFormat;
		} catch (WebApplicationException webAppEx) {
			logger.error(
					"getEpgFormatDetails(long) - "
							+ "Internal exception found while retrieving Supported EPG Format details.",
					webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error(
					"getEpgFormatDetails(long) - "
							+ "Internal exception found while retrieving Supported EPG Format details.",
					ex);
			throw new WebApplicationException(
					buildResponse(
							"Error found while retrieving Supported EPG Format details",
							Response.Status.INTERNAL_SERVER_ERROR));
		}

	}

	/* (non-Javadoc)
	 * @see com.ericsson.epgmgmt.service.IEPGMetadataService#getAllEndpointTypeDetials()
	 */
	@Override
	public List<EndpointDetails> getAllEndpointTypeDetials() {
		List<EndpointDetails> endpointTypeDetails = null;
		try {
			endpointTypeDetails = getEPGMetadataManager()
					.getAllEndpointDetails();
			if (endpointTypeDetails == null
					|| endpointTypeDetails.size() == 0) {
				return new ArrayList<EndpointDetails>();
			}
			return endpointTypeDetails;
		} catch (Exception ex) {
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
			endpointDetails = getEPGMetadataManager().getEndpointDetailsbyName(
					name);
			if (endpointDetails == null) {
				throw new WebApplicationException(
						buildResponse("Endpoint Details Not Found.",
								Response.Status.NOT_FOUND));
			}
			return endpointDetails;
		} catch (WebApplicationException webAppEx) {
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
			endpointDetails = getEPGMetadataManager().getEndpointDetailsbyId(
					id);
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

	private IEPGMetadataManager getEPGMetadataManager() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("getEPGMetadataManager() - start");
		}
		IEPGMetadataManager epgMetadataManager = null;
		InitialContext ctx;
		try {
			// Lookup the local bean.
			ctx = new InitialContext();
			epgMetadataManager = (IEPGMetadataManager) ctx
					.lookup("cms/EPGMetadataManager/local");
			if (logger.isDebugEnabled()) {
				logger.debug("getEPGMetadataManager() - end");
			}
		} catch (Exception ex) {
			logger.error(
					"getEPGMetadataManager() - EPGMetadataManager bean is not registered.",
					ex);
			throw ex;
		}
		return epgMetadataManager;
	}

	private Response buildResponse(String message, Response.Status status) {
		Response.ResponseBuilder builder = new ResponseBuilderImpl();
		builder.status(status);
		builder.entity(message);
		return builder.build();
	}
}
