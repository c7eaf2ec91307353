/*
 * Holds validation groups in an insertion-ordered map under one lock and hands them out refreshed
 * against the rule and partner managers. Every read goes through current(), which swaps each held
 * rule and partner for the version the managers now return, drops those they no longer return, and
 * writes the result back into the stored group. Writes merge: update() unions the incoming rule
 * and partner lists with the stored ones by id, and only the disassociate methods shrink them.
 * Both setters must run before any group holding rules or partners is read, since current() calls
 * both managers.
 */
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.rule.Rule;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationRule;
import com.ericsson.cms.epgmgmt.entity.rule.predicate.LogPredicate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the validation groups in memory. A group's rules and providers are read back as the rule
 * and partner managers hold them now: deleted ones drop out, updated ones show their changes.
 */
public class ValidationGroupManager implements IValidationGroupManager {

    /**
     * Keyed by group id; the linked map keeps creation order, which getAllValidationGroups and the
     * first-match name lookup follow.
     */
    private final Map<Long, ValidationGroup> groups = new LinkedHashMap<Long, ValidationGroup>();
    /**
     * Last id handed out; create() pre-increments it, so the first group gets 1 and an id is not
     * handed out again after removal.
     */
    private long lastId;
    private IRuleManager<LogPredicate> ruleManager;
    private IPartnerManager partnerManager;

    public void setRuleManager(IRuleManager<LogPredicate> ruleManager) {
        this.ruleManager = ruleManager;
    }

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    @Override
    public synchronized ValidationGroup getGroup(long id) {
        // An unknown id gives null from the map, which current() passes straight back.
        return current(groups.get(id));
    }

    @Override
    public synchronized ValidationGroup getGroupByName(String name) {
        for (ValidationGroup group : groups.values()) {
            // Case-insensitive; the first match in creation order wins, and a null name matches
            // nothing, so the method returns null.
            if (group.getName().equalsIgnoreCase(name)) {
                return current(group);
            }
        }
        return null;
    }

    @Override
    public synchronized List<ValidationRule> getAllRuleAssociationsById(long id) {
        ValidationGroup group = getGroup(id);
        // A copy, so callers can change the list without touching the group; an unknown id gives
        // an empty list rather than null.
        return group == null ? new ArrayList<ValidationRule>() : new ArrayList<ValidationRule>(group.getRules());
    }

    @Override
    public synchronized List<Provider> getAllProviderAssociationsById(long id) {
        List<Provider> providers = new ArrayList<Provider>();
        ValidationGroup group = getGroup(id);
        if (group != null) {
            for (Partner partner : group.getPartners()) {
                // The cast holds because current() rebuilt the partner list from
                // partnerManager.getProvider results.
                providers.add((Provider) partner);
            }
        }
        return providers;
    }

    @Override
    public synchronized List<ValidationGroup> getAllValidationGroups() {
        List<ValidationGroup> all = new ArrayList<ValidationGroup>();
        for (ValidationGroup group : groups.values()) {
            all.add(current(group));
        }
        return all;
    }

    /**
     * Stores a new group and sets its new id on it.
     */
    @Override
    public synchronized void create(ValidationGroup group) throws DataValidationException {
        // Any id the caller set is overwritten, and the caller's object itself is what gets
        // stored.
        group.setId(++lastId);
        groups.put(group.getId(), group);
    }

    /**
     * Replaces the stored group's name and flags; the rules and providers given are added to the
     * ones it has (the disassociate methods remove them).
     */
    @Override
    public synchronized void update(ValidationGroup group) throws DataValidationException {
        ValidationGroup stored = groups.get(group.getId());
        if (stored == null) {
            throw new DataValidationException(String.format("Validation Group '%d' does not exist.", group.getId()));
        }
        // Stored entries come first and keep their stored objects; incoming ones are added only if
        // their id is new. Example: stored rule ids [1, 2] and incoming [2, 3] give [1, 2, 3],
        // with the stored rule 2.
        group.setRules(union(stored.getRules(), group.getRules()));
        group.setPartners(union(stored.getPartners(), group.getPartners()));
        groups.put(group.getId(), group);
    }

    @Override
    public synchronized void disasociateRulesFromGroup(long groupId, List<Long> ruleIds) {
        // An unknown group id is ignored, as are ids the group does not hold.
        ValidationGroup group = groups.get(groupId);
        if (group != null) {
            group.setRules(without(group.getRules(), ruleIds));
        }
    }

    @Override
    public synchronized void disasociateProvidersFromGroup(long groupId, List<Long> providerIds) {
        ValidationGroup group = groups.get(groupId);
        if (group != null) {
            group.setPartners(without(group.getPartners(), providerIds));
        }
    }

    @Override
    public synchronized void removeValidationGroupById(long id) {
        groups.remove(id);
    }

    /**
     * Mutates and returns the stored group: a rule stays only if ruleManager still returns it as a
     * ValidationRule, and a partner only if partnerManager returns a Provider for its id. Removals
     * are therefore written back on the first read after them.
     */
    private ValidationGroup current(ValidationGroup group) {
        if (group == null) {
            return null;
        }
        List<ValidationRule> rules = new ArrayList<ValidationRule>();
        for (ValidationRule rule : group.getRules()) {
            Rule<LogPredicate> now = ruleManager.getRule(rule.getId());
            if (now instanceof ValidationRule) {
                rules.add((ValidationRule) now);
            }
        }
        group.setRules(rules);
        List<Partner> partners = new ArrayList<Partner>();
        for (Partner partner : group.getPartners()) {
            Provider now = partnerManager.getProvider(partner.getId());
            if (now != null) {
                partners.add(now);
            }
        }
        group.setPartners(partners);
        return group;
    }

    /**
     * Only entries of added whose id is already in kept are skipped; duplicates within added
     * itself stay.
     */
    static <T extends BaseEntity> List<T> union(List<T> kept, List<T> added) {
        List<T> all = new ArrayList<T>(kept);
        all.addAll(without(added, ids(kept)));
        return all;
    }

    static <T extends BaseEntity> List<T> without(List<T> entities, List<Long> ids) {
        List<T> kept = new ArrayList<T>();
        for (T entity : entities) {
            if (!ids.contains(entity.getId())) {
                kept.add(entity);
            }
        }
        return kept;
    }

    private static List<Long> ids(List<? extends BaseEntity> entities) {
        List<Long> ids = new ArrayList<Long>();
        for (BaseEntity entity : entities) {
            ids.add(entity.getId());
        }
        return ids;
    }
}
