/*
 * Triggers an EPG export task over REST. The request parameters are packed into an
 * EPGExecuteExportSetting, and a callable run by ServiceExecutor does the rest in order: it looks
 * up the task, checks its state with EPGExecuteTaskValidator and checks the parameters with
 * EPGExecuteExportValidator. It then attaches the setting to the task and starts it through the
 * job executor. The task manager and job executor come from the setters or, via
 * createWithInjection, from beans looked up by name in the application context.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.EPGExecuteExportSetting;
import com.ericsson.cms.epgmgmt.service.ITaskJobExecutor;
import com.ericsson.cms.epgmgmt.service.ITaskManager;

import java.util.concurrent.Callable;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;

public class EPGExecuteExportService implements IEPGExecuteExportService {

    private ITaskManager taskManager;
    private ITaskJobExecutor jobExecutor;

    private final ServiceExecutor executor = new ServiceExecutor();

    public void setTaskManager(ITaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public void setJobExecutor(ITaskJobExecutor jobExecutor) {
        this.jobExecutor = jobExecutor;
    }

    /**
     * Factory that wires both collaborators from the application context; an instance built with
     * the plain constructor needs both setters called before use.
     */
    public static EPGExecuteExportService createWithInjection() {
        EPGExecuteExportService service = new EPGExecuteExportService();
        service.init();
        return service;
    }

    private void init() {
        setTaskManager(ApplicationContextUtil.getBean("taskManager", ITaskManager.class));
        setJobExecutor(ApplicationContextUtil.getBean("jobExecutor", ITaskJobExecutor.class));
    }

    @Override
    public Response executeExportProcess(final long exportTaskId, final String stationIdFilterType, final String stationId,
                                         final String headendId, final String startTime, final String endTime) {
        final EPGExecuteExportSetting setting = new EPGExecuteExportSetting(exportTaskId,stationIdFilterType,
                stationId,headendId,startTime,endTime);
        return executor.executeQuery("Internal exception found while trigger export process for Receiver.",
                "triggerExportProcess(long)", new Callable<Response>() {

            @Override
            public Response call() {
                Task task = taskManager.getTask(exportTaskId);
                // Task state is checked before the parameters, so a missing task yields its
                // not-found response even when the parameters are also invalid.
                Response taskValidateResp = new EPGExecuteTaskValidator().validate(task);
                if (taskValidateResp != null) {
                    return taskValidateResp;
                }
                String errMsg = new EPGExecuteExportValidator().validate(setting);
                // Any non-empty message, which may list several problems at once, becomes a single
                // 400 response.
                if(StringUtils.isNotEmpty(errMsg)){
                    return RestResponseWrapper.buildResponse(errMsg, Response.Status.BAD_REQUEST);
                }
                // The setting is put on the task before startTask, so the request parameters go
                // along with the task.
                task.setParameter(setting);
                jobExecutor.startTask(task);
                return RestResponseWrapper.buildResponse("EPG receiver export process triggered.", Response.Status.OK);
            }

        });
    }
}
