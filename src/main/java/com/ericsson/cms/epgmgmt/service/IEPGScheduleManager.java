package com.ericsson.cms.epgmgmt.service;

/**
 * Gives access to the EPG schedule.
 */
public interface IEPGScheduleManager {

    /**
     * Gets a description of the current schedule window.
     * 
     * @return the schedule window
     */
    String getScheduleWindow();

}
