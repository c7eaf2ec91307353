/*
 * Builds the partners XML root from a mixed Partner list, putting Provider instances into provider
 * as ProviderVO and all others into receiver as PublisherVO, each given url + "/" + id.
 * addPartners appends without clearing, so repeated calls accumulate.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "partners")
public class PartnerList {

    public void addPartners(List<Partner> partners, String url) {
        for (Partner p : partners) {
            if (p instanceof Provider) {
                ProviderVO providerVO = new ProviderVO((Provider) p, url + "/" + p.getId());
                this.provider.add(providerVO);
            }
            else {
                // Any Partner that is not a Provider is cast to Publisher, so a partner of another
                // type throws ClassCastException.
                PublisherVO publisherVO = new PublisherVO((Publisher) p, url + "/" + p.getId());
                this.receiver.add(publisherVO);
            }
        }
    }

    private List<ProviderVO> provider = new ArrayList<ProviderVO>();
    private List<PublisherVO> receiver = new ArrayList<PublisherVO>();

    public PartnerList() {
    }

    public List<ProviderVO> getProvider() {
        return this.provider;
    }

    public void setProvider(List<ProviderVO> provider) {
        this.provider = provider;
    }

    public List<PublisherVO> getReceiver() {
        return this.receiver;
    }

    public void setReceiver(List<PublisherVO> receiver) {
        this.receiver = receiver;
    }

}
