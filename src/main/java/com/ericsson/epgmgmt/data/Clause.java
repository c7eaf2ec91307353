/*
 * Holds one rule clause as a mutable bean for XML binding: the operator, join prefix and value
 * type of a comparison, a literal string and a mapped long to compare against, the layer, ordering
 * and group numbers, and negate and ignore-case flags. Every getter carries @XmlElement, so JAXB
 * reads and writes each property as a child element, and the matching unannotated setter fills it
 * back in on unmarshalling. No method checks or relates the fields; values go in and come out as
 * given.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.enumeration.ConditionValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleClauseJoinPrefixEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.RuleCompareOperatorEnum;

import javax.xml.bind.annotation.XmlElement;

public class Clause {

    /**
     * Primitive fields start at 0 or false, and the three enum fields and compareToLiteralValue
     * start at null, until a setter or the full constructor assigns them.
     */
    private long id;
    private long entityMapping;
    private RuleCompareOperatorEnum compareOperator;
    private RuleClauseJoinPrefixEnum joinPrefix;
    private ConditionValueTypeEnum conditionValueType;
    /**
     * Both compare-to values are stored side by side; nothing here uses conditionValueType to pick
     * one or to clear the other.
     */
    private String compareToLiteralValue;
    private long compareToMappedValue;
    private int layerNumber;
    private int ordering;
    private boolean negate;
    private int groupNumber;
    private boolean ignoreCase;

    /**
     * JAXB needs a public no-arg constructor to create the object before it calls the setters
     * during unmarshalling.
     */
    public Clause() {

    }

    /**
     * Copies each argument straight into its field with no validation. Several parameters share a
     * type (three longs, three ints, two booleans), so passing layerNumber and ordering in swapped
     * order still compiles and silently stores them in the wrong fields.
     */
    public Clause(long id, long entityMapping, RuleCompareOperatorEnum compareOperator,
            RuleClauseJoinPrefixEnum joinPrefix, ConditionValueTypeEnum conditionValueType,
            String compareToLiteralValue, long compareToMappedValue, int layerNumber, int ordering, boolean negate,
            int groupNumber, boolean ignoreCase) {
        this.id = id;
        this.entityMapping = entityMapping;
        this.compareOperator = compareOperator;
        this.joinPrefix = joinPrefix;
        this.conditionValueType = conditionValueType;
        // The literal value is stored by reference, and null is accepted and kept.
        this.compareToLiteralValue = compareToLiteralValue;
        this.compareToMappedValue = compareToMappedValue;
        this.layerNumber = layerNumber;
        this.ordering = ordering;
        this.negate = negate;
        this.groupNumber = groupNumber;
        this.ignoreCase = ignoreCase;
    }

    /**
     * @return the id
     */
    @XmlElement
    public long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the entityMapping
     */
    @XmlElement
    public long getEntityMapping() {
        return entityMapping;
    }

    /**
     * @param entityMapping
     *            the entityMapping to set
     */
    public void setEntityMapping(long entityMapping) {
        this.entityMapping = entityMapping;
    }

    /**
     * @return the compareOperator
     */
    @XmlElement
    public RuleCompareOperatorEnum getCompareOperator() {
        return compareOperator;
    }

    /**
     * @param compareOperator
     *            the compareOperator to set
     */
    public void setCompareOperator(RuleCompareOperatorEnum compareOperator) {
        this.compareOperator = compareOperator;
    }

    /**
     * @return the joinPrefix
     */
    @XmlElement
    public RuleClauseJoinPrefixEnum getJoinPrefix() {
        return joinPrefix;
    }

    /**
     * @param joinPrefix
     *            the joinPrefix to set
     */
    public void setJoinPrefix(RuleClauseJoinPrefixEnum joinPrefix) {
        this.joinPrefix = joinPrefix;
    }

    /**
     * @return the conditionValueType
     */
    @XmlElement
    public ConditionValueTypeEnum getConditionValueType() {
        return conditionValueType;
    }

    /**
     * @param conditionValueType
     *            the conditionValueType to set
     */
    public void setConditionValueType(ConditionValueTypeEnum conditionValueType) {
        this.conditionValueType = conditionValueType;
    }

    /**
     * @return the compareToLiteralValue
     */
    @XmlElement
    public String getCompareToLiteralValue() {
        return compareToLiteralValue;
    }

    /**
     * @param compareToLiteralValue
     *            the compareToLiteralValue to set
     */
    public void setCompareToLiteralValue(String compareToLiteralValue) {
        this.compareToLiteralValue = compareToLiteralValue;
    }

    /**
     * @return the compareToMappedValue
     */
    @XmlElement
    public long getCompareToMappedValue() {
        return compareToMappedValue;
    }

    /**
     * @param compareToMappedValue
     *            the compareToMappedValue to set
     */
    public void setCompareToMappedValue(long compareToMappedValue) {
        this.compareToMappedValue = compareToMappedValue;
    }

    /**
     * @return the layerNumber
     */
    @XmlElement
    public int getLayerNumber() {
        return layerNumber;
    }

    /**
     * @param layerNumber
     *            the layerNumber to set
     */
    public void setLayerNumber(int layerNumber) {
        this.layerNumber = layerNumber;
    }

    /**
     * @return the ordering
     */
    @XmlElement
    public int getOrdering() {
        return ordering;
    }

    /**
     * @param ordering
     *            the ordering to set
     */
    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    /**
     * @return the negate
     */
    @XmlElement
    public boolean isNegate() {
        return negate;
    }

    /**
     * @param negate
     *            the negate to set
     */
    public void setNegate(boolean negate) {
        this.negate = negate;
    }

    /**
     * groupNumber and ignoreCase are exposed to XML the same way as the other properties, through
     * an annotated getter and a plain setter.
     */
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
