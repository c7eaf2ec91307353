package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.enumeration.ConditionValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleClauseJoinPrefixEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleCompareOperatorEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A clause of a rule: compares a mapped field with a literal value or with
 * another mapped field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Clause extends BaseEntity {

    /** The join prefix. */
    private RuleClauseJoinPrefixEnum joinPrefix;

    /** The mapped field compared. */
    private EntityMapping entityMapping;

    /** The compare operator. */
    private RuleCompareOperatorEnum compareOperator;

    /** The kind of value compared to. */
    private ConditionValueTypeEnum conditionValueType;

    /** The literal value compared to. */
    private String compareToLiteralValue;

    /** The mapped field compared to. */
    private EntityMapping compareToMappedValue;

    /** The layer number. */
    private int layerNumber;

    /** Whether the result is negated. */
    private boolean negate;

    /** The ordering. */
    private int ordering;

    /** The group number. */
    private int groupNumber;

    /** Whether case is ignored. */
    private boolean ignoreCase;

    /**
     * Setters only; with field access, JAXB reads these fields directly when marshalling.
     */
    public void setJoinPrefix(RuleClauseJoinPrefixEnum joinPrefix) {
        this.joinPrefix = joinPrefix;
    }

    public void setEntityMapping(EntityMapping entityMapping) {
        this.entityMapping = entityMapping;
    }

    public void setCompareOperator(RuleCompareOperatorEnum compareOperator) {
        this.compareOperator = compareOperator;
    }

    /**
     * Decides which compare-to field applies. With value the literal string is used, and with
     * mappedField the EntityMapping is used; the other field is ignored.
     */
    public void setConditionValueType(ConditionValueTypeEnum conditionValueType) {
        this.conditionValueType = conditionValueType;
    }

    public void setCompareToLiteralValue(String compareToLiteralValue) {
        this.compareToLiteralValue = compareToLiteralValue;
    }

    public void setCompareToMappedValue(EntityMapping compareToMappedValue) {
        this.compareToMappedValue = compareToMappedValue;
    }

    /**
     * Layer, group and ordering are stored as given with no range check; the code reading them
     * decides their meaning.
     */
    public void setLayerNumber(int layerNumber) {
        this.layerNumber = layerNumber;
    }

    public void setNegate(boolean negate) {
        this.negate = negate;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }
}
