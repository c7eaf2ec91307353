/*
 * Checks a rule Clause field by field and stops at the first broken rule, because Spring's Assert
 * throws IllegalArgumentException carrying that rule's message. The enum fields are checked first,
 * then the condition value against its type. Last comes the entity mapping, looked up through the
 * injected IEntityMappingManager, which must exist, have a data type and be allowed as criteria.
 * The getters that join enum constants supply the allowed-value lists shown in the error messages.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.enumeration.ConditionValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.EntityMappingDataTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleClauseJoinPrefixEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleCompareOperatorEnum;
import com.ericsson.cms.epgmgmt.service.IEntityMappingManager;
import com.ericsson.epgmgmt.data.Clause;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class ClauseValidator {

    /**
     * Source of entity mappings; validate looks the same mapping up again for each check instead
     * of keeping it in a local.
     */
    private final IEntityMappingManager entityMappingManager;

    public ClauseValidator(IEntityMappingManager entityMappingManager) {
        this.entityMappingManager = entityMappingManager;
    }

    /**
     * The order guards later dereferences: conditionValueType is proven non-null before equals is
     * called on it, and the mapping and its data type are proven non-null before the Boolean check
     * reads them.
     */
    public void validate(Clause clause){
        boolean error = clause.getJoinPrefix() == null
                || RuleClauseJoinPrefixEnum.valueOf(clause.getJoinPrefix().toString()) == null;
        Assert.isTrue(!error, "Invalid joinPrefix in Clause. Allowed Values are - "+getRuleClauseJoinPrefixEnum());
        error = clause.getCompareOperator() == null
                || RuleCompareOperatorEnum.valueOf(clause.getCompareOperator().toString()) == null;
        Assert.isTrue(!error, "Invalid compareOperator in Clause. Allowed Values are - "+getRuleCompareOperatorEnum());
        error = clause.getConditionValueType()==null
                || ConditionValueTypeEnum.valueOf(clause.getConditionValueType().toString()) == null;
        Assert.isTrue(!error, "Invaliid ConditionValueType. Allowed Values are - "+getConditionValueTypeEnum());
        // A literal comparison needs a literal, so type value with a null compareToLiteralValue
        // fails here. This also keeps the Boolean check below from calling equalsIgnoreCase on
        // null.
        error = clause.getConditionValueType().equals(ConditionValueTypeEnum.value)
                && clause.getCompareToLiteralValue() == null;
        Assert.isTrue(!error, "Invalid conditionValueType in Clause.");
        Assert.notNull(entityMappingManager.getEntityMapping(clause
                .getEntityMapping()), String.format(
                "Invalid entityMapping Id '%d' in Clause.", clause
                        .getEntityMapping()));
        Assert.notNull(entityMappingManager.getEntityMapping(clause
                .getEntityMapping()).getDataType(),String.format(
                "Invalid data type for entityMapping"));
        error = clause.getConditionValueType().equals(ConditionValueTypeEnum.mappedField)
                && this.entityMappingManager.getEntityMapping(clause.getCompareToMappedValue()) == null;
        Assert.isTrue(!error,
                String.format("Invalid compareToMappedValue '%d' in Clause.",
                        clause.getCompareToMappedValue()));

        // Short-circuiting means the literal test runs only for a Boolean mapping compared with a
        // literal. A literal of Yes matches none of the six accepted words, so the helper returns
        // true and the clause is rejected; N matches n and passes.
        error = this.entityMappingManager.getEntityMapping(clause.getEntityMapping()).getDataType().equals(
                EntityMappingDataTypeEnum.Boolean) &&
                clause.getConditionValueType().equals(ConditionValueTypeEnum.value)
                && validateCompareToLiteralValue(clause);
        Assert.isTrue(!error, String.format("Invalid conditionValueType for Boolean data type for entityMapping,'"
                + "%d', in Clause. The allowed values (case insensitive) for boolean types are: true|false|y|n|1|0",
                clause.getEntityMapping()));
        error = clause.getLayerNumber() <0 || clause.getLayerNumber()>1;
        Assert.isTrue(!error, "Invalid layerNumber in Clause. Valid values are 0 or 1");
        Assert.isTrue(this.entityMappingManager.getEntityMapping(clause.getEntityMapping()).isAllowAsCriteria(),
                String.format("Invalid entityMapping Id '%d' in Clause. It is not allowed in Criteria.",
                        clause.getEntityMapping()));
    }

    /**
     * Joins the constants' toString forms with commas and no spaces, for the error messages.
     */
    public String getRuleClauseJoinPrefixEnum() {
        return StringUtils.join(RuleClauseJoinPrefixEnum.values(), ",");
    }

    public String getRuleCompareOperatorEnum() {
        return StringUtils.join(RuleCompareOperatorEnum.values(), ",");
    }

    public String getConditionValueTypeEnum() {
        return StringUtils.join(ConditionValueTypeEnum.values(), ",");
    }

    /**
     * Returns true when the literal is none of true, false, y, n, 1 or 0 in any letter case, so
     * true here means the value is rejected; the literal must not be null.
     */
    public boolean validateCompareToLiteralValue(Clause clause) {
        return !clause.getCompareToLiteralValue().equalsIgnoreCase("true") &&
                !clause.getCompareToLiteralValue().equalsIgnoreCase("false") &&
                !clause.getCompareToLiteralValue().equalsIgnoreCase("y") &&
                !clause.getCompareToLiteralValue().equalsIgnoreCase("n") &&
                !clause.getCompareToLiteralValue().equalsIgnoreCase("0") &&
                !clause.getCompareToLiteralValue().equalsIgnoreCase("1");
    }



}
