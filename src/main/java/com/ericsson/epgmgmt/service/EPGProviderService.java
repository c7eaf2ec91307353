/*
 * Exposes provider management operations. Each operation turns a request DTO into provider
 * entities and hands storage to a provider manager bean. Format and endpoint types are first
 * checked against a metadata manager bean. Both beans are looked up through JNDI on each use, so
 * the class holds no state beyond its logger. Failures leave as a WebApplicationException carrying
 * a plain-text Response from buildResponse: a missing record gives 404, a provider-manager error
 * in create gives 400, and anything else gives 500. removeProvider instead returns its not-found
 * response normally. Create and update share one path: validate ids, build an Endpoint and a
 * Provider, then call the manager.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.service.EpgmgmtException;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IProviderManager;
import com.ericsson.epgmgmt.data.ProviderDto;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.resteasy.specimpl.ResponseBuilderImpl;

/**
 * The {@code EPGProviderService} interacts with
 * {@code com.ericsson.cms.epgmgmt.service.IProviderManager}
 * to perform provider related management operations.
 */
public class EPGProviderService implements IEPGProviderService {

    /**
     * The logger.
     */
    private static final Log logger = LogFactory.getLog(EPGProviderService.class);

    /**
     * The {@code create} method will create new provider in system along with
     * its retrieval details.
     * 
     * @param providerDto
     *            the provider dto
     * @return the response
     */
    @Override
    public Response create(ProviderDto providerDto) {
        if (logger.isDebugEnabled()) {
            logger.debug("create(ProviderDto) - start");
        }

        Response response = null;
        try {
            // The format id is checked before the endpoint type id, so a request with both ids
            // wrong reports only the format error.
            EpgFormat epgFormat = getEPGMetadataManager().getEpgFormatDetailsbyId(providerDto.getFormatTypeId());
            if (epgFormat == null) {
                // This is thrown inside the try, but the first catch below rethrows it unchanged,
                // so the client still receives this 404 rather than a 500.
                throw new WebApplicationException(buildResponse("The provided formatType id is invalid.",
                        Response.Status.NOT_FOUND));
            }

            // If the DTO carries no retrieval details, this call throws NullPointerException,
            // which the last catch turns into a generic 500.
            EndpointDetails endpointTypeDetails = getEPGMetadataManager().getEndpointDetailsbyId(
                    providerDto.getRetrievalDetails().getEndpointTypeId());
            if (endpointTypeDetails == null) {
                throw new WebApplicationException(buildResponse("The provided endpointType id is invalid.",
                        Response.Status.NOT_FOUND));
            }

            // The Endpoint is built fresh from the DTO's retrieval details with the looked-up
            // endpoint type attached. Unlike the one built in updateProvider, it gets no id.
            Endpoint retrievalDetails = new Endpoint();
            retrievalDetails.setEndpointTypeDetails(endpointTypeDetails);
            retrievalDetails.setServerIp(providerDto.getRetrievalDetails().getServerIp());
            retrievalDetails.setPort(providerDto.getRetrievalDetails().getPort());
            retrievalDetails.setFolder(providerDto.getRetrievalDetails().getFolder());
            retrievalDetails.setFileName(providerDto.getRetrievalDetails().getFileName());
            retrievalDetails.setUserName(providerDto.getRetrievalDetails().getUserName());
            retrievalDetails.setPassword(providerDto.getRetrievalDetails().getPassword());
            retrievalDetails.setSecure(providerDto.getRetrievalDetails().isSecure());
            retrievalDetails.setDoneFile(providerDto.getRetrievalDetails().getDoneFile());

            // The Provider holds the resolved EpgFormat entity rather than the raw format id, plus
            // the Endpoint built above.
            Provider provider = new Provider();
            provider.setName(providerDto.getName());
            provider.setContact(providerDto.getContact());
            provider.setEmail(providerDto.getEmail());
            provider.setEpgFormat(epgFormat);
            provider.setActive(providerDto.isActive());
            provider.setFrequency(providerDto.getFrequency());
            provider.setRetrievalDetails(retrievalDetails);

            // The endpoint type id and format id are passed again alongside the provider. An
            // EpgmgmtException raised anywhere in this try becomes a 400 with that exception's
            // message as the body.
            getProviderManager().create(providerDto.getRetrievalDetails().getEndpointTypeId(), provider,
                    providerDto.getFormatTypeId());

            // On success the body is only a short plain-text message with status 201, and no
            // provider id is returned.
            response = buildResponse("Provder Created.", Response.Status.CREATED);

        } catch (WebApplicationException webAppEx) {
            // This catch comes first so the deliberate 404 responses above pass through as built.
            // Otherwise the last catch would rewrap them as a 500.
            logger.error("create(ProviderDto) - Internal exception found while creating Provider.", webAppEx);
            throw webAppEx;

        } catch (EpgmgmtException epgEx) {
            logger.error("create(ProviderDto) - Internal exception found while creating Provider.", epgEx);
            throw new WebApplicationException(buildResponse(epgEx.getMessage(), Response.Status.BAD_REQUEST));

        } catch (Exception ex) {
            // Anything else, including JNDI lookup failures and null-pointer failures from
            // incomplete DTOs, becomes a 500 whose fixed body does not reveal the cause.
            logger.error("create(ProviderDto) - Internal exception found while creating Provider.", ex);
            throw new WebApplicationException(buildResponse("Error found while creating Provider",
                    Response.Status.INTERNAL_SERVER_ERROR));
        }

        if (logger.isDebugEnabled()) {
            logger.debug("create(ProviderDto) - end");
        }
        return response;
    }

    /**
     * This method will retrieve the all providers set in the system.
     * 
     * @return the list of providers, empty if none.
     */
    @Override
    public List<Provider> getAllProviders() {
        if (logger.isDebugEnabled()) {
            logger.debug("getAllProviders() - start");
        }

        List<Provider> providers = null;
        try {
            // Whatever comes back is passed on, except that a null or empty result is replaced
            // below.
            providers = getProviderManager().getProviders();
            // Both null and empty are normalized to a new empty list, so callers of this method
            // never receive null.
            if (providers == null || providers.size() == 0) {
                providers = new ArrayList<Provider>();
            }
        } catch (Exception ex) {
            // Any failure, including the JNDI lookup, is reported as 500. There is no not-found
            // case for the full list; an empty list stands for none.
            logger.error("getAllProviders() - Internal exception found while retrieving Provider details.", ex);
            throw new WebApplicationException(buildResponse("Error found while retrieving Provider details",
                    Response.Status.INTERNAL_SERVER_ERROR));
        }

        if (logger.isDebugEnabled()) {
            logger.debug("getAllProviders() - end");
        }
        return providers;
    }

    /**
     * This method will retrieve the provider by name, if provider is
     * registered.
     * 
     * @param name
     *            the name
     * 
     * @return the provider by name
     */
    @Override
    public Provider getProviderByName(String name) {
        if (logger.isDebugEnabled()) {
            logger.debug("getProviderByName(String) - start");
        }

        Provider provider = null;

        try {
            // A null result means no provider has that name.
            provider = getProviderManager().getProviderByName(name);
            if (provider == null) {
                // This 404 is caught by the first catch and rethrown unchanged, so the client sees
                // NOT_FOUND and not a 500.
                throw new WebApplicationException(buildResponse("Provider Not Found.", Response.Status.NOT_FOUND));
            }

            if (logger.isDebugEnabled()) {
                logger.debug("getProviderByName(String) - end");
            }
            // Returning inside the try means the end debug line is logged only on success.
            return provider;
        } catch (WebApplicationException webAppEx) {
            logger.error("getProviderByName(String) - Internal exception found while retrieving Provider details.",
                    webAppEx);
            throw webAppEx;

        } catch (Exception ex) {
            logger.error("getProviderByName(String) - Internal exception found while retrieving Provider.", ex);
            throw new WebApplicationException(buildResponse("Error found while retrieving Provider",
                    Response.Status.INTERNAL_SERVER_ERROR));
        }

    }

    /**
     * This method will retrieve the provider by id, if provider is
     * registered.
     * 
     * @param id
     *            the id
     * 
     * @return the provider by id
     */
    @Override
    public Provider getProvider(long id) {
        if (logger.isDebugEnabled()) {
            logger.debug("getProvider(long) - start");
        }

        Provider provider = null;

        try {
            // Follows the same pattern as getProviderByName, but keyed by id.
            provider = getProviderManager().getProvider(id);
            if (provider == null) {
                throw new WebApplicationException(buildResponse("Provider Not Found.", Response.Status.NOT_FOUND));
            }

            if (logger.isDebugEnabled()) {
                logger.debug("getProvider(long) - end");
            }
            return provider;

        } catch (WebApplicationException webAppEx) {
            // The catch order matches getProviderByName: the 404 passes through, and other
            // failures become 500.
            logger.error("getProviderByName(long) - Internal exception found while retrieving Provider details.",
                    webAppEx);
            throw webAppEx;

        } catch (Exception ex) {
            logger.error("getProviderByName(long) - Internal exception found while retrieving Provider.", ex);
            throw new WebApplicationException(buildResponse("Error found while retrieving Provider",
                    Response.Status.INTERNAL_SERVER_ERROR));
        }
    }

    /**
     * This method will retrieve ProviderManager bean from JNDI. Throws Exception
     * when ProviderManager Bean is not registered with JNDI.
     * 
     * @return IProviderManager.
     * 
     * @throws Exception
     *             the exception
     */
    private IProviderManager getProviderManager() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("getProviderManager() - start");
        }

        IProviderManager providerManager = null;

        try {
            // A new InitialContext is created on every call, so the bean is looked up afresh each
            // time and never cached. Several public methods call these lookups more than once per
            // request.
            InitialContext ctx = new InitialContext();
            // The cast assumes the bound object implements IProviderManager. A lookup or cast
            // failure is logged and rethrown, and callers turn it into a 500.
            providerManager = (IProviderManager) ctx.lookup("cms/ProviderManager/local");

            if (logger.isDebugEnabled()) {
                logger.debug("getProviderManager() - end");
            }

        } catch (Exception ex) {
            logger.error("getProviderManager() - ProviderManager bean is not registered.", ex);
            throw ex;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("getProviderManager() - end");
        }
        return providerManager;
    }

    /**
     * This method will retrieve EPGMetadataManager bean from JNDI. Throws 
     * Exception when EPGMetadataManager Bean is not registered with JNDI.
     * 
     * @return IEPGMetadataManager.
     * 
     * @throws Exception
     *             the exception
     */
    private IEPGMetadataManager getEPGMetadataManager() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("getEPGMetadataManager() - start");
        }

        IEPGMetadataManager epgMetadataManager = null;

        try {
            InitialContext ctx = new InitialContext();
            // Looked up the same way as the provider manager, under its own JNDI name. Failures
            // are likewise logged, rethrown and become a 500 in the callers.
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
     * This is common method which will build response object based on message
     * and status code.
     * 
     * @param message
     *            the message
     * @param status
     *            the status
     * @return the response
     */
    private Response buildResponse(String message, Response.Status status) {
        if (logger.isDebugEnabled()) {
            logger.debug("buildResponse(String, Response.Status) - start");
        }

        // The RESTEasy builder implementation is created directly. The message becomes the entity
        // and the header marks it as plain text. Responses returned normally and those wrapped in
        // WebApplicationException share this shape.
        Response.ResponseBuilder builder = new ResponseBuilderImpl();
        builder.status(status);
        builder.entity(message);
        builder.header("Content-type", "text/plain");
        Response returnResponse = builder.build();

        if (logger.isDebugEnabled()) {
            logger.debug("buildResponse(String, Response.Status) - end");
        }
        return returnResponse;
    }

    /**
     * This method will delete the provider form system based on provider id.
     * 
     * @param id
     *            the id
     * @return Response.
     */
    @Override
    public Response removeProvider(long id) {
        if (logger.isDebugEnabled()) {
            logger.debug("removeProvider(long) - start");
        }

        Response response = null;
        try {
            // Unlike getProvider, a missing id does not throw here. The 404 Response is returned
            // normally to the caller.
            Provider provider = getProviderManager().getProvider(id);
            if (provider == null) {
                response = buildResponse("Provider Not Found.", Response.Status.NOT_FOUND);

                if (logger.isDebugEnabled()) {
                    logger.debug("removeProvider(long) - end");
                }

                return response;
            }

            // Deletion runs only after the existence check. This method has no
            // WebApplicationException catch, so any exception, including one from
            // removeProviderById, becomes a 500. Its body appends the exception's message to the
            // fixed text.
            getProviderManager().removeProviderById(id);

            // Success returns 200 with a plain-text body.
            response = buildResponse("Provider deleted.", Response.Status.OK);

        } catch (Exception ex) {
            logger.error("removeProvider(long) - Internal exception found while deleting Provider.", ex);
            throw new WebApplicationException(buildResponse(
                    "Error found while deleting Provider. " + ex.getMessage(), Response.Status.INTERNAL_SERVER_ERROR));
        }

        if (logger.isDebugEnabled()) {
            logger.debug("removeProvider(long) - end");
        }

        return response;
    }

    /**
     * This method updates the provider in system. Provider update is possible,
     * if provider is registered in system.
     * 
     * @param providerDto
     *            the provider dto
     * @return Response
     */
    @Override
    public Response updateProvider(ProviderDto providerDto) {
        if (logger.isDebugEnabled()) {
            logger.debug("updateProvider(ProviderDto) - start");
        }

        Response response = null;
        try {
            // The update checks run in order: existing provider by the DTO id, then format id,
            // then endpoint type id. The first miss ends the request with a 404.
            Provider existingProvider = getProviderManager().getProvider(providerDto.getId());
            if (existingProvider == null) {
                throw new WebApplicationException(buildResponse("Provider is not registered in system.",
                        Response.Status.NOT_FOUND));
            }

            EpgFormat epgFormat = getEPGMetadataManager().getEpgFormatDetailsbyId(providerDto.getFormatTypeId());
            if (epgFormat == null) {
                throw new WebApplicationException(buildResponse("The provided formatType id is invalid.",
                        Response.Status.NOT_FOUND));
            }

            EndpointDetails endpointTypeDetails = getEPGMetadataManager().getEndpointDetailsbyId(
                    providerDto.getRetrievalDetails().getEndpointTypeId());
            if (endpointTypeDetails == null) {
                throw new WebApplicationException(buildResponse("The provided endpointType id is invalid.",
                        Response.Status.NOT_FOUND));
            }

            Endpoint retrievalDetails = new Endpoint();
            // The id of the provider's stored retrieval details is copied onto the new Endpoint,
            // so it refers to that existing record. If the stored provider has no retrieval
            // details, this line throws and the request ends with a 500.
            retrievalDetails.setId(existingProvider.getRetrievalDetails().getId());
            retrievalDetails.setEndpointTypeDetails(endpointTypeDetails);
            retrievalDetails.setServerIp(providerDto.getRetrievalDetails().getServerIp());
            retrievalDetails.setPort(providerDto.getRetrievalDetails().getPort());
            retrievalDetails.setFolder(providerDto.getRetrievalDetails().getFolder());
            retrievalDetails.setFileName(providerDto.getRetrievalDetails().getFileName());
            retrievalDetails.setUserName(providerDto.getRetrievalDetails().getUserName());
            retrievalDetails.setPassword(providerDto.getRetrievalDetails().getPassword());
            retrievalDetails.setSecure(providerDto.getRetrievalDetails().isSecure());
            retrievalDetails.setDoneFile(providerDto.getRetrievalDetails().getDoneFile());

            Provider provider = new Provider();
            // The provider id comes from the DTO, and the lookup above confirmed it matches a
            // stored provider.
            provider.setId(providerDto.getId());
            provider.setName(providerDto.getName());
            provider.setContact(providerDto.getContact());
            provider.setEmail(providerDto.getEmail());
            provider.setEpgFormat(epgFormat);
            provider.setActive(providerDto.isActive());
            provider.setFrequency(providerDto.getFrequency());
            provider.setRetrievalDetails(retrievalDetails);
            // Plugin property values are taken from the stored provider rather than the DTO, so
            // this update keeps them as they were.
            provider.setPluginPropertyValues(existingProvider.getPluginPropertyValues());

            // Unlike create, this method has no EpgmgmtException catch, so an error from the
            // manager here surfaces as a 500 instead of a 400.
            getProviderManager().update(provider);

            response = buildResponse("Provder Updated.", Response.Status.OK);

        } catch (WebApplicationException webAppEx) {
            logger.error("create(ProviderDto) - Internal exception found while updating Provider.", webAppEx);
            throw webAppEx;
        }

        catch (Exception ex) {
            logger.error("create(ProviderDto) - Internal exception found while updating Provider.", ex);
            throw new WebApplicationException(buildResponse("Error found while updating Provider",
                    Response.Status.INTERNAL_SERVER_ERROR));
        }

        if (logger.isDebugEnabled()) {
            logger.debug("updateProvider(ProviderDto) - end");
        }

        return response;
    }
}
