/*
 * Turns publisher REST requests into Publisher entities and hands them to an IPublisherManager,
 * which is looked up through JNDI. Before building anything, create and updatePublisher resolve
 * the format id and the endpoint-type id through an IEPGMetadataManager. The only shared state is
 * the static logger, and both managers are looked up again each time they are needed. Failures
 * reach the client as a WebApplicationException wrapping a plain-text Response from buildResponse:
 * NOT_FOUND for unknown ids or publishers, and INTERNAL_SERVER_ERROR for any other exception.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IPublisherManager;
import com.ericsson.epgmgmt.data.PublisherDto;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.resteasy.specimpl.ResponseBuilderImpl;

/**
 * Implementation of the {@link IEPGPublisherService} Web Service that wraps
 * {@link IPublisherManager} bean implementation and associated operations.
 */

public class EPGPublisherService implements IEPGPublisherService {

	/**
	 * Static logger shared by all methods; every debug call is guarded by isDebugEnabled so the
	 * message is only logged when debug logging is on.
	 */
	private static final Log logger = LogFactory.getLog(EPGPublisherService.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response create(PublisherDto publisherDto) {
		if (logger.isDebugEnabled()) {
			logger.debug("create(PublisherDto) - start");
		}
		Response response=null;
		try {
			// The format id is resolved before any entity is built, so an unknown id ends the call
			// with 404 and the publisher manager is never reached.
			EpgFormat epgFormat = getEPGMetadataManager().getEpgFormatDetailsbyId(publisherDto.getFormatTypeId());
			if (epgFormat == null) {
				throw new WebApplicationException(buildResponse("The provided formatType id is invalid.",
						Response.Status.NOT_FOUND));
			}
			// If the DTO has no publish details, getPublishDetails() returns null and the call on
			// it throws a NullPointerException, which the generic catch below turns into a 500.
			EndpointDetails endpointTypeDetails = getEPGMetadataManager().getEndpointDetailsbyId(
					publisherDto.getPublishDetails().getEndpointTypeId());
			if (endpointTypeDetails == null) {
				throw new WebApplicationException(buildResponse("The provided endpointType id is invalid.",
						Response.Status.NOT_FOUND));
			}
			// No id is set on this endpoint, unlike in updatePublisher, where the stored
			// endpoint's id is copied over.
			Endpoint publishDetails = new Endpoint();
			publishDetails.setEndpointTypeDetails(endpointTypeDetails);
			publishDetails.setServerIp(publisherDto.getPublishDetails().getServerIp());
			publishDetails.setPort(publisherDto.getPublishDetails().getPort());
			publishDetails.setFolder(publisherDto.getPublishDetails().getFolder());
			publishDetails.setFileName(publisherDto.getPublishDetails().getFileName());
			publishDetails.setUserName(publisherDto.getPublishDetails().getUserName());
			publishDetails.setPassword(publisherDto.getPublishDetails().getPassword());
			publishDetails.setSecure(publisherDto.getPublishDetails().isSecure());
			
			Publisher publisher = new Publisher();
			publisher.setName(publisherDto.getName());
			publisher.setContact(publisherDto.getContact());
			publisher.setEmail(publisherDto.getEmail());
			// The resolved EpgFormat entity is attached rather than the raw format id from the
			// DTO.
			publisher.setEpgFormat(epgFormat);
			publisher.setActive(publisherDto.isActive());
			publisher.setDays(publisherDto.getDays());
			publisher.setCompressType(publisherDto.getCompressType());
			publisher.setPublishDetails(publishDetails);
			publisher.setFrequency(publisherDto.getFrequency());
			publisher.setStations(publisherDto.getStations());
			// The manager is called before the success response is built, so an exception here
			// yields 500 and no CREATED response.
			getPublisherManager().create(publisher);
			response = buildResponse("Publisher Created.", Response.Status.CREATED);
		} catch (WebApplicationException webAppEx) {
			logger.error("create(PublisherDto) - Internal exception found while creating Publisher.", webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			// Any other failure, including a failed JNDI lookup, becomes a 500 with a fixed
			// message; the exception detail goes only to the log.
			logger.error("create(PublisherDto) - Internal exception found while creating Publisher.", ex);
			throw new WebApplicationException(buildResponse("Error found while creating Publisher",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("create(PublisherDto) - end");
		}
		return response;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Publisher> getAllPublishers() {
		if (logger.isDebugEnabled()) {
			logger.debug("getAllPublishers() - start");
		}
		List<Publisher> publishers = null;
		try {
			publishers = getPublisherManager().getPublishers();
			// A null result from the manager is replaced by a new empty list, so the client never
			// receives null; an already empty result is also replaced by a fresh list.
			if (publishers == null || publishers.size() == 0) {
				publishers = new ArrayList<Publisher>();
			}
		} catch (Exception ex) {
			logger.error("getAllPublishers() - Internal exception found while retrieving Publisher details.", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Publisher details",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getAllPublishers() - end");
		}
		return publishers;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Publisher getPublisherByName(String name) {
		if (logger.isDebugEnabled()) {
			logger.debug("getPublisherByName(String) - start");
		}
		Publisher publisher = null;
		try {
			// The name is passed to the manager as given, with no null or blank check here.
			publisher = getPublisherManager().getPublisherByName(name);
			if (publisher == null) {
				// Thrown inside the try block, so the first catch logs it at error level and
				// rethrows it unchanged, and the client receives 404.
				throw new WebApplicationException(buildResponse("Publisher Not Found.", Response.Status.NOT_FOUND));
			}
			if (logger.isDebugEnabled()) {
				logger.debug("getPublisherByName(String) - end");
			}
			return publisher;
		} catch (WebApplicationException webAppEx) {
			logger.error("getPublisherByName(String) - Internal exception found while retrieving Publisher details.",
					webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("getPublisherByName(String) - Internal exception found while retrieving Publisher.", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Publisher",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Publisher getPublisher(long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("getPublisher(long) - start");
		}
		Publisher publisher = null;
		try {
			publisher = getPublisherManager().getPublisher(id);
			if (publisher == null) {
				// Same flow as getPublisherByName: a missing id produces a 404 that passes through
				// the first catch clause unchanged.
				throw new WebApplicationException(buildResponse("Publisher Not Found.", Response.Status.NOT_FOUND));
			}
			if (logger.isDebugEnabled()) {
				logger.debug("getPublisher(long) - end");
			}
			return publisher;
		} catch (WebApplicationException webAppEx) {
			logger.error("getPublisher(long) - Internal exception found while retrieving Provider details.",
					webAppEx);
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("getPublisher(long) - Internal exception found while retrieving Publisher.", ex);
			throw new WebApplicationException(buildResponse("Error found while retrieving Publisher",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
	}

	/**
	 * Returns the IPublisherManager local business interface that is currently
	 * deployed in the applications JNDI context and can be invoked.
	 */
	private IPublisherManager getPublisherManager() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("getPublisherManager() - start");
		}

		IPublisherManager publisherManager = null;
		try {
			// Now lookup Local Interface
			InitialContext ctx = new InitialContext();
			// A new InitialContext and lookup are made on every call, with no caching, so
			// removePublisher and updatePublisher each perform two lookups of this manager.
			publisherManager = (IPublisherManager) ctx.lookup("cms/PublisherManager/local");

			if (logger.isDebugEnabled()) {
				logger.debug("getPublisherManager() - end");
			}
		} catch (Exception ex) {
			logger.error("getPublisherManager() - PublisherManager bean is not registered.", ex);
			// Rethrown as is; each public method's generic catch maps it to a 500.
			throw ex;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getPublisherManager() - end");
		}
		return publisherManager;
	}

	/**
	 * Returns the IEPGMetadataManager local business interface that is
	 * currently deployed in the applications JNDI context and can be invoked.
	 */
	private IEPGMetadataManager getEPGMetadataManager() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("getEPGMetadataManager() - start");
		}

		IEPGMetadataManager epgMetadataManager = null;
		try {
			// Now lookup Local Interface
			InitialContext ctx = new InitialContext();
			// Looked up on every call as well, so create and updatePublisher each look up this
			// manager twice, once per id check.
			epgMetadataManager = (IEPGMetadataManager) ctx.lookup("cms/EPGMetadataManager/local");

			if (logger.isDebugEnabled()) {
				logger.debug("getEPGMetadataManager() - end");
			}
		} catch (Exception ex) {
			logger.error("getEPGMetadataManager() - EPGMetadataManager bean is not registered.", ex);
			throw ex;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getEPGMetadataManager() - end");
		}
		return epgMetadataManager;
	}

	/**
	 * Build the response with status and the message.
	 * 
	 * @param message
	 *            response message.
	 * @param status
	 *            response status.
	 */
	private Response buildResponse(String message, Response.Status status) {
		if (logger.isDebugEnabled()) {
			logger.debug("buildResponse(String, Response.Status) - start");
		}
		// The Content-type header is set to text/plain, so the message string is the whole
		// plain-text body of both success and error responses.
		Response.ResponseBuilder builder = new ResponseBuilderImpl();
		builder.status(status);
		builder.entity(message);
		builder.header("Content-type", MediaType.TEXT_PLAIN);
		Response returnResponse = builder.build();
		if (logger.isDebugEnabled()) {
			logger.debug("buildResponse(String, Response.Status) - end");
		}
		return returnResponse;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response removePublisher(long id) {
		if (logger.isDebugEnabled()) {
			logger.debug("removePublisher(long) - start");
		}
		Response response = null;
		try {
			// Existence is checked first; a missing publisher is returned as a 404 Response rather
			// than thrown, unlike getPublisher.
			Publisher publisher = getPublisherManager().getPublisher(id);
			if (publisher == null) {
				response = buildResponse("Publisher Not Found.", Response.Status.NOT_FOUND);
				if (logger.isDebugEnabled()) {
					logger.debug("removePublisher(long) - end");
				}
				// This early return logs its own end message because it skips the debug call at
				// the end of the method.
				return response;
			} else {
				// The manager is looked up again here instead of reusing the instance from the
				// check above.
				getPublisherManager().removePublisherById(id);
				response = buildResponse("Publisher deleted.", Response.Status.OK);
			}
		} catch (Exception ex) {
			logger.error("removePublisher(long) - Internal exception found while deleting Publisher.", ex);
			// Unlike the other 500 responses, this one appends the exception message to the client
			// body; if that message is null, string concatenation adds the text "null".
			throw new WebApplicationException(buildResponse("Error found while deleting Publisher. " + ex.getMessage(),
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("removePublisher(long) - end");
		}
		return response;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response updatePublisher(PublisherDto publisherDto) {
		if (logger.isDebugEnabled()) {
			logger.debug("updatePublisher(PublisherDto) - start");
		}
		Response response=null;
		try {
			// The stored publisher must exist; it supplies the endpoint id and plugin property
			// values that the DTO does not carry.
			Publisher existingPubliser=getPublisherManager().getPublisher(publisherDto.getId());
			if(existingPubliser==null){
				throw new WebApplicationException(buildResponse("Publisher is not registered in system.", Response.Status.NOT_FOUND));
			}
			EpgFormat epgFormat = getEPGMetadataManager().getEpgFormatDetailsbyId(publisherDto.getFormatTypeId());
			if (epgFormat == null) {
				throw new WebApplicationException(buildResponse("The provided formatType id is invalid.",
						Response.Status.NOT_FOUND));
			}
			EndpointDetails endpointTypeDetails = getEPGMetadataManager().getEndpointDetailsbyId(
					publisherDto.getPublishDetails().getEndpointTypeId());
			if (endpointTypeDetails == null) {
				throw new WebApplicationException(buildResponse("The provided endpointType id is invalid.",
						Response.Status.NOT_FOUND));
			}
			Endpoint publishDetails = new Endpoint();
			// The stored endpoint's id is reused so the rebuilt endpoint refers to the existing
			// record; if the stored publisher has no publish details, this throws a
			// NullPointerException that becomes a 500.
			publishDetails.setId(existingPubliser.getPublishDetails().getId());
			publishDetails.setEndpointTypeDetails(endpointTypeDetails);
			publishDetails.setServerIp(publisherDto.getPublishDetails().getServerIp());
			publishDetails.setPort(publisherDto.getPublishDetails().getPort());
			publishDetails.setFolder(publisherDto.getPublishDetails().getFolder());
			publishDetails.setFileName(publisherDto.getPublishDetails().getFileName());
			publishDetails.setUserName(publisherDto.getPublishDetails().getUserName());
			publishDetails.setPassword(publisherDto.getPublishDetails().getPassword());
			publishDetails.setSecure(publisherDto.getPublishDetails().isSecure());
			
			Publisher publisher = new Publisher();
			// The publisher id comes from the DTO, the same value used for the existence check
			// above.
			publisher.setId(publisherDto.getId());
			publisher.setName(publisherDto.getName());
			publisher.setContact(publisherDto.getContact());
			publisher.setEmail(publisherDto.getEmail());
			publisher.setEpgFormat(epgFormat);
			publisher.setActive(publisherDto.isActive());
			publisher.setDays(publisherDto.getDays());
			publisher.setCompressType(publisherDto.getCompressType());
			publisher.setPublishDetails(publishDetails);
			publisher.setFrequency(publisherDto.getFrequency());
			publisher.setStations(publisherDto.getStations());
			// Plugin property values are not mapped from the DTO, so they are copied from the
			// stored publisher and carried into the update.
			publisher.setPluginPropertyValues(existingPubliser.getPluginPropertyValues());
			getPublisherManager().update(publisher);
			// OK rather than CREATED is returned, since no new publisher is made.
			response = buildResponse("Publisher Updated.", Response.Status.OK);
		} catch (WebApplicationException webAppEx) {
			logger.error("create(PublisherDto) - Internal exception found while updating Publisher.", webAppEx);
			// Rethrown unchanged so the 404 responses from the checks above reach the client as
			// built.
			throw webAppEx;
		} catch (Exception ex) {
			logger.error("create(PublisherDto) - Internal exception found while updating Publisher.", ex);
			// Every other exception, including failed lookups and the null cases noted above,
			// becomes a 500 with a fixed message.
			throw new WebApplicationException(buildResponse("Error found while updating Publisher",
					Response.Status.INTERNAL_SERVER_ERROR));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("updatePublisher(PublisherDto) - end");
		}
		return response;
	}
	
}
