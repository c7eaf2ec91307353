package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A group of validation rules and the providers they apply to.
 */
@XmlRootElement(name = "validationGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationGroup extends BaseEntity {

    /** The name. */
    private String name;

    /** Whether the group is enabled. */
    private boolean enabled;

    /** Whether the group applies to all providers. */
    private boolean global;

    /** The rules. */
    private List<ValidationRule> rules = new ArrayList<ValidationRule>();

    /** The partners (providers) the group applies to. */
    private List<Partner> partners = new ArrayList<Partner>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public List<ValidationRule> getRules() {
        return rules;
    }

    public void setRules(List<ValidationRule> rules) {
        this.rules = rules;
    }

    public List<Partner> getPartners() {
        return partners;
    }

    public void setPartners(List<Partner> partners) {
        this.partners = partners;
    }

    /**
     * Replaces every partner, unlike NormalizationGroup, which keeps the other partner types. The
     * list is copied, so later changes to the argument do not show here. A null argument throws
     * NullPointerException.
     */
    public void setProviders(List<Provider> providers) {
        this.partners = new ArrayList<Partner>(providers);
    }
}
