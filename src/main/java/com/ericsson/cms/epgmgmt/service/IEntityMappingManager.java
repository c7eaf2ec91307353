package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;

import java.util.List;

/**
 * Gives access to the entity mappings that rules refer to.
 */
public interface IEntityMappingManager {

    /**
     * Gets an entity mapping by id.
     * 
     * @param id
     *        the entity mapping id
     * @return the entity mapping, null if not found
     */
    EntityMapping getEntityMapping(long id);

    /**
     * Gets an entity mapping by name.
     * 
     * @param name
     *        the entity mapping name
     * @return the entity mapping, null if not found
     */
    EntityMapping getEntityMappingByName(String name);

    /**
     * Gets all the entity mappings.
     * 
     * @return the entity mappings
     */
    List<EntityMapping> getEntityMappings();

    /**
     * Gets the entity mappings of a table.
     * 
     * @param table
     *        the table name
     * @return the entity mappings of the table
     */
    List<EntityMapping> getEntityMappingsByTable(String table);

}
