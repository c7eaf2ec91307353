/*
 * Serves entity mappings from one list by id, name or table, scanning in order; single lookups
 * return the first match or null.
 */
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entity mappings that rules refer to, as declared in applicationContext.xml.
 */
public class EntityMappingManager implements IEntityMappingManager {

    private List<EntityMapping> entityMappings = new ArrayList<EntityMapping>();

    public void setEntityMappings(List<EntityMapping> entityMappings) {
        this.entityMappings = entityMappings;
    }

    @Override
    public EntityMapping getEntityMapping(long id) {
        for (EntityMapping entityMapping : entityMappings) {
            // The null check must come first, because unboxing a null id for the comparison would
            // throw a NullPointerException.
            if (entityMapping.getId() != null && entityMapping.getId() == id) {
                return entityMapping;
            }
        }
        return null;
    }

    @Override
    public EntityMapping getEntityMappingByName(String name) {
        for (EntityMapping entityMapping : entityMappings) {
            // Name matching here is case-sensitive, unlike the name lookups of the metadata
            // manager.
            if (entityMapping.getName().equals(name)) {
                return entityMapping;
            }
        }
        return null;
    }

    @Override
    public List<EntityMapping> getEntityMappings() {
        // Returns a copy, so callers can change the result without altering the held mappings.
        return new ArrayList<EntityMapping>(entityMappings);
    }

    @Override
    public List<EntityMapping> getEntityMappingsByTable(String table) {
        List<EntityMapping> mappings = new ArrayList<EntityMapping>();
        for (EntityMapping entityMapping : entityMappings) {
            // Collects every match in list order; an unknown table gives an empty list, never
            // null.
            if (entityMapping.getTableName().equals(table)) {
                mappings.add(entityMapping);
            }
        }
        return mappings;
    }
}
