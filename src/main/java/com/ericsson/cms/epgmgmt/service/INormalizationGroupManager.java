package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.NormalizationRule;

import java.util.List;

/**
 * Manages the normalization rule groups.
 */
public interface INormalizationGroupManager {

    /**
     * Gets a normalization group by id.
     * 
     * @param id
     *        the group id
     * @return the group, null if not found
     */
    NormalizationGroup getGroup(long id);

    /**
     * Gets a normalization group by name.
     * 
     * @param name
     *        the group name
     * @return the group, null if not found
     */
    NormalizationGroup getGroupByName(String name);

    /**
     * Gets the rules of a normalization group.
     * 
     * @param id
     *        the group id
     * @return the rules of the group
     */
    List<NormalizationRule> getAllRuleAssociationsById(long id);

    /**
     * Gets the providers of a normalization group.
     * 
     * @param id
     *        the group id
     * @return the providers of the group
     */
    List<Provider> getAllProviderAssociationsById(long id);

    /**
     * Gets the publishers of a normalization group.
     * 
     * @param id
     *        the group id
     * @return the publishers of the group
     */
    List<Publisher> getAllPublisherAssociationsById(long id);

    /**
     * Gets all the normalization groups.
     * 
     * @return the normalization groups, empty if none
     */
    List<NormalizationGroup> getAllNormalizationGroups();

    /**
     * Creates a normalization group.
     * 
     * @param group
     *        the group to create
     * @throws DataValidationException
     *         if the group is not valid
     */
    void create(NormalizationGroup group) throws DataValidationException;

    /**
     * Updates a normalization group.
     * 
     * @param group
     *        the group to update
     * @throws DataValidationException
     *         if the group is not valid
     */
    void update(NormalizationGroup group) throws DataValidationException;

    /**
     * Removes rules from a normalization group.
     * 
     * @param groupId
     *        the group id
     * @param ruleIds
     *        the ids of the rules to remove
     */
    void disasociateRulesFromGroup(long groupId, List<Long> ruleIds);

    /**
     * Removes providers from a normalization group.
     * 
     * @param groupId
     *        the group id
     * @param providerIds
     *        the ids of the providers to remove
     */
    void disasociateProvidersFromGroup(long groupId, List<Long> providerIds);

    /**
     * Removes publishers from a normalization group.
     * 
     * @param groupId
     *        the group id
     * @param publisherIds
     *        the ids of the publishers to remove
     */
    void disasociatePublishersFromGroup(long groupId, List<Long> publisherIds);

    /**
     * Removes a normalization group.
     * 
     * @param id
     *        the group id
     */
    void removeNormalizationGroupById(long id);

}
