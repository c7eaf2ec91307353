package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EPGMetadataService implements IEPGMetadataService{

    private IEPGMetadataManager epgMetadataManager;
    private final ServiceExecutor executor = new ServiceExecutor();


    public static EPGMetadataService createWithInjection() {
        EPGMetadataService service = new EPGMetadataService();
        service.setEpgMetadataManager(ApplicationContextUtil.getBean("epgMetadataManager",
                IEPGMetadataManager.class));
        return service;
    }

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }
    
    @Override
    public List<EpgFormat> getAllSupportedEpgFormatDetials() {
        return executor.executeQuery(" - Internal exception found while retrieving Supported EPG Format details.",
                "getAllSupportedEpgFormatDetials()",new Callable<List<EpgFormat>>(){
            @Override
            public List<EpgFormat> call() {
                List<EpgFormat> supportedEpgFormats = epgMetadataManager.getAllEpgFormatDetails();
                if (supportedEpgFormats == null || supportedEpgFormats.size() == 0) {
                    supportedEpgFormats = new ArrayList<EpgFormat>();
                }
                return supportedEpgFormats;
            }
        });
    }


    @Override
    public EpgFormat getEpgFormatDetailsbyName(final String name) {
        return executor.executeQuery(" - Internal exception found while retrieving Supported EPG Format details.",
                "getEpgFormatDetailsbyName(String)",new Callable<EpgFormat>(){
            @Override
            public EpgFormat call() {
                EpgFormat epgFormat = epgMetadataManager.getEpgFormatDetailsbyName(name);
                if (epgFormat == null) {
                    throw RestResponseWrapper.responseNotFound("EpgFormat Details Not Found.");
                }
                return epgFormat;
            }
        });
    }

    @Override
    public EpgFormat getEpgFormatDetails(final String id) {
        return executor.executeQuery(" - Internal exception found while retrieving Supported EPG Format details.",
                "getEpgFormatDetails(long)",new Callable<EpgFormat>(){
            @Override
            public EpgFormat call() {

                EpgFormat epgFormat = epgMetadataManager.getEpgFormatDetailsbyId(id);
                if (epgFormat == null) {
                    throw RestResponseWrapper.responseNotFound("EpgFormat Details Not Found.");
                }
                return epgFormat;
            }
        });
    }
}
