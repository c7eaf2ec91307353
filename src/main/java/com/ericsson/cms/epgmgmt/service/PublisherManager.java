package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Publisher;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the publishers among the partners held by the partner manager: one store for both.
 */
public class PublisherManager implements IPublisherManager {

    private IPartnerManager partnerManager;

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    @Override
    public Publisher getPublisher(long id) {
        return partnerManager.getPublisher(id);
    }

    @Override
    public Publisher getPublisherByName(String name) {
        // Names are looked up across all partners. When the first partner with the name is a
        // provider, this returns null.
        Partner partner = partnerManager.getPartnerByName(name);
        return partner instanceof Publisher ? (Publisher) partner : null;
    }

    @Override
    public List<Publisher> getPublishers() {
        List<Publisher> publishers = new ArrayList<Publisher>();
        for (Partner partner : partnerManager.getPartners()) {
            if (partner instanceof Publisher) {
                publishers.add((Publisher) partner);
            }
        }
        return publishers;
    }

    /**
     * Stores the publisher.
     * 
     * @throws IllegalArgumentException
     *         if the partner manager refuses the publisher
     */
    @Override
    public void create(Publisher publisher) {
        try {
            // The checked exception is rethrown unchecked, so this method declares none.
            partnerManager.create(publisher);
        } catch (DataValidationException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Replaces the stored publisher of the same id.
     * 
     * @throws IllegalArgumentException
     *         if the partner manager refuses the publisher
     */
    @Override
    public void update(Publisher publisher) {
        try {
            partnerManager.update(publisher);
        } catch (DataValidationException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public void removePublisherById(long id) {
        // The tasks are held only by the partner, so they go with it.
        partnerManager.removePartnerById(id);
    }
}
