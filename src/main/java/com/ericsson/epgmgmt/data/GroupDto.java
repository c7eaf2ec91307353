/*
 * Carries one rule group as the rulegroup XML root: its id, name, enabled flag, two global flags,
 * and nested Rules, Providers and Publishers wrappers. Each property has an @XmlElement getter and
 * a plain setter, and PartnerFilter reads the Providers and Publishers id lists from it.
 */
package com.ericsson.epgmgmt.data;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "rulegroup")
public class GroupDto {

    private long id;
    private String name;
    private boolean enabled;
    private boolean globalForProviders;
    private boolean globalForPublishers;
    private Rules rules;
    /**
     * PartnerFilter reads a null Providers or Publishers as having no ids.
     */
    private Providers providers;
    private Publishers publishers;

    /**
     * JAXB needs this to instantiate the root element before it sets properties from XML.
     */
    public GroupDto() {

    }

    /**
     * globalForProviders and globalForPublishers are not parameters here, so they stay false until
     * their setters are called; the nested wrappers are stored by reference and may be null.
     */
    public GroupDto(long id, String name, boolean enabled, Rules rules, Providers providers, Publishers publishers) {
        super();
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.rules = rules;
        this.providers = providers;
        this.publishers = publishers;
    }

    @XmlElement
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @XmlElement
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @XmlElement
    public Rules getRules() {
        return rules;
    }

    public void setRules(Rules rules) {
        this.rules = rules;
    }

    @XmlElement
    public Providers getProviders() {
        return providers;
    }

    public void setProviders(Providers providers) {
        this.providers = providers;
    }

    @XmlElement
    public Publishers getPublishers() {
        return publishers;
    }

    public void setPublishers(Publishers publishers) {
        this.publishers = publishers;
    }

    @XmlElement
    public boolean isGlobalForProviders() {
        return globalForProviders;
    }

    public void setGlobalForProviders(boolean globalForProviders) {
        this.globalForProviders = globalForProviders;
    }

    @XmlElement
    public boolean isGlobalForPublishers() {
        return globalForPublishers;
    }

    public void setGlobalForPublishers(boolean globalForPublishers) {
        this.globalForPublishers = globalForPublishers;
    }
}
