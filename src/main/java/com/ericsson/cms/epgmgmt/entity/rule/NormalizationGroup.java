package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A group of normalization rules and the providers and publishers they apply
 * to.
 */
@XmlRootElement(name = "normalizationGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class NormalizationGroup extends BaseEntity {

    /** The name. */
    private String name;

    /** Whether the group is enabled. */
    private boolean enabled;

    /** Whether the group applies to all providers. */
    private boolean globalForProviders;

    /** Whether the group applies to all publishers. */
    private boolean globalForPublishers;

    /** The rules. */
    private List<NormalizationRule> rules = new ArrayList<NormalizationRule>();

    /** The partners (providers and publishers) the group applies to. */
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

    public void setGlobalForProviders(boolean globalForProviders) {
        this.globalForProviders = globalForProviders;
    }

    public void setGlobalForPublishers(boolean globalForPublishers) {
        this.globalForPublishers = globalForPublishers;
    }

    public List<NormalizationRule> getRules() {
        return rules;
    }

    public void setRules(List<NormalizationRule> rules) {
        this.rules = rules;
    }

    public List<Partner> getPartners() {
        return partners;
    }

    public void setPartners(List<Partner> partners) {
        this.partners = partners;
    }

    /**
     * Replaces the providers among the partners.
     *
     * @param providers
     *        the providers
     */
    public void setProviders(List<Provider> providers) {
        // Only Provider entries are replaced; publishers and other partners stay.
        replacePartners(Provider.class, providers);
    }

    /**
     * Replaces the publishers among the partners.
     *
     * @param publishers
     *        the publishers
     */
    public void setPublishers(List<Publisher> publishers) {
        replacePartners(Publisher.class, publishers);
    }

    private void replacePartners(Class<? extends Partner> type, List<? extends Partner> replacements) {
        List<Partner> kept = new ArrayList<Partner>();
        if (partners != null) {
            for (Partner partner : partners) {
                if (!type.isInstance(partner)) {
                    kept.add(partner);
                }
            }
        }
        kept.addAll(replacements);
        partners = kept;
    }
}
