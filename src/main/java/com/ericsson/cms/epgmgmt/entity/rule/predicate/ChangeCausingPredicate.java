package com.ericsson.cms.epgmgmt.entity.rule.predicate;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A predicate that changes the EPG data a normalization rule selects.
 */
@XmlSeeAlso({ UpdatePredicate.class })
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ChangeCausingPredicate extends BaseEntity {
}
