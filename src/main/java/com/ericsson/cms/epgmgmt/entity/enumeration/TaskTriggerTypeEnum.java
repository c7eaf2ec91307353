package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The ways a task is triggered: at a frequency, on a schedule or on demand.
 */
public enum TaskTriggerTypeEnum {
    /**
     * Only ONDEMAND makes Task.isManual return true.
     */
    FREQUENCY, SCHEDULE, ONDEMAND
}
