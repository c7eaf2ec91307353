/*
 * Serves EPG formats as XML text built with one shared JAXB Marshaller created in init. Each
 * response starts with a hand-written XML declaration and a state comment, which is why the
 * marshaller runs in fragment mode and writes no declaration of its own. The single-format
 * response also splices the format's plugin properties in just before its closing tag. Both public
 * methods are synchronized because a JAXB Marshaller is not safe for concurrent use and this one
 * is shared.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IPluginPropertyManager;
import com.ericsson.epgmgmt.data.EpgFormatList;
import com.ericsson.epgmgmt.data.EpgFormatReference;

import java.io.StringWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;

public class EPGFormatService implements IEPGFormatService {
    private IEPGMetadataManager epgMetadataManager;
    private IPluginPropertyManager pluginPropertyManager;

    /**
     * Bound to EpgFormatList, EpgFormatReference, EpgFormat and PluginPropertyEntity, so only
     * those types can be marshalled with it.
     */
    private Marshaller marshaller;

    private static final Logger LOGGER = Logger.getLogger(EPGFormatService.class);

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }

    public void setPluginPropertyManager(IPluginPropertyManager pluginPropertyManager) {
        this.pluginPropertyManager = pluginPropertyManager;
    }

    public static IEPGFormatService createWithInjection() {
        EPGFormatService service = new EPGFormatService();
        service.init();

        return service;
    }

    private void init() {
        setEpgMetadataManager(ApplicationContextUtil.getBean("epgMetadataManager",
                IEPGMetadataManager.class));
        setPluginPropertyManager(ApplicationContextUtil.getBean("pluginPropertyManager",
                IPluginPropertyManager.class));
        try {
            marshaller = JAXBContext.newInstance(EpgFormatList.class,
                    EpgFormatReference.class, EpgFormat.class, PluginPropertyEntity.class).createMarshaller();
            // Fragment mode stops the marshaller writing an XML declaration, so the hand-written
            // one is the only one and several objects can be marshalled back to back into one
            // stream.
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        } catch (JAXBException e) {
            LOGGER.error("Create marshaller for epg format api error:", e);
        }
    }

    @Override
    public synchronized Response getEpgFormats(HttpServletRequest request) {
        List<EpgFormat> formats = epgMetadataManager.getAllEpgFormatDetails();
        EpgFormatList list = new EpgFormatList();
        list.setFormats(formats, request.getRequestURL().toString());

        StringWriter writer = new StringWriter();
        writer.write("<?xml version=\"1.0\" ?>");
        writer.write("<!-- EpgFormat State: 0 Inactive, 1 Deleted, 2 Active -->");
        try {
            marshaller.marshal(list, writer);
        } catch (JAXBException e) {
            LOGGER.error("Marshall epg format error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
        }
        return Response.ok().entity(writer.getBuffer().toString()).build();
    }

    @Override
    public synchronized Response getEpgFormat(String formatId) {
        EpgFormat format = epgMetadataManager.getEpgFormatDetailsbyId(formatId);
        if (format == null) {
            return Response.status(Response.Status.NOT_FOUND).build();
        }

        StringWriter writer = new StringWriter();
        writer.write("<?xml version=\"1.0\" ?>");
        writer.write("<!-- EpgFormat State: 0 Inactive, 1 Deleted, 2 Active -->");
        try {
            marshaller.marshal(format, writer);
            StringBuffer buffer = writer.getBuffer();
            // The marshalled format is cut at its closing epgFormat tag, which the output must
            // contain, and so reopened for the plugin properties. The closing tag is written again
            // after them, leaving a pluginProperties child as the last element of epgFormat.
            int pos = buffer.indexOf("</epgFormat>");
            buffer.setLength(pos);

            buffer.append("<pluginProperties>");
            getPluginProperty(format, buffer);
            buffer.append("</pluginProperties></epgFormat>");
        } catch (JAXBException e) {
            LOGGER.error("Marshall epg format error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
        }
        return Response.ok().entity(writer.getBuffer().toString()).build();
    }

    /**
     * Marshals each plugin property of the format in turn into a scratch writer and appends the
     * result to the caller's buffer; with no properties nothing is appended and the wrapper
     * element stays empty. It throws JAXBException so the caller's 500 handling covers it.
     */
    private void getPluginProperty(EpgFormat format, StringBuffer buffer) throws JAXBException {
        List<PluginPropertyEntity> pluginProperties = pluginPropertyManager
            .getPluginProperties(format.getId());
        StringWriter writer = new StringWriter();

        for (PluginPropertyEntity ppe : pluginProperties) {
            marshaller.marshal(ppe, writer);
        }
        buffer.append(writer.getBuffer());
    }

}
