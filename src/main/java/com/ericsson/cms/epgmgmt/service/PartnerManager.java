package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the partners in memory, each with its tasks.
 */
public class PartnerManager implements IPartnerManager {

    /** The id of the last partner created. */
    private final AtomicLong lastId = new AtomicLong();

    /** The partners by id. */
    private final Map<Long, Partner> partners = new LinkedHashMap<Long, Partner>();

    @Override
    public synchronized Partner getPartner(long id) {
        return partners.get(id);
    }

    @Override
    public synchronized Partner getPartnerByName(String name) {
        for (Partner partner : partners.values()) {
            // The match is exact and case sensitive, unlike rule and group names. Partners without
            // a name are skipped, and the first one created wins.
            if (partner.getName() != null && partner.getName().equals(name)) {
                return partner;
            }
        }
        return null;
    }

    @Override
    public synchronized List<Partner> getPartners() {
        return new ArrayList<Partner>(partners.values());
    }

    /**
     * This method takes no lock itself; the private helper does.
     */
    @Override
    public List<Partner> getProviders() {
        return getPartners(Provider.class);
    }

    @Override
    public List<Partner> getPublishers() {
        return getPartners(Publisher.class);
    }

    @Override
    public synchronized Provider getProvider(long id) {
        Partner partner = partners.get(id);
        return partner instanceof Provider ? (Provider) partner : null;
    }

    @Override
    public synchronized Publisher getPublisher(long id) {
        Partner partner = partners.get(id);
        return partner instanceof Publisher ? (Publisher) partner : null;
    }

    /**
     * Stores the partner with a new id and no tasks: its tasks are created
     * through the task manager.
     */
    @Override
    public synchronized void create(Partner partner) throws DataValidationException {
        // Ids start at 1. Any tasks on the given partner are discarded.
        partner.setId(lastId.incrementAndGet());
        partner.setTasks(new LinkedHashSet<Task>());
        partners.put(partner.getId(), partner);
    }

    /**
     * Stores the partner in place of the stored one with its id; the stored
     * partner's tasks move to it.
     */
    @Override
    public synchronized void update(Partner partner) throws DataValidationException {
        // A null id is refused like an unknown one.
        Partner oldPartner = partner.getId() == null ? null : partners.get(partner.getId());
        if (oldPartner == null) {
            throw new DataValidationException("The partner " + partner.getId() + " does not exist");
        }
        partner.setTasks(oldPartner.getTasks());
        // Each task is pointed at the new partner object. TaskManager.deleteTask reaches the
        // partner's task set through task.getPartner(), so it must be the stored object.
        for (Task task : partner.getTasks()) {
            task.setPartner(partner);
        }
        partners.put(partner.getId(), partner);
    }

    /**
     * Removes the partner, and with it its tasks.
     */
    @Override
    public synchronized void removePartnerById(long id) {
        // The tasks are held only by the partner, so they go with it.
        partners.remove(id);
    }

    /**
     * Gets the partners of a kind.
     * 
     * @param type
     *        the partner class
     * @return the partners of that class
     */
    private synchronized List<Partner> getPartners(Class<? extends Partner> type) {
        List<Partner> result = new ArrayList<Partner>();
        for (Partner partner : partners.values()) {
            if (type.isInstance(partner)) {
                result.add(partner);
            }
        }
        return result;
    }

}
