package com.ericsson.cms.epgmgmt.service;

/**
 * Gives access to the headends and their EPG data.
 */
public interface IHeadendManager {

    /**
     * Gets a summary of the EPG data.
     * 
     * @return the EPG summary
     */
    String getEpgSummary();

}
