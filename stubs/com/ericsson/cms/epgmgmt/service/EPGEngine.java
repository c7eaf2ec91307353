// Stand-in for the EPG ingest and export engine: it does not fetch, process or publish EPG data;
// it records each run that it is asked for and reports those runs.
package com.ericsson.cms.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves the beans jobExecutor, headendManager and epgScheduleManager.
 */
public class EPGEngine implements ITaskJobExecutor, IHeadendManager, IEPGScheduleManager {

    private static final Log logger = LogFactory.getLog(EPGEngine.class);

    private final List<String> runs = new ArrayList<String>();
    private final List<Object> taskTypes = new ArrayList<Object>();
    private EPGExecuteExportSetting lastExport;

    /**
     * Records and logs a run of the task.
     */
    @Override
    public synchronized void startTask(Task task) {
        StringBuilder run = new StringBuilder();
        run.append("task ").append(task.getId()).append(" (").append(task.getName()).append(", ")
                .append(task.getType()).append(", partner ")
                .append(task.getPartner() == null ? null : task.getPartner().getName()).append(")");
        if (task.getParameter() instanceof EPGExecuteExportSetting) {
            lastExport = (EPGExecuteExportSetting) task.getParameter();
            run.append(" export setting [stationIdFilterType=").append(lastExport.getStationIdFilterType())
                    .append(", stationId=").append(lastExport.getStationId()).append(", headendId=")
                    .append(lastExport.getHeadendId()).append(", startTime=").append(lastExport.getStartTime())
                    .append(", endTime=").append(lastExport.getEndTime()).append("]");
        }
        run.append(" at ").append(new Date());
        logger.info("startTask(Task) - started " + run);
        runs.add(run.toString());
        taskTypes.add(task.getType());
    }

    /**
     * Reports the recorded runs: how many per task type, and the last one.
     */
    @Override
    public synchronized String getEpgSummary() {
        StringBuilder summary = new StringBuilder("Task runs: ").append(runs.size());
        for (Object type : new LinkedHashSet<Object>(taskTypes)) {
            summary.append(", ").append(type).append(": ")
                    .append(Collections.frequency(taskTypes, type));
        }
        if (!runs.isEmpty()) {
            summary.append("\nLast run: ").append(runs.get(runs.size() - 1));
        }
        return summary.append("\n").toString();
    }

    /**
     * Reports the start and end dates of the last export run asked for.
     */
    @Override
    public synchronized String getScheduleWindow() {
        if (lastExport == null) {
            return "Schedule window: no export run asked for.";
        }
        return "Schedule window: " + lastExport.getStartTime() + " to " + lastExport.getEndTime();
    }
}
