package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.enumeration.ConditionValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleClauseJoinPrefixEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleCompareOperatorEnum;

import javax.xml.bind.annotation.XmlElement;

public class Clause {

    private long id;
    private long entityMapping;
    private RuleCompareOperatorEnum compareOperator;
    private RuleClauseJoinPrefixEnum joinPrefix;
    private ConditionValueTypeEnum conditionValueType;
    private String compareToLiteralValue;
    private long compareToMappedValue;
    private int layerNumber;
    private int ordering;
    private boolean negate;
    private int groupNumber;
    private boolean ignoreCase;

    public Clause() {

    }

    public Clause(long id, long entityMapping, RuleCompareOperatorEnum compareOperator,
            RuleClauseJoinPrefixEnum joinPrefix, ConditionValueTypeEnum conditionValueType,
            String compareToLiteralValue, long compareToMappedValue, int layerNumber, int ordering, boolean negate,
            int groupNumber, boolean ignoreCase) {
        this.id = id;
        this.entityMapping = entityMapping;
        this.compareOperator = compareOperator;
        this.joinPrefix = joinPrefix;
        this.conditionValueType = conditionValueType;
        this.compareToLiteralValue = compareToLiteralValue;
        this.compareToMappedValue = compareToMappedValue;
        this.layerNumber = layerNumber;
        this.ordering = ordering;
        this.negate = negate;
        this.groupNumber = groupNumber;
        this.ignoreCase = ignoreCase;
    }

    @XmlElement
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @XmlElement
    public long getEntityMapping() {
        return entityMapping;
    }

    public void setEntityMapping(long entityMapping) {
        this.entityMapping = entityMapping;
    }

    @XmlElement
    public RuleCompareOperatorEnum getCompareOperator() {
        return compareOperator;
    }

    public void setCompareOperator(RuleCompareOperatorEnum compareOperator) {
        this.compareOperator = compareOperator;
    }

    @XmlElement
    public RuleClauseJoinPrefixEnum getJoinPrefix() {
        return joinPrefix;
    }

    public void setJoinPrefix(RuleClauseJoinPrefixEnum joinPrefix) {
        this.joinPrefix = joinPrefix;
    }

    @XmlElement
    public ConditionValueTypeEnum getConditionValueType() {
        return conditionValueType;
    }

    public void setConditionValueType(ConditionValueTypeEnum conditionValueType) {
        this.conditionValueType = conditionValueType;
    }

    @XmlElement
    public String getCompareToLiteralValue() {
        return compareToLiteralValue;
    }

    public void setCompareToLiteralValue(String compareToLiteralValue) {
        this.compareToLiteralValue = compareToLiteralValue;
    }

    @XmlElement
    public long getCompareToMappedValue() {
        return compareToMappedValue;
    }

    public void setCompareToMappedValue(long compareToMappedValue) {
        this.compareToMappedValue = compareToMappedValue;
    }

    @XmlElement
    public int getLayerNumber() {
        return layerNumber;
    }

    public void setLayerNumber(int layerNumber) {
        this.layerNumber = layerNumber;
    }

    @XmlElement
    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    @XmlElement
    public boolean isNegate() {
        return negate;
    }

    public void setNegate(boolean negate) {
        this.negate = negate;
    }

    @XmlElement
    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    @XmlElement
    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

}
