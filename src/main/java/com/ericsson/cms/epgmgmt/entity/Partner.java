/*
 * Holds the fields shared by the Provider and Publisher subclasses: name, contact, email, the
 * active flag, the partner type and the partner's tasks. The class is abstract, and JAXB is told
 * of both subclasses so it can bind either one where a Partner is declared. The tasks set is left
 * out of XML, and Task leaves out its partner link too, so neither side of that two-way link is
 * written.
 */
package com.ericsson.cms.epgmgmt.entity;

import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A partner: a provider that EPG data is ingested from, or a publisher
 * (receiver) that EPG data is exported to.
 */
@XmlRootElement(name = "partner")
@XmlSeeAlso({ Provider.class, Publisher.class })
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Partner extends BaseEntity implements Cloneable {

    /** The name. */
    private String name;

    /** The contact. */
    private String contact;

    /** The email. */
    private String email;

    /** Whether the partner is active. */
    private boolean active;

    /** The partner type. */
    private PartnerTypeEnum partnerType;

    /** The tasks. */
    @XmlTransient
    private Set<Task> tasks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public PartnerTypeEnum getPartnerType() {
        return partnerType;
    }

    // Each subclass constructor sets this, but the setter can still change it afterwards, so the
    // value can disagree with the subclass.
    public void setPartnerType(PartnerTypeEnum partnerType) {
        this.partnerType = partnerType;
    }

    public Set<Task> getTasks() {
        return tasks;
    }

    public void setTasks(Set<Task> tasks) {
        this.tasks = tasks;
    }

    // Object.clone makes a shallow copy, so the clone keeps the same id and shares the same tasks
    // set with the original.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
