package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * A partner as exported and imported in XML, with its tasks.
 */
public class PartnerVO {

    /** The partner id. */
    private Long id;

    /** The partner name. */
    private String name;

    /** The contact. */
    private String contact;

    /** The email. */
    private String email;

    /** Whether the partner is active. */
    private boolean active;

    /** The partner type. */
    private PartnerTypeEnum partnerType;

    /** The link to the partner. */
    private String href;

    /** The tasks of the partner. */
    private List<TaskVO> tasks = new ArrayList<TaskVO>();

    /**
     * Constructor of partner VO class.
     */
    public PartnerVO() {
    }

    /**
     * Constructor of partner VO class, without the tasks.
     * 
     * @param partner
     *        the partner
     */
    public PartnerVO(Partner partner) {
        this.id = partner.getId();
        this.name = partner.getName();
        this.contact = partner.getContact();
        this.email = partner.getEmail();
        this.active = partner.isActive();
        this.partnerType = partner.getPartnerType();
    }

    /**
     * Constructor of partner VO class, with the link to the partner and the
     * partner's tasks, each linked under {@code href + "/tasks/"}.
     * 
     * @param partner
     *        the partner
     * @param href
     *        the link to the partner
     */
    public PartnerVO(Partner partner, String href) {
        this(partner);
        this.href = href;
        if (partner.getTasks() != null) {
            for (Task task : partner.getTasks()) {
                String taskHref = href + "/tasks/" + task.getId();
                TaskVO taskVO = new TaskVO(task, taskHref);
                taskVO.setHref(taskHref);
                this.tasks.add(taskVO);
            }
        }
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
     * Gets the contact.
     * 
     * @return the contact
     */
    @XmlElement()
    public String getContact() {
        return contact;
    }

    /**
     * Sets the contact.
     * 
     * @param contact
     *        the contact
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Gets the email.
     * 
     * @return the email
     */
    @XmlElement()
    public String getEmail() {
        return email;
    }

    /**
     * Sets the email.
     * 
     * @param email
     *        the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Tells whether the partner is active.
     * 
     * @return true if the partner is active
     */
    @XmlElement()
    public boolean isActive() {
        return active;
    }

    /**
     * Sets whether the partner is active.
     * 
     * @param active
     *        true if the partner is active
     */
    public void setActive(boolean active) {
        this.active = active;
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

    /**
     * Gets the tasks of the partner.
     * 
     * @return the tasks
     */
    @XmlElementWrapper(name = "tasks")
    @XmlElement(name = "task")
    public List<TaskVO> getTasks() {
        return tasks;
    }

    /**
     * Sets the tasks of the partner.
     * 
     * @param tasks
     *        the tasks
     */
    public void setTasks(List<TaskVO> tasks) {
        this.tasks = tasks;
    }

}
