/*
 * Registers the EPG REST services as one JAX-RS application whose service objects are all built
 * once, in the constructor. Most come from createWithInjection, which pulls their managers from
 * the application context; three are created with plain constructors. It also holds the shared URI
 * prefix, permission names and MIME types.
 */
package com.ericsson.epgmgmt.service;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

public class EPGWebServicesApplication extends Application {
    public static final String URI_PREFIX = "/epgmanager";
    public static final String PERMISSION_EPGMANAGER_VIEW = "EPGManager_View";
    public static final String PERMISSION_EPGMANAGER_CREATE = "EPGManager_Create";
    public static final String PERMISSION_EPGMANAGER_DELETE = "EPGManager_Delete";
    public static final String PERMISSION_EPGMANAGER_MODIFY = "EPGManager_Modify";

    public static final String XML_MIMETYPE = "application/xml";
    public static final String JSON_MIMETYPE = "application/json";

    private final Set<Object> singletons = new HashSet<>();
    /**
     * Nothing adds to this set, so getClasses returns an empty set and all resources come from the
     * singletons.
     */
    private final Set<Class<?>> classes = new HashSet<>();

    public EPGWebServicesApplication() {
        singletons.add(EPGMetadataService.createWithInjection());
        singletons.add(EPGTaskService.createWithInjection());
        singletons.add(EPGPartnerService.createWithInjection());
        singletons.add(EPGFormatService.createWithInjection());
        singletons.add(ValidationService.createWithInjection());
        singletons.add(NormalizationService.createWithInjection());
        singletons.add(EntityMappingService.createWithInjection());
        singletons.add(EPGExecuteExportService.createWithInjection());
        singletons.add(EPGExecuteIngestService.createWithInjection());
        singletons.add(new Status());
        singletons.add(new EPGProviderService());
        singletons.add(new EPGPublisherService());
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
