package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A reference to a partner: its id, name and type, and the link to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PartnerReference {

    /** The partner id. */
    @XmlElement
    private Long id;

    /** The partner name. */
    @XmlElement
    private String name;

    /** The partner type. */
    @XmlElement
    private PartnerTypeEnum partnerType;

    /** The link to the partner. */
    @XmlAttribute
    private String href;

    /**
     * Constructor of partner reference class.
     */
    public PartnerReference() {
    }

    /**
     * Constructor of partner reference class.
     * 
     * @param partner
     *        the partner
     */
    public PartnerReference(Partner partner) {
        // The partner must not be null. href stays null until setHref.
        this.id = partner.getId();
        this.name = partner.getName();
        this.partnerType = partner.getPartnerType();
    }

    /**
     * Sets the link to the partner.
     * 
     * @param href
     *        the link
     */
    public void setHref(String href) {
        this.href = href;
    }
}
