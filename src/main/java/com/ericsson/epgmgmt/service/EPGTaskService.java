/*
 * Handles REST calls for a partner's tasks (list, fetch, create, delete, update) and returns
 * JAX-RS responses. createWithInjection pulls the managers from the application context, and every
 * manager setter also passes its manager into the TaskValidator. Fetch, delete and update answer
 * NOT_FOUND unless the stored task's partner id equals the partnerId in the path. Create and
 * update both require the partner type to fit the task type, an active partner, and no messages
 * from the validator.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTriggerTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTypeEnum;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.plugin.IEPGPluginManager;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;
import com.ericsson.cms.epgmgmt.service.IPluginPropertyManager;
import com.ericsson.cms.epgmgmt.service.ITaskManager;
import com.ericsson.epgmgmt.data.TaskList;
import com.ericsson.epgmgmt.data.TaskVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

public class EPGTaskService implements IEPGTaskService {
	private ITaskManager taskManager;
	private IEPGMetadataManager metadataManager;
	private IPartnerManager partnerManager;
	/**
	 * Null until setValidator runs; every manager setter dereferences it, so a service built with
	 * the plain constructor must get setValidator first.
	 */
	private TaskValidator validator;

	public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
		metadataManager = epgMetadataManager;
		validator.setEpgMetadataManager(epgMetadataManager);
	}

	public void setTaskManager(ITaskManager taskManager) {
		this.taskManager = taskManager;
		validator.setTaskManager(taskManager);
	}
	
	public void setEpgPluginManager(IEPGPluginManager epgPluginManager) {
		validator.setEpgPluginManager(epgPluginManager);
	}
	
	public void setPartnerManager(IPartnerManager partnerManager) {
		this.partnerManager = partnerManager;
		validator.setPartnerManager(partnerManager);
	}
	
	public void setPluginPropertyManager(IPluginPropertyManager pluginPropertyManager) {
		validator.setPluginPropertyManager(pluginPropertyManager);
	}
	
	/**
	 * The only path shown that runs the private init, which wires the validator and all managers.
	 */
	public static EPGTaskService createWithInjection() {
		EPGTaskService service = new EPGTaskService();
		service.init();
		return service;
	}
	
	public void setValidator(TaskValidator validator){
		this.validator= validator;
	}

	private void init() {
		// The validator must exist before the managers are injected, since the setters forward to it.
		setValidator(new TaskValidator());
		setTaskManager(ApplicationContextUtil.getBean("taskManager", ITaskManager.class));
		setPartnerManager(ApplicationContextUtil.getBean("partnerManager", IPartnerManager.class));
		setEpgMetadataManager(ApplicationContextUtil.getBean("epgMetadataManager", IEPGMetadataManager.class));
		setEpgPluginManager(ApplicationContextUtil.getBean("epgPluginManager", IEPGPluginManager.class));
		setPluginPropertyManager(ApplicationContextUtil.getBean("pluginPropertyManager", IPluginPropertyManager.class));
	}


	@Override
	public Response getTasks(HttpServletRequest request, long partnerId) {
		// An unknown partner gives NOT_FOUND with a plain-text body; otherwise each of the
		// partner's tasks is added together with the request URL.
		Partner p = partnerManager.getPartner(partnerId);
		if(p == null){
			return Response.status(Response.Status.NOT_FOUND).entity("The partner does not exist.").build();
		}
		String url = request.getRequestURL().toString();
		TaskList tasks = new TaskList();
		for(Task task : p.getTasks()){
			tasks.addTask(task, url);
		}		
		return Response.ok().entity(tasks).build();
	}

	@Override
	public Response getTask(HttpServletRequest request, long partnerId,
			long taskId) {
		Task t = taskManager.getTask(taskId);
		// A task owned by another partner gets the same bare NOT_FOUND as a missing task.
		if(t != null && t.getPartner().getId() == partnerId){
			return Response.ok().entity(new TaskVO(t, request.getRequestURL().toString())).build();
		}
		return Response.status(Response.Status.NOT_FOUND).build();
	}

	@Override
	public Response createTask(HttpServletRequest request, long partnerId,
			Task task) {
		Partner p = partnerManager.getPartner(partnerId);
		if(p == null){
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapError("Partner does not exist")).build();
		}
		task.setPartner(p);
		if(isNotTypeMatched(p, task)){
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapError(String.format("Partner type is %s but task type is %s",
					p.getPartnerType(),task.getType()))).build();
		}
		
		// A null or FREQUENCY trigger is rejected; unlike the other errors here, the message is
		// sent as a plain string, not through ErrorWrapper.
		if(task.getTriggerType() == null || task.getTriggerType() == TaskTriggerTypeEnum.FREQUENCY){
			return Response.status(Response.Status.BAD_REQUEST).entity("Task trigger type is not right.").build();
		}
		if(!p.isActive()){
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapError("Partner is not active")).build();
		}
		
		List<String> errorMessages = validator.validateTask(task, null);
		if(errorMessages.isEmpty()){
			// Clears any client-supplied id before creation.
			task.setId(null);
			EpgFormat format = metadataManager.getEpgFormat(task);
			// Falls back to the format name "ETV" when no format is found for the task.
			String formatName = format != null ? format.getFormatName() : "ETV";			
			Task newTask = taskManager.createTask(task, 0, formatName);
        	// The request's settings are moved to the saved task; each one is linked to it, has
        	// its id cleared, and is created separately.
        	newTask.setTaskSettings(task.getTaskSettings());
            for (TaskSetting ts : newTask.getTaskSettings()) {
                ts.setTask(newTask);
                ts.setId(null);
                taskManager.createTaskSetting(ts);
            }
			return Response.status(Response.Status.CREATED).entity(new TaskVO(task, request.getRequestURL().toString())).build();
		}else{
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapErrors(errorMessages)).build();
		}
	}


	@Override
	public Response deleteTask(long partnerId, long taskId) {
		Task task = taskManager.getTask(taskId);
		if(task != null && task.getPartner().getId() == partnerId){
            // Each setting is deleted by id before the task itself.
            for(TaskSetting ts:task.getTaskSettings()){
                taskManager.deleteTaskSetting(ts.getId());
            }			
			taskManager.deleteTask(taskId);
			return Response.ok().build();
		} else {
			return Response.status(Response.Status.NOT_FOUND).build();
		}
	}

	@Override
	public Response updateTask(HttpServletRequest request, long partnerId,
			long taskId, Task task) {
		Task oldTask = taskManager.getTask(taskId);
		if(oldTask == null || oldTask.getPartner().getId() != partnerId){
			return Response.status(Response.Status.NOT_FOUND).build();
		}
		// The id and partner come from the stored task, so the body cannot change either.
		task.setId(taskId);
		task.setPartner(oldTask.getPartner());
		
		Partner p = oldTask.getPartner();
		if(isNotTypeMatched(p, task)){
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapError(String.format("Partner type is %s but task type is %s",
					p.getPartnerType(),task.getType()))).build();
		}
		if(!p.isActive()){
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapError("Partner is not active")).build();
		}
		// A null list is replaced by an empty one, so validation and the linking loop below get a
		// list.
		if(task.getPluginPropertyValues() == null){
			task.setPluginPropertyValues(new ArrayList<PluginPropertyValue>());
		}
		List<String> messages = validator.validateTask(task, oldTask);
		if(messages.isEmpty()){
			// Back-references to the task are set on each property value and setting before
			// updateTask saves it.
			for(PluginPropertyValue ppv : task.getPluginPropertyValues()){
				ppv.setTask(task);
			}
            for(TaskSetting ts:task.getTaskSettings()){
                ts.setTask(task);
            }
			taskManager.updateTask(task);
			return Response.ok().entity(new TaskVO(task, request.getRequestURL().toString())).build();
		}else{
			return Response.status(Response.Status.BAD_REQUEST).entity(ErrorWrapper.wrapErrors(messages)).build();
		}
	}

	/**
	 * A Provider needs an INGEST task and a Receiver an EXPORT task; other partner types always
	 * match. For example, a Provider with an EXPORT task gives true and a BAD_REQUEST.
	 */
	private boolean isNotTypeMatched(Partner p, Task task){
		return (p.getPartnerType() == PartnerTypeEnum.Provider && task.getType() != TaskTypeEnum.INGEST )
				|| (p.getPartnerType() == PartnerTypeEnum.Receiver && task.getType() != TaskTypeEnum.EXPORT);
	}
	
	
}
