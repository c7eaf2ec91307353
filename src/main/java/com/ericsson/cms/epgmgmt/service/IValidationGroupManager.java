package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationGroup;
import com.ericsson.cms.epgmgmt.entity.rule.ValidationRule;

import java.util.List;

/**
 * Manages the validation rule groups.
 */
public interface IValidationGroupManager {

    /**
     * Gets a validation group by id.
     * 
     * @param id
     *        the group id
     * @return the group, null if not found
     */
    ValidationGroup getGroup(long id);

    /**
     * Gets a validation group by name.
     * 
     * @param name
     *        the group name
     * @return the group, null if not found
     */
    ValidationGroup getGroupByName(String name);

    /**
     * Gets the rules of a validation group.
     * 
     * @param id
     *        the group id
     * @return the rules of the group
     */
    List<ValidationRule> getAllRuleAssociationsById(long id);

    /**
     * Gets the providers of a validation group.
     * 
     * @param id
     *        the group id
     * @return the providers of the group
     */
    List<Provider> getAllProviderAssociationsById(long id);

    /**
     * Gets all the validation groups.
     * 
     * @return the validation groups, empty if none
     */
    List<ValidationGroup> getAllValidationGroups();

    /**
     * Creates a validation group.
     * 
     * @param group
     *        the group to create
     * @throws DataValidationException
     *         if the group is not valid
     */
    void create(ValidationGroup group) throws DataValidationException;

    /**
     * Updates a validation group.
     * 
     * @param group
     *        the group to update
     * @throws DataValidationException
     *         if the group is not valid
     */
    void update(ValidationGroup group) throws DataValidationException;

    /**
     * Removes rules from a validation group.
     * 
     * @param groupId
     *        the group id
     * @param ruleIds
     *        the ids of the rules to remove
     */
    void disasociateRulesFromGroup(long groupId, List<Long> ruleIds);

    /**
     * Removes providers from a validation group.
     * 
     * @param groupId
     *        the group id
     * @param providerIds
     *        the ids of the providers to remove
     */
    void disasociateProvidersFromGroup(long groupId, List<Long> providerIds);

    /**
     * Removes a validation group.
     * 
     * @param id
     *        the group id
     */
    void removeValidationGroupById(long id);

}
