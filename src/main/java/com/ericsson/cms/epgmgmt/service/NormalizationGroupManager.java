/*
 * Holds normalization groups in a map kept in insertion order, keyed by ids from a counter. Every
 * read refreshes the group against the rule manager and the partner manager, so both must be set
 * before any read. The refresh passes the stored group through current(), which swaps its rule and
 * partner lists for the objects those managers return now and drops any they no longer return.
 * That change is written onto the stored group, so a dropped member stays dropped. Updates merge
 * the given rules and partners with the stored ones, the disassociate methods remove members by
 * id, and every public method synchronizes on the instance.
 */
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationRule;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.ChangeCausingPredicate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the normalization groups in memory. A group's rules, providers and publishers are read
 * back as the rule and partner managers hold them now: deleted ones drop out, updated ones show
 * their changes.
 */
public class NormalizationGroupManager implements INormalizationGroupManager {

    /**
     * Iteration follows creation order, so name lookup and the list of all groups follow it too.
     */
    private final Map<Long, NormalizationGroup> groups = new LinkedHashMap<Long, NormalizationGroup>();
    /**
     * Only ever increases and is not reset by removal, so the id of a removed group is not reused.
     */
    private long lastId;
    private IRuleManager<ChangeCausingPredicate> ruleManager;
    private IPartnerManager partnerManager;

    public void setRuleManager(IRuleManager<ChangeCausingPredicate> ruleManager) {
        this.ruleManager = ruleManager;
    }

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    @Override
    public synchronized NormalizationGroup getGroup(long id) {
        return current(groups.get(id));
    }

    @Override
    public synchronized NormalizationGroup getGroupByName(String name) {
        for (NormalizationGroup group : groups.values()) {
            // Case is ignored, so "News" matches a group named "news"; the first match in creation
            // order wins.
            if (group.getName().equalsIgnoreCase(name)) {
                return current(group);
            }
        }
        return null;
    }

    @Override
    public synchronized List<NormalizationRule> getAllRuleAssociationsById(long id) {
        NormalizationGroup group = getGroup(id);
        // A missing group gives a new empty list rather than null; otherwise the caller gets a
        // copy of the refreshed rules and can change it without touching the group.
        return group == null ? new ArrayList<NormalizationRule>() : new ArrayList<NormalizationRule>(group.getRules());
    }

    @Override
    public synchronized List<Provider> getAllProviderAssociationsById(long id) {
        return partners(getGroup(id), Provider.class);
    }

    @Override
    public synchronized List<Publisher> getAllPublisherAssociationsById(long id) {
        return partners(getGroup(id), Publisher.class);
    }

    @Override
    public synchronized List<NormalizationGroup> getAllNormalizationGroups() {
        List<NormalizationGroup> all = new ArrayList<NormalizationGroup>();
        for (NormalizationGroup group : groups.values()) {
            all.add(current(group));
        }
        return all;
    }

    /**
     * Stores a new group and sets its new id on it.
     */
    @Override
    public synchronized void create(NormalizationGroup group) throws DataValidationException {
        // Pre-increment makes the first id 1, then 2, and so on; any id the caller set is
        // overwritten.
        group.setId(++lastId);
        groups.put(group.getId(), group);
    }

    /**
     * Replaces the stored group's name and flags; the rules and partners given are added to the
     * ones it has (the disassociate methods remove them).
     */
    @Override
    public synchronized void update(NormalizationGroup group) throws DataValidationException {
        NormalizationGroup stored = groups.get(group.getId());
        if (stored == null) {
            throw new DataValidationException(String.format("Normalization Group '%d' does not exist.", group.getId()));
        }
        // The given lists are merged with the stored ones before the given group replaces the
        // stored one, so a caller can send only the new members.
        group.setRules(ValidationGroupManager.union(stored.getRules(), group.getRules()));
        group.setPartners(ValidationGroupManager.union(stored.getPartners(), group.getPartners()));
        groups.put(group.getId(), group);
    }

    @Override
    public synchronized void disasociateRulesFromGroup(long groupId, List<Long> ruleIds) {
        NormalizationGroup group = groups.get(groupId);
        if (group != null) {
            group.setRules(ValidationGroupManager.without(group.getRules(), ruleIds));
        }
    }

    @Override
    public synchronized void disasociateProvidersFromGroup(long groupId, List<Long> providerIds) {
        NormalizationGroup group = groups.get(groupId);
        if (group != null) {
            // Works from the stored provider list as it is held, without the refresh that
            // current() does.
            group.setProviders(ValidationGroupManager.without(partners(group, Provider.class), providerIds));
        }
    }

    @Override
    public synchronized void disasociatePublishersFromGroup(long groupId, List<Long> publisherIds) {
        NormalizationGroup group = groups.get(groupId);
        if (group != null) {
            group.setPublishers(ValidationGroupManager.without(partners(group, Publisher.class), publisherIds));
        }
    }

    @Override
    public synchronized void removeNormalizationGroupById(long id) {
        groups.remove(id);
    }

    /**
     * Filters by runtime class, so each partner appears only in the list of its own kind; a null
     * group gives an empty list.
     */
    private static <T extends Partner> List<T> partners(NormalizationGroup group, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (group != null) {
            for (Partner partner : group.getPartners()) {
                if (type.isInstance(partner)) {
                    found.add(type.cast(partner));
                }
            }
        }
        return found;
    }

    private NormalizationGroup current(NormalizationGroup group) {
        if (group == null) {
            return null;
        }
        List<NormalizationRule> rules = new ArrayList<NormalizationRule>();
        for (NormalizationRule rule : group.getRules()) {
            // Each rule is looked up again by id; a deleted rule comes back null and fails the
            // instanceof test, as does an id that now holds another kind of rule.
            Rule<ChangeCausingPredicate> now = ruleManager.getRule(rule.getId());
            if (now instanceof NormalizationRule) {
                rules.add((NormalizationRule) now);
            }
        }
        // The filtered list is set on the stored group itself, so later reads and updates start
        // from it.
        group.setRules(rules);
        List<Partner> partners = new ArrayList<Partner>();
        for (Partner partner : group.getPartners()) {
            // Anything that is not a provider is looked up as a publisher, and a partner whose
            // lookup gives null is dropped.
            Partner now = partner instanceof Provider ? partnerManager.getProvider(partner.getId())
                    : partnerManager.getPublisher(partner.getId());
            if (now != null) {
                partners.add(now);
            }
        }
        group.setPartners(partners);
        return group;
    }
}
