package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Task;

/**
 * Runs the EPG tasks.
 */
public interface ITaskJobExecutor {

    /**
     * Starts a run of a task. An export task carries its run-time
     * {@link EPGExecuteExportSetting} as its parameter.
     * 
     * @param task
     *        the task to run
     */
    void startTask(Task task);

}
