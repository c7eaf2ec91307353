/*
 * Gives a provider view of the partner manager's single store of partners. Reads keep only
 * Provider instances and writes go through to that store. Before storing, create looks up the
 * endpoint type and the EPG format through the metadata manager. Both managers must be set before
 * use.
 */
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EndpointDetails;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the providers among the partners held by the partner manager: one store for both.
 */
public class ProviderManager implements IProviderManager {

    private IPartnerManager partnerManager;

    private IEPGMetadataManager epgMetadataManager;

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }

    @Override
    public Provider getProvider(long id) {
        return partnerManager.getProvider(id);
    }

    @Override
    public Provider getProviderByName(String name) {
        // The name lookup covers every partner, so the result is null when the first partner with
        // that name is a publisher.
        Partner partner = partnerManager.getPartnerByName(name);
        return partner instanceof Provider ? (Provider) partner : null;
    }

    @Override
    public List<Provider> getProviders() {
        List<Provider> providers = new ArrayList<Provider>();
        for (Partner partner : partnerManager.getPartners()) {
            if (partner instanceof Provider) {
                providers.add((Provider) partner);
            }
        }
        return providers;
    }

    /**
     * Stores the provider with the endpoint type and EPG format of the given ids.
     */
    @Override
    public void create(long endpointTypeId, Provider provider, String formatTypeId) throws EpgmgmtException {
        // Both ids are looked up before the provider is touched, so an unknown id throws and
        // leaves the provider unchanged and unstored.
        EndpointDetails endpointTypeDetails = epgMetadataManager.getEndpointDetailsbyId(endpointTypeId);
        if (endpointTypeDetails == null) {
            throw new EpgmgmtException("Unknown endpoint type id: " + endpointTypeId);
        }
        EpgFormat epgFormat = epgMetadataManager.getEpgFormatDetailsbyId(formatTypeId);
        if (epgFormat == null) {
            throw new EpgmgmtException("Unknown EPG format id: " + formatTypeId);
        }
        provider.setEpgFormat(epgFormat);
        // Needs the provider's retrieval details to be set already.
        provider.getRetrievalDetails().setEndpointTypeDetails(endpointTypeDetails);
        try {
            partnerManager.create(provider);
        } catch (DataValidationException e) {
            // Wraps the partner manager's checked exception, keeping its message and using it as
            // the cause.
            throw new EpgmgmtException(e.getMessage(), e);
        }
    }

    /**
     * Replaces the stored provider of the same id.
     * 
     * @throws IllegalArgumentException
     *         if the partner manager refuses the provider
     */
    @Override
    public void update(Provider provider) {
        try {
            partnerManager.update(provider);
        } catch (DataValidationException e) {
            // Turns the partner manager's refusal into an unchecked exception that carries its
            // message and cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public void removeProviderById(long id) {
        // Removes whatever partner has this id, with no check that it is a provider.
        partnerManager.removePartnerById(id);
    }
}
