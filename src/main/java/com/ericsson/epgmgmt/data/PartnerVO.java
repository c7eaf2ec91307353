package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * A partner as exported and imported in XML, with its tasks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PartnerVO {

    /** The partner id. */
    @XmlElement
    private Long id;

    /** The partner name. */
    @XmlElement
    private String name;

    /** The contact. */
    @XmlElement
    private String contact;

    /** The email. */
    @XmlElement
    private String email;

    /** Whether the partner is active. */
    @XmlElement
    private boolean active;

    /** The partner type. */
    @XmlElement
    private PartnerTypeEnum partnerType;

    /** The link to the partner. */
    @XmlAttribute
    private String href;

    /** The tasks of the partner. */
    @XmlElementWrapper(name = "tasks")
    @XmlElement(name = "task")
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
        // Tasks stay empty and href stays null. The two-argument constructor fills both.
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
        // Partners with a null task set get an empty tasks list.
        if (partner.getTasks() != null) {
            for (Task task : partner.getTasks()) {
                // For example, href "…/partners/7" and task 3 give "…/partners/7/tasks/3". The
                // tasks keep the iteration order of partner.getTasks().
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
    public Long getId() {
        return id;
    }

    /**
     * Gets the partner name.
     * 
     * @return the partner name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the contact.
     * 
     * @return the contact
     */
    public String getContact() {
        return contact;
    }

    /**
     * Gets the email.
     * 
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets whether the partner is active.
     * 
     * @return whether the partner is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Gets the partner type.
     * 
     * @return the partner type
     */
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
        // With field access JAXB fills the fields directly, so the other properties need no
        // setters.
        this.partnerType = partnerType;
    }

    /**
     * Gets the tasks of the partner.
     * 
     * @return the tasks
     */
    public List<TaskVO> getTasks() {
        return tasks;
    }
}
