/*
 * Builds the partners XML root as two lists of PartnerReference links, providers and receivers,
 * split by whether each Partner is a Provider. addPartners appends to both lists without clearing
 * them.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "partners")
public class PartnerReferenceList {

    public void addPartners(List<Partner> partners, String url) {
        for (Partner p : partners) {
            if (p instanceof Provider) {
                PartnerReference pr = new PartnerReference((Provider) p);
                // A slash is inserted only when url lacks a trailing one: "/p" or "/p/" with id 4
                // both give href "/p/4".
                pr.setHref(url.endsWith("/") ? url + p.getId() : url + "/" + p.getId());
                this.provider.add(pr);
            }
            else {
                // Non-Provider partners are cast to Publisher, so any other Partner subtype throws
                // ClassCastException.
                PartnerReference rr = new PartnerReference((Publisher) p);
                rr.setHref(url.endsWith("/") ? url + p.getId() : url + "/" + p.getId());
                this.receiver.add(rr);
            }
        }
    }

    private List<PartnerReference> provider = new ArrayList<PartnerReference>();
    private List<PartnerReference> receiver = new ArrayList<PartnerReference>();

    public PartnerReferenceList() {
    }

    @XmlElement
    public List<PartnerReference> getProvider() {
        return this.provider;
    }

    @XmlElement
    public List<PartnerReference> getReceiver() {
        return this.receiver;
    }

}
