package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.rule.Clause;
import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;

/**
 * Helper class to convert DTO objects to Entity.
 * There is a possibility that the DTO object and
 * the Entity object are very similar and we can 
 * just copy values.
 * <p/>
 */
public class EntityCopier {
    private final IEntityMappingManager entityMappingManager;

    public EntityCopier(IEntityMappingManager entityMappingManager) {
        this.entityMappingManager = entityMappingManager;
    }


    /**
     * Scalar fields are copied straight from the DTO. The two mapping references are looked up
     * through the entity mapping manager instead of copied, so the entity holds whatever the
     * manager returns for each reference. No null check is made here.
     */
    public Clause createClauseEntity(com.ericsson.epgmgmt.data.Clause clause) {
        Clause rClause = new Clause();
        rClause.setJoinPrefix(clause.getJoinPrefix());
        rClause.setCompareOperator(clause.getCompareOperator());
        rClause.setConditionValueType(clause.getConditionValueType());
        rClause.setCompareToLiteralValue(clause.getCompareToLiteralValue());
        rClause.setLayerNumber(clause.getLayerNumber());
        rClause.setNegate(clause.isNegate());
        rClause.setOrdering(clause.getOrdering());
        rClause.setGroupNumber(clause.getGroupNumber());
        rClause.setIgnoreCase(clause.isIgnoreCase());

        EntityMapping entity = entityMappingManager.getEntityMapping(clause.getEntityMapping());
        rClause.setEntityMapping(entity);

        // Reuses the same local variable for the second lookup, which resolves the compare-to
        // mapped value.
        entity = entityMappingManager.getEntityMapping(clause.getCompareToMappedValue());
        rClause.setCompareToMappedValue(entity);
        return rClause;
    }
}
