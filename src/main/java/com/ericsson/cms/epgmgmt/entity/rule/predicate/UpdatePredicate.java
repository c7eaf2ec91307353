package com.ericsson.cms.epgmgmt.entity.rule.predicate;

import com.ericsson.cms.epgmgmt.entity.enumeration.PredicateValueTypeEnum;
import com.ericsson.cms.epgmgmt.entity.rule.EntityMapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A predicate that sets a mapped field to a literal or mapped value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdatePredicate extends ChangeCausingPredicate {

    /** The mapped field updated. */
    private EntityMapping entityMapping;

    /** The literal value set. */
    private String literalValue;

    /** The kind of value set. */
    private PredicateValueTypeEnum predicateValueType;

    /**
     * JAXB binds the fields directly (FIELD access), so these setters are not used when a
     * predicate is read from XML.
     */
    public void setEntityMapping(EntityMapping entityMapping) {
        this.entityMapping = entityMapping;
    }

    public void setLiteralValue(String literalValue) {
        this.literalValue = literalValue;
    }

    /**
     * Whether literalValue or the mapping supplies the value is up to this type; the setters never
     * check that the three fields agree.
     */
    public void setPredicateValueType(PredicateValueTypeEnum predicateValueType) {
        this.predicateValueType = predicateValueType;
    }
}
