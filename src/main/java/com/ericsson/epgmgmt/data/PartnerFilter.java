/*
 * Turns the provider and publisher ids listed in a GroupDto into partner entities through an
 * IPartnerManager, and finds which already-associated partners' ids the group no longer lists.
 * setPartnerManager must run before any lookup method, since the lookups dereference the manager
 * field. Each lookup uses Validate.notNull, so the first id with no entity throws
 * IllegalArgumentException and no partial list is returned. The disassociate methods only compare
 * ids and never call the manager.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

public class PartnerFilter {
    private IPartnerManager partnerManager;

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }
    
    /**
     * Looks up each listed id in order, so a duplicate id yields the same publisher twice; a null
     * Publishers wrapper or a null or empty id list yields an empty list.
     */
    public List<Publisher> associatePublisherEntities(GroupDto group) {
        List<Publisher> vPublishers = new ArrayList<Publisher>();
        if (group.getPublishers() == null) {
            return vPublishers;
        }
        List<Long> publishersToBeAdded = group.getPublishers().getPublisher();
        if (publishersToBeAdded != null && publishersToBeAdded.size() > 0) {
            for (Long publisherId : publishersToBeAdded) {
                Publisher vPublisher = this.partnerManager.getPublisher(publisherId);
                Validate.notNull(vPublisher, String.format("No epg receiver exists with id '%d'.", publisherId));
                vPublishers.add(vPublisher);
            }
        }
        return vPublishers;
    }
    
    /**
     * True when there is no publisher id list at all, which disassociatePublishers reads as
     * nothing to remove rather than remove all.
     */
    private boolean publisherIsNull (GroupDto group){
        return  group.getPublishers() == null || group.getPublishers().getPublisher() == null;
    }

    /**
     * Returns the ids of associated publishers missing from the group's list: listed [1, 3]
     * against associated ids 1, 2, 3 gives [2]. An empty listed set returns every associated id,
     * while a null one returns none.
     */
    public List<Long> disassociatePublishers(GroupDto group, List<Publisher> associatedPublishers) {
        List<Long> nRemovePublishers = new ArrayList<Long>();
        if (publisherIsNull(group)) {
            return nRemovePublishers;
        }
        if (associatedPublishers != null && associatedPublishers.size() > 0) {
            for (Publisher pub : associatedPublishers) {
                long publisherId = pub.getId();
                // The long id is autoboxed to Long, so contains compares by value against the Long
                // elements.
                if (!group.getPublishers().getPublisher().contains(publisherId)) {
                    nRemovePublishers.add(publisherId);
                }
            }
        }
        return nRemovePublishers;
    }
    
    public List<Partner> associateProviderEntities(GroupDto group) {
        List<Partner> vProviders = new ArrayList<Partner>();
        if (group.getProviders() == null) {
            return vProviders;
        }
        List<Long> providersToBeAdded = group.getProviders().getProvider();
        if (providersToBeAdded != null && providersToBeAdded.size() > 0) {
            for (Long providerId : providersToBeAdded) {
                Provider vProvider = this.partnerManager.getProvider(providerId);
                Validate.notNull(vProvider, String.format("No epg provider exists with id '%d'.", providerId));
                vProviders.add(vProvider);
            }
        }
        return vProviders;
    }
    
    /**
     * Applies the same rule as disassociatePublishers to providers; the null check is written
     * inline here.
     */
    public List<Long> disassociateProviders(GroupDto group, List<Provider> associatedProviders) {
        List<Long> vRemoveProviders = new ArrayList<Long>();
        if (group.getProviders() == null || group.getProviders().getProvider() == null) {
            return vRemoveProviders;
        }
        if (associatedProviders != null && associatedProviders.size() > 0) {
            for (Provider pro : associatedProviders) {
                long providerId = pro.getId();
                if (!group.getProviders().getProvider().contains(providerId)) {
                    vRemoveProviders.add(providerId);
                }
            }
        }
        return vRemoveProviders;
    }
    
    /**
     * Gives the same result as associateProviderEntities: empty for a null wrapper or id list,
     * otherwise one looked-up provider per id, failing on the first unknown one.
     */
    public List<Partner> findExistedProviders(GroupDto group) {
        List<Partner> vProviders = new ArrayList<Partner>();
        if (group.getProviders() == null || group.getProviders().getProvider() == null) {
            return vProviders;
        }
        for (Long providerId : group.getProviders().getProvider()) {
            Provider vProvider = this.partnerManager.getProvider(providerId);
            Validate.notNull(vProvider, String.format("No epg provider exists with id '%d'.", providerId));
            vProviders.add(vProvider);
        }
        return vProviders;
    }
    
    public List<Publisher> findExistedPublishers(GroupDto group) {
        List<Publisher> vPublishers = new ArrayList<Publisher>();
        if (group.getPublishers() == null || group.getPublishers().getPublisher() == null) {
            return vPublishers;
        }
        for (Long publisherId : group.getPublishers().getPublisher()) {
            Publisher vPublisher = this.partnerManager.getPublisher(publisherId);
            Validate.notNull(vPublisher, String.format("No epg receiver exists with id '%d'.", publisherId));
            vPublishers.add(vPublisher);
        }
        return vPublishers;
    }
}
