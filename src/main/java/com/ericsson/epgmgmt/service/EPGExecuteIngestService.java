/*
 * Triggers an EPG ingest task over REST. Inside a callable run by ServiceExecutor it rejects
 * non-positive ids with 400, looks the task up and lets EPGExecuteTaskValidator veto it. Only then
 * does it hand the task to the job executor and answer 200. Collaborators come from the setters or
 * from named application-context beans via createWithInjection.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.ITaskJobExecutor;
import com.ericsson.cms.epgmgmt.service.ITaskManager;

import java.util.concurrent.Callable;

import javax.ws.rs.core.Response;

public class EPGExecuteIngestService implements IEPGExecuteIngestService {

    private ITaskManager taskManager;
    private ITaskJobExecutor jobExecutor;

    private final ServiceExecutor executor = new ServiceExecutor();

    public void setTaskManager(ITaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public void setJobExecutor(ITaskJobExecutor jobExecutor) {
        this.jobExecutor = jobExecutor;
    }

    public static EPGExecuteIngestService createWithInjection() {
        EPGExecuteIngestService service = new EPGExecuteIngestService();
        service.init();
        return service;
    }

    private void init() {
        setTaskManager(ApplicationContextUtil.getBean("taskManager", ITaskManager.class));
        setJobExecutor(ApplicationContextUtil.getBean("jobExecutor", ITaskJobExecutor.class));
    }

    @Override
    public Response executeIngestProcess(final long ingestTaskId) {
        return executor.executeQuery("Internal exception found while trigger export process for Receiver.",
                "triggerExportProcess(long)", new Callable<Response>() {

           @Override
           public Response call() {
               // Ids of zero or below are refused before any lookup, so they get 400 rather than
               // the not-found response.
               if (ingestTaskId <= 0) {
                   return RestResponseWrapper.buildResponse("EPG ingest task Id is invalid.", Response.Status.BAD_REQUEST);
               }
               Task task = taskManager.getTask(ingestTaskId);
               // A non-null response means the task is missing, not on-demand, belongs to an
               // inactive partner or is disabled; it is returned unchanged.
               Response taskValidateResp = new EPGExecuteTaskValidator().validate(task);
               if (taskValidateResp != null) {
                   return taskValidateResp;
               }
               jobExecutor.startTask(task);
               return RestResponseWrapper.buildResponse("EPG ingest Process Triggered.", Response.Status.OK);
            }

        });
    }
}
