package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Provider;

import java.util.List;

/**
 * Manages the providers.
 */
public interface IProviderManager {

    /**
     * Gets a provider by id.
     * 
     * @param id
     *        the provider id
     * @return the provider, null if not found
     */
    Provider getProvider(long id);

    /**
     * Gets a provider by name.
     * 
     * @param name
     *        the provider name
     * @return the provider, null if not found
     */
    Provider getProviderByName(String name);

    /**
     * Gets all the providers.
     * 
     * @return the providers
     */
    List<Provider> getProviders();

    /**
     * Creates a provider.
     * 
     * @param endpointTypeId
     *        the endpoint type id of the provider's retrieval details
     * @param provider
     *        the provider to create
     * @param formatTypeId
     *        the EPG format id of the provider
     * @throws EpgmgmtException
     *         if the provider cannot be created
     */
    void create(long endpointTypeId, Provider provider, String formatTypeId) throws EpgmgmtException;

    /**
     * Updates a provider.
     * 
     * @param provider
     *        the provider to update
     */
    void update(Provider provider);

    /**
     * Removes a provider.
     * 
     * @param id
     *        the provider id
     */
    void removeProviderById(long id);

}
