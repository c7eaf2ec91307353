/*
 * Serves read-only REST queries for entity mappings. Each method wraps its manager call in a
 * Callable and passes it to ServiceExecutor.executeQuery together with an error text and a method
 * label. List queries turn a null result into an empty list, and a lookup by name that finds
 * nothing throws a not-found response.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * EPG Entity Mapping Services
 * <p/>
 */
public class EntityMappingService implements IEntityMappingService {
    private IEntityMappingManager entityMappingManager;
    /**
     * One executor per service instance, shared by all of its queries.
     */
    private final ServiceExecutor executor = new ServiceExecutor();

    public void setEntityMappingManager(IEntityMappingManager entityMappingManager) {
        this.entityMappingManager = entityMappingManager;
    }

    /**
     * Takes the manager from the application context bean named "entityMappingManager".
     */
    public static EntityMappingService createWithInjection() {
        EntityMappingService service = new EntityMappingService();
        service.setEntityMappingManager(
                ApplicationContextUtil.getBean("entityMappingManager", IEntityMappingManager.class));
        return service;
    }

    @Override
    public List<EntityMapping> getAllEntityMappings() {
        return executor.executeQuery(" - Internal exception found while retrieving Entity Mapping details", "getAllEntityMappings()",
                new Callable<List<EntityMapping>>() {
                    @Override
                    public List<EntityMapping> call() {
                        List<EntityMapping> entityMappings = entityMappingManager.getEntityMappings();
                        // A null result becomes an empty list, so callers get an empty collection,
                        // never null.
                        if (entityMappings == null) {
                            entityMappings = new ArrayList<>();
                        }
                        return entityMappings;
                    }
                });
    }

    @Override
    public List<EntityMapping> getAllEntityMappingsByTable(final String tableName) {
        return executor.executeQuery(" - Internal exception found while retrieving Entity Mapping details", "getAllEntityMappingsByTable(final String)",
                new Callable<List<EntityMapping>>() {
                    @Override
                    public List<EntityMapping> call() {
                        List<EntityMapping> entityMappings =
                                entityMappingManager.getEntityMappingsByTable(tableName);
                        if (entityMappings == null) {
                            entityMappings = new ArrayList<>();
                        }
                        return entityMappings;
                    }
                });
    }

    @Override
    public EntityMapping getEntityMappingsByName(final String name) {
        return executor.executeQuery(" - Internal exception found while retrieving Entity Mapping details.", "getEntityMappingsByName(final String)",
                new Callable<EntityMapping>() {
                    @Override
                    public EntityMapping call() {
                        EntityMapping entityMapping = entityMappingManager.getEntityMappingByName(name);
                        // A missing mapping is thrown as the not-found response built by
                        // RestResponseWrapper, not returned as null.
                        if (entityMapping == null) {
                            throw RestResponseWrapper.responseNotFound("Entity Mapping Details Not Found.");
                        }
                        return entityMapping;
                    }
                });
    }
}
