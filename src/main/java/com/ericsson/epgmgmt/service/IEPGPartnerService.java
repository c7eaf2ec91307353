package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.epgmgmt.data.PartnerList;

import javax.annotation.security.RolesAllowed;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * RESTful web services for Partner.
 */
@Path("/partners")
public interface IEPGPartnerService {
	
	/**
	 * It will use to get Partner details by type.
	 * @return it will return Partner details in xml.
	 */
	@GET
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	Response getPartners(@Context HttpServletRequest request,
			@QueryParam("type") String type, @QueryParam("action") String action);
	
	
	/**
	 * It will use to get Partner details by partner id.
	 * @return it will return Partner details in xml.
	 */
	@GET
    @Path("{partnerId}")
    @Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
    Response getPartner(@Context HttpServletRequest request,
                        @PathParam("partnerId") long partnerId);
    
	
	/**
	 * It will delete the Partner Details by partner id.
	 */
	@DELETE
	@Path("{partnerId}")
	@RolesAllowed("EPGManager_Delete")
	Response deletePartner(@PathParam("partnerId") long partnerId);
	
	
	/**
	 * It will create a new partner.
	 * @param partner the partner to create (channel or record partner)
	 */
	@POST
	@Consumes(MediaType.APPLICATION_XML)
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_Create")
	<T extends Partner> Response createPartner(T partner);
	
	/**
	 * It will update the partner details by Partner Id.
	 */
	@PUT
    @Path("{partnerId}")
    @Consumes(MediaType.APPLICATION_XML)
    @Produces(MediaType.APPLICATION_XML)
    @RolesAllowed("EPGManager_Modify")
    Response updatePartner(@PathParam("partnerId") long partnerId,
    		Partner partner);
	
	
	/**
	 * Import Partner using the partner list specified in request payload.
	 */
	@POST
    @Path("import")
    @Consumes(MediaType.APPLICATION_XML)
    @Produces(MediaType.APPLICATION_XML)
    @RolesAllowed("EPGManager_Create")
    Response importPartner(@Context HttpServletRequest request,
                          PartnerList partnerlist);
	
	
}
