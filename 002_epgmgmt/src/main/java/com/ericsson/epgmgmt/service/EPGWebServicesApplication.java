package com.ericsson.epgmgmt.service;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

public class EPGWebServicesApplication extends Application {
    public static final String uriPrefix = "/epgmanager";
    public static final String PERMISSION_EPGMANAGER_VIEW = "EPGManager_View";
    public static final String PERMISSION_EPGMANAGER_CREATE = "EPGManager_Create";
    public static final String PERMISSION_EPGMANAGER_DELETE = "EPGManager_Delete";
    public static final String PERMISSION_EPGMANAGER_MODIFY = "EPGManager_Modify";
    public static final String XML_MIMETYPE = "application/xml";
    public static final String JSON_MIMETYPE = "application/json";

    HashSet<Object> singletons = new HashSet<Object>();
    HashSet<Class<?>> classes = new HashSet<Class<?>>();

    public EPGWebServicesApplication() {
        singletons.add(new EPGProviderService());
        singletons.add(new EPGMetadataService());
        singletons.add(new EPGPublisherService());
        singletons.add(new EPGRuleService());
    }

    @Override
    public Set<Class<?>> getClasses() {
        return classes;
    }

    @Override
    public Set<Object> getSingletons() {
        return singletons;
    }
}
