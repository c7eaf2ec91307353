package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/epgmetadata")
public interface IEPGMetadataService {

	@GET
	@Path("/epgformat/all")
	@Produces(MediaType.APPLICATION_XML)
	@RolesAllowed("EPGManager_View")
	public List<EpgFormat> getAllSupportedEpgFormatDetials();
	
	@GET
	@Path("/epgformat")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public EpgFormat getEpgFormatDetailsbyName(@QueryParam("name") String epgFormatName);
	
	@GET
	@Path("/epgformat/{id}")
    @RolesAllowed("EPGManager_View")
	@Produces(MediaType.APPLICATION_XML)
	public EpgFormat getEpgFormatDetails(@PathParam("id") String epgFormatId);
}
