package com.ericsson.epgmgmt.service;

import static com.ericsson.epgmgmt.service.EPGWebServicesApplication.PERMISSION_EPGMANAGER_VIEW;
import static com.ericsson.epgmgmt.service.EPGWebServicesApplication.XML_MIMETYPE;

import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Service interface for retrieving EPG format and endpoint type metadata.
 */
@Path("/epgmetadata")
public interface IEPGMetadataService {

	/**
	 * Get all EPG format details.
	 * 
	 * @return List<EpgFormat> - List of EpgFormat.
	 */
	@GET
	@Path("/epgformat/all")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	public List<EpgFormat> getAllSupportedEpgFormatDetials();
	
	/**
	 * Get details of a EPG format with a name.
	 * 
	 * @param name
	 *            - name of epg format.
	 * @return EpgFormat - matching epg format.
	 */
	@GET
	@Path("/epgformat")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public EpgFormat getEpgFormatDetailsbyName(@QueryParam("name") String epgFormatName);
	
	/**
	 * Get details of a EPG format with unique identifier.
	 * 
	 * @param id
	 *            - unique id of a EPG format.
	 * @return EpgFormat - matching epg format.
	 */
	@GET
	@Path("/epgformat/{id}")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public EpgFormat getEpgFormatDetails(@PathParam("id") String epgFormatId);

	/**
	 * Get all EPG endpoint type details.
	 * 
	 * @return List<EndpointDetails> - List of EndpointDetails.
	 */
	@GET
	@Path("/endpoint/all")
	@Produces(XML_MIMETYPE)
	@RolesAllowed({ PERMISSION_EPGMANAGER_VIEW })
	public List<EndpointDetails> getAllEndpointTypeDetials();

	/**
	 * Get details of a EPG endpoint type with a name.
	 * 
	 * @param name
	 *            - name of endpoint type.
	 * @return EndpointDetails - matching endpoint type.
	 */
	@GET
	@Path("/endpoint")
	@RolesAllowed({ PERMISSION_EPGMANAGER_VIEW })
	@Produces(XML_MIMETYPE)
	public EndpointDetails getEndpointTypeDetailsbyName(
			@QueryParam("name") String name);

	/**
	 * Get details of a EPG endpoint type with unique identifier.
	 * 
	 * @param id
	 *            - unique id of an endpoint type.
	 * @return EndpointDetails - matching endpoint type.
	 */
	@GET
	@Path("/endpoint/{id}")
	@RolesAllowed({ PERMISSION_EPGMANAGER_VIEW })
	@Produces(XML_MIMETYPE)
	public EndpointDetails getEndpointTypeDetailsDetails(@PathParam("id") long id);
}
