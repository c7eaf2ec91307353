package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;

import java.util.List;

/**
 * Manages the partners: the providers and the publishers (receivers).
 */
public interface IPartnerManager {

    /**
     * Gets a partner by id.
     * 
     * @param id
     *        the partner id
     * @return the partner, null if not found
     */
    Partner getPartner(long id);

    /**
     * Gets a partner by name.
     * 
     * @param name
     *        the partner name
     * @return the partner, null if not found
     */
    Partner getPartnerByName(String name);

    /**
     * Gets all the partners.
     * 
     * @return the partners, empty if none
     */
    List<Partner> getPartners();

    /**
     * Gets all the providers.
     * 
     * @return the providers, empty if none
     */
    List<Partner> getProviders();

    /**
     * Gets all the publishers.
     * 
     * @return the publishers, empty if none
     */
    List<Partner> getPublishers();

    /**
     * Gets a provider by id.
     * 
     * @param id
     *        the provider id
     * @return the provider, null if not found
     */
    Provider getProvider(long id);

    /**
     * Gets a publisher by id.
     * 
     * @param id
     *        the publisher id
     * @return the publisher, null if not found
     */
    Publisher getPublisher(long id);

    /**
     * Creates a partner and sets its new id on it.
     * 
     * @param partner
     *        the partner to create
     * @throws DataValidationException
     *         if the partner is not valid
     */
    void create(Partner partner) throws DataValidationException;

    /**
     * Updates a partner.
     * 
     * @param partner
     *        the partner to update
     * @throws DataValidationException
     *         if the partner is not valid
     */
    void update(Partner partner) throws DataValidationException;

    /**
     * Removes a partner.
     * 
     * @param id
     *        the partner id
     */
    void removePartnerById(long id);

}
