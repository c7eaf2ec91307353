package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A reference to a partner: its id, name and type, and the link to it.
 */
public class PartnerReference {

    /** The partner id. */
    private Long id;

    /** The partner name. */
    private String name;

    /** The partner type. */
    private PartnerTypeEnum partnerType;

    /** The link to the partner. */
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
        this.id = partner.getId();
        this.name = partner.getName();
        this.partnerType = partner.getPartnerType();
    }

    /**
     * Gets the partner id.
     * 
     * @return the partner id
     */
    @XmlElement()
    public Long getId() {
        return id;
    }

    /**
     * Sets the partner id.
     * 
     * @param id
     *        the partner id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets the partner name.
     * 
     * @return the partner name
     */
    @XmlElement()
    public String getName() {
        return name;
    }

    /**
     * Sets the partner name.
     * 
     * @param name
     *        the partner name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the partner type.
     * 
     * @return the partner type
     */
    @XmlElement()
    public PartnerTypeEnum getPartnerType() {
        return partnerType;
    }

    /**
     * Sets the partner type.
     * 
     * @param partnerType
     *        the partner type
     */
    public void setPartnerType(PartnerTypeEnum partnerType) {
        this.partnerType = partnerType;
    }

    /**
     * Gets the link to the partner.
     * 
     * @return the link
     */
    @XmlAttribute()
    public String getHref() {
        return href;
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
