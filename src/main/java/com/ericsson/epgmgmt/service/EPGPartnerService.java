/*
 * Serves partner (provider and receiver) requests as JAX-RS responses: listing, export, lookup,
 * create, update, delete, and a bulk import of partners with their tasks. Its three managers come
 * from the Spring application context through createWithInjection, or from the setters, and must
 * be set before any request method runs. Import converts a PartnerList into entities, then for
 * each partner creates or updates the partner by name, then each task with its endpoint, settings
 * and plugin property values. Along that path the ids read from the XML are overwritten with
 * stored ids, so each later step looks rows up by the id the previous step assigned. Each import
 * step returns a text line that is joined into a report and logged.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.DataValidationException;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;
import com.ericsson.cms.epgmgmt.service.ITaskManager;
import com.ericsson.epgmgmt.data.PartnerList;
import com.ericsson.epgmgmt.data.PartnerReferenceList;
import com.ericsson.epgmgmt.data.PartnerVO;
import com.ericsson.epgmgmt.data.PartnerVOConverter;
import com.ericsson.epgmgmt.data.ProviderVO;
import com.ericsson.epgmgmt.data.PublisherVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.CollectionUtils;

public class EPGPartnerService implements IEPGPartnerService {
	/**
	 * Separates the entries of the import report text.
	 */
	private static final String LINE_BREAK = "\r\n";
	private static Log log = LogFactory.getLog(EPGPartnerService.class);
	private IPartnerManager partnerManager;
	private ITaskManager taskManager;
	private IEPGMetadataManager epgMetadataManager;

	/**
	 * An instance built with new instead of this factory has null managers until all three setters
	 * are called.
	 */
	public static IEPGPartnerService createWithInjection() {
		EPGPartnerService service = new EPGPartnerService();
		service.init();
		return service;
	}

	private void init() {
		setPartnerManager(ApplicationContextUtil
				.getBean("partnerManager", IPartnerManager.class));

		setTaskManager(ApplicationContextUtil.getBean(
				"taskManager", ITaskManager.class));

		setEpgMetadataManager(ApplicationContextUtil
				.getBean("epgMetadataManager", IEPGMetadataManager.class));
	}

	public void setPartnerManager(IPartnerManager partnerManager) {
		this.partnerManager = partnerManager;
	}

	public void setTaskManager(ITaskManager taskManager) {
		this.taskManager = taskManager;
	}

	public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
		this.epgMetadataManager = epgMetadataManager;
	}

	/**
	 * The action is checked before the type, so "export" returns every partner whatever type says.
	 * Both values are matched case-insensitively, and a blank type lists all partners.
	 */
	@Override
	public Response getPartners(HttpServletRequest request, String type,
			String action) {
		List<Partner> partners = null;
		if ("export".equalsIgnoreCase(action)) {
			return exportPartners(request.getRequestURL().toString());
		} else if ("import".equalsIgnoreCase(action)) {
			return Response.status(Status.BAD_REQUEST).entity("Not support yet.")
					.build();
		}
		if (StringUtils.isBlank(type))
			partners = partnerManager.getPartners();
		else if ("provider".equalsIgnoreCase(type))
			partners = partnerManager.getProviders();
		else if ("receiver".equalsIgnoreCase(type))
			partners = partnerManager.getPublishers();
		else
			return Response
					.status(Status.BAD_REQUEST)
					.entity(ErrorWrapper
							.wrapError("The query string type should be provider or receiver"))
					.build();

		// The request URL is the base from which the reference list builds each partner's link.
		String url = request.getRequestURL().toString();
		PartnerReferenceList pl = new PartnerReferenceList();
		pl.addPartners(partners, url);
		return Response.ok().entity(pl).build();
	}

	/**
	 * Returns full partner objects, not references, for every partner known to the partner
	 * manager.
	 */
	private Response exportPartners(String url) {
		PartnerList partners = new PartnerList();
		partners.addPartners(partnerManager.getPartners(), url);
		return Response.ok().entity(partners).build();
	}

	@Override
	public Response getPartner(HttpServletRequest request, long partnerId) {
		Partner p = partnerManager.getPartner(partnerId);
		if (p == null)
			return Response.status(Status.NOT_FOUND).build();
		return Response.ok().entity(createPartnerVO(p)).build();
	}

	/**
	 * Any partner that is not a Provider is cast to Publisher.
	 */
	private PartnerVO createPartnerVO(Partner p) {
		if (p instanceof Provider)
			return new ProviderVO((Provider) p);
		return new PublisherVO((Publisher) p);
	}

	@Override
	public Response deletePartner(long partnerId) {
		// Looking the partner up first turns an unknown id into 404 before any removal is
		// attempted.
		Partner p = partnerManager.getPartner(partnerId);
		if (p == null)
			return Response.status(Status.NOT_FOUND).build();

		partnerManager.removePartnerById(partnerId);
		return Response.ok().build();
	}

	@Override
	public <T extends Partner> Response createPartner(T partner) {
		// The id is cleared so a client cannot choose the id of a new row.
		partner.setId(null);
		if (StringUtils.isBlank(partner.getName()))
			return Response.status(Status.BAD_REQUEST)
					.entity(ErrorWrapper.wrapError("The field name is required"))
					.build();

		// Names are unique: an existing partner with the same name gives 409 before anything is
		// written.
		if (null != partnerManager.getPartnerByName(partner.getName()))
			return Response
					.status(Status.CONFLICT)
					.entity(ErrorWrapper.wrapError("The partner name is used"))
					.build();

		try {
			partnerManager.create(partner);
		} catch (DataValidationException e) {
			return Response
					.status(Status.BAD_REQUEST)
					.entity(ErrorWrapper.wrapErrors(e.getValidationMessages()))
					.build();
		}
		return Response.status(Status.CREATED).entity(partner).build();
	}

	@Override
	public Response updatePartner(long partnerId, Partner partner) {
		// The id in the path wins over any id in the body.
		partner.setId(partnerId);
		Partner oldPartner = partnerManager.getPartner(partnerId);

		if (oldPartner == null)
			return Response.status(Status.NOT_FOUND).build();

		// A provider cannot become a receiver or the reverse; the stored type must match.
		if (oldPartner.getPartnerType() != partner.getPartnerType()) {
			return Response
					.status(Status.BAD_REQUEST)
					.entity(ErrorWrapper
							.wrapError("The partner's type is not changable"))
					.build();
		}
		// The name check runs only when the name changes, so keeping its own name never conflicts
		// with itself.
		if (!oldPartner.getName().equals(partner.getName())) {
			if (null != partnerManager.getPartnerByName(partner.getName()))
				return Response
						.status(Status.CONFLICT)
						.entity(ErrorWrapper
								.wrapError("The partner name is used")).build();
		}
		try {
			partnerManager.update(partner);
			// Tasks are deactivated only on an active-to-inactive change. Reactivating a partner
			// leaves its tasks inactive, and a validation failure in update returns 400 before any
			// task is touched.
			if (oldPartner.isActive() != partner.isActive()) {
				if (!partner.isActive()) {
					disableTasks(partner);
				}
			}
		} catch (DataValidationException e) {
			return Response
					.status(Status.BAD_REQUEST)
					.entity(ErrorWrapper.wrapErrors(e.getValidationMessages()))
					.build();
		}
		return Response.status(Status.OK).entity(partner).build();
	}

	/**
	 * Deactivates the partner's tasks one at a time through the task manager.
	 */
	private void disableTasks(Partner partner) {
		List<Task> tasks = taskManager.getTasksForPartner(partner.getId());
		for (Task t : tasks) {
			taskManager.activateTask(t.getId(), false);
		}
	}

	@Override
	public Response importPartner(HttpServletRequest request,
			PartnerList partnerList) {
		// Holds the error text when conversion yields no partners; otherwise it collects the
		// import report that is logged at debug level at the end.
		StringBuffer sb = new StringBuffer();
		List<Partner> partners = null;
		PartnerVOConverter converter = new PartnerVOConverter(partnerList);
		converter.setEpgMetadataManager(epgMetadataManager);
		try {
			partners = converter.getPartner();
			if (CollectionUtils.isEmpty(partners)) {
				sb.append("Get Partner 0 record from xml ");
				log.error(sb);
				return Response.status(Status.BAD_REQUEST).entity(sb.toString())
						.build();
			}
			if (!CollectionUtils.isEmpty(converter.getErrorMsg())) {
				String msg = ErrorWrapper.wrapErrors(converter.getErrorMsg());
				log.error(msg);
				return Response.status(Status.BAD_REQUEST).entity(msg).build();
			}

		} catch (Exception e) {
			String responseMsg = e.getMessage();
			List<String> convertErrorMsg = converter.getErrorMsg();
			if (!CollectionUtils.isEmpty(convertErrorMsg))
				responseMsg = ErrorWrapper.wrapErrors(convertErrorMsg);
			log.error("Convert Xml Object to Epg Entity failed. "
					+ convertErrorMsg, e);
			return Response.status(Status.BAD_REQUEST).entity(responseMsg)
					.build();
		}
		PartnerList importedPartners = new PartnerList();
		try {
			for (Partner partner : partners) {
				// The partner is imported before its tasks so that it already carries its stored
				// id when importTask looks tasks up by partner id.
				String partnerInfo = importPartnerInfo(partner);
				String epgFormatInfo = importPartnerTask(partner);
				sb.append(partnerInfo).append(LINE_BREAK).append(epgFormatInfo);
			}
			// A trailing "/import" is cut off the URL so links point at the partner collection,
			// e.g. ".../partners/import" becomes ".../partners".
			importedPartners.addPartners(partners, request.getRequestURL()
					.toString().replaceFirst("/import$", ""));
		} catch (DataValidationException e) {
			// Validation failures give 400 with their messages; any other failure gives 500.
			log.error("Data validation error occurs.", e);
			return Response
					.status(Status.BAD_REQUEST)
					.entity(ErrorWrapper.wrapErrors(e.getValidationMessages()))
					.build();
		} catch (Exception e) {
			log.error("Error occurs.", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(e.getMessage()).build();
		}
		log.debug(sb);
		return Response.status(Status.OK).entity(importedPartners).build();
	}

	/**
	 * Matches an existing partner by name, not by the id in the XML, and writes a clone so the XML
	 * object keeps its tasks for the task import. Example: XML id 3 with a name stored as id 12
	 * updates row 12, and the XML partner then carries 12.
	 */
	private String importPartnerInfo(Partner partner)
			throws DataValidationException, CloneNotSupportedException {
		StringBuffer sb = new StringBuffer();
		Partner existsPartner = partnerManager.getPartnerByName(partner
				.getName());
		Partner clonePartner = (Partner) partner.clone();

		if (existsPartner == null) {
			clonePartner.setId(null);
			partnerManager.create(clonePartner);
			sb.append(String.format("Partner[%s, %s] was created",
					clonePartner.getId(), clonePartner.getName()));
		} else {
			// clone partner's id is the old partner ID in xml file
			// partner not have the task reference
			clonePartner.setTasks(null);
			clonePartner.setId(existsPartner.getId());
			partnerManager.update(clonePartner);
			sb.append(String.format("Partner[%s, %s] was updated",
					clonePartner.getId(), clonePartner.getName()));
		}
		// clonePartner's ID is the ID stored in DB. partner is from XML.
		long newPartnerId = clonePartner.getId();
		partner.setId(newPartnerId);
		log.info(sb);
		return sb.toString();
	}

	/**
	 * For each task, importTask runs first because it stores the task's id on the XML task, and
	 * the settings and plugin property value steps look rows up by that id.
	 */
	private <T extends Partner> String importPartnerTask(T partner)
			throws DataValidationException, CloneNotSupportedException {
		Set<Task> tasks = partner.getTasks();
		if (CollectionUtils.isEmpty(tasks)) {
			String info = String.format(
					"Partner[%s, %s] has no task. do not need import task.",
					partner.getId(), partner.getName());
			log.info(info);
			return info;
		}
		StringBuffer sb = new StringBuffer();

		for (Task task : tasks) {
			String infoTask = importTask(task);
			String infoTaskSetting = importTaskSetting(task);
			String infoTaskPluginProtertyValues = importTaskPluginPropertyValue(task);
			sb.append(infoTask).append(LINE_BREAK);
			sb.append(infoTaskSetting).append(LINE_BREAK);
			sb.append(infoTaskPluginProtertyValues).append(LINE_BREAK);
		}
		return sb.toString();
	}

	/**
	 * Creates or updates each setting matched by task id and key; stored settings whose keys are
	 * absent from the XML are left as they are.
	 */
	private String importTaskSetting(Task task) {
		Set<TaskSetting> taskSettings = task.getTaskSettings();
		if (CollectionUtils.isEmpty(taskSettings)) {
			return String
					.format("Task[%s, %s] setting is empty, do not need update. ",
							task.getId(), task.getName());
		}
		StringBuffer sb = new StringBuffer();
		for (TaskSetting st : taskSettings) {
			// The setting is pointed at the XML task, which by now carries the stored task id.
			st.setTask(task);
			TaskSetting existsSt = taskManager.getTaskSettingByTaskIdKey(
					task.getId(), st.getKey());
			if (existsSt == null) {
				st.setId(null);
				taskManager.createTaskSetting(st);
				sb.append(String.format("TaskSetting[%s, %s] was created",
						st.getId(), st.getKey())).append(LINE_BREAK);
			} else {
				st.setId(existsSt.getId());
				taskManager.mergeTaskSetting(st);
				sb.append(String.format("TaskSetting[%s, %s] was updated",
						st.getId(), st.getKey())).append(LINE_BREAK);
			}
		}
		log.debug(sb);
		return sb.toString();
	}

	private String importTaskPluginPropertyValue(Task task) {
		List<PluginPropertyValue> pluginPropertyValues = task
				.getPluginPropertyValues();
		// An empty list returns before the removal below, so the task's stored plugin property
		// values stay unchanged.
		if (CollectionUtils.isEmpty(pluginPropertyValues)) {
			return String
					.format("Task[%s, %s] PluginPropertyValues is empty, do not need update. ",
							task.getId(), task.getName());
		}
		StringBuffer sb = new StringBuffer();
		// Values are replaced wholesale: all stored values for the task are removed, then each XML
		// value is created as a new row.
		taskManager.removeTaskPluginPropertyValues(task.getId());

		for (PluginPropertyValue ppv : pluginPropertyValues) {
			ppv.setId(null);
			ppv.setTask(task);
			taskManager.createTaskPluginPropertyValue(ppv);
			sb.append(
					String.format(
							"PluginPropertyValues[taskId:%s, ProtertyName:%s] was created",
							ppv.getTask().getId(), ppv.getPluginProperty()
									.getPropertyName())).append(LINE_BREAK);
		}
		log.debug(sb);
		return sb.toString();
	}

	/**
	 * Writes a clone stripped of settings and plugin property values, so create or
	 * updateTaskSelfInfo stores only the task's own fields. An existing task is found by name plus
	 * the partner's stored id.
	 */
	private String importTask(Task task) throws CloneNotSupportedException {
		Task taskClone = (Task) task.clone();
		StringBuffer sb = new StringBuffer();
		taskClone.setPluginPropertyValues(null);
		taskClone.setTaskSettings(null);
		Task existsTask = taskManager.getTaskByNameAndPartnerId(
				taskClone.getName(), taskClone.getPartner().getId());

		// The XML task must carry an id; a null id fails here on unboxing.
		long oldTaskId = taskClone.getId();
		if (existsTask == null) {
			taskClone.setId(null);
			// On create, the endpoint is taken from the XML task and always stored as a new row
			// before the task is created.
			String infoEndpoint = importTaskEndpoint(task, true);
			taskManager.createTask(taskClone);
			sb.append(String.format("Task[%s, %s] was created",
					taskClone.getId(), taskClone.getName()));
			sb.append(LINE_BREAK).append(infoEndpoint);
		} else {
			taskClone.setId(existsTask.getId());
			// On update, the endpoint step may reuse a free endpoint that conflicts with this task
			// instead of adding a row.
			String infoEndpoint = importTaskEndpoint(taskClone, false);
			taskClone.setPluginPropertyValues(new ArrayList<PluginPropertyValue>());
			taskManager.updateTaskSelfInfo(taskClone);
			sb.append(String.format("Task[%s, %s] was updated",
					taskClone.getId(), taskClone.getName()));
			sb.append(LINE_BREAK).append(infoEndpoint);
		}
		// clone taskID is taskID from table
		// task variable is task object from XML
		long newTaskId = taskClone.getId();
		// The XML task now carries the stored id that importTaskSetting and
		// importTaskPluginPropertyValue use.
		task.setId(newTaskId);
		updateTheTaskSettingReferTaskId(taskClone, oldTaskId, newTaskId);
		updateThePluginPropertyValuesReferTaskId(taskClone, oldTaskId, newTaskId);
		log.debug(sb);
		return sb.toString();
	}

	/**
	 * Points each setting that referred to the old task id at the new id and returns a line per
	 * change.
	 */
	private String updateTheTaskSettingReferTaskId(Task task, long oldTaskId,
			long newTaskId) {
		StringBuffer sb = new StringBuffer();
		Set<TaskSetting> tss = task.getTaskSettings();
		if (CollectionUtils.isEmpty(tss))
			return "";

		for (TaskSetting ts : tss) {
			if (ts.getTask().getId() == oldTaskId) {
				ts.getTask().setId(newTaskId);
				sb.append(String.format(
						"TaskSetting[%s, %s] refrence Task ID %s change to %s",
						ts.getId(), ts.getKey(), oldTaskId, newTaskId));
			}
		}
		log.info(sb);
		return sb.toString();
	}

	/**
	 * Points each plugin property value that referred to the old task id at the new id and returns
	 * a line per change.
	 */
	private String updateThePluginPropertyValuesReferTaskId(Task task,
			long oldTaskId, long newTaskId) {
		StringBuffer sb = new StringBuffer();
		List<PluginPropertyValue> ppvs = task.getPluginPropertyValues();
		if (CollectionUtils.isEmpty(ppvs))
			return "";

		for (PluginPropertyValue ppv : ppvs) {
			if (ppv.getTask().getId() == oldTaskId) {
				ppv.getTask().setId(newTaskId);
				sb.append(String
						.format("PluginPropertyValue[%s, %s] refrence Task ID %s change to %s",
								ppv.getId(), ppv.getPluginProperty()
										.getPropertyName(), oldTaskId,
								newTaskId));
			}
		}
		log.info(sb);
		return sb.toString();

	}

	/**
	 * With create true a new endpoint is always stored. Otherwise the endpoints that conflict with
	 * the task are scanned, and the first one no task refers to is reused by merging the XML
	 * values into it; if none is free a new one is created. Example: conflicts 7 (used) and 9
	 * (free) give the endpoint id 9.
	 */
	private String importTaskEndpoint(Task task, boolean create) {
		Endpoint endPoint = task.getEndpoint();
		List<Endpoint> existsEndpoint = taskManager.getConflictEndpoint(task);
		StringBuffer sb = new StringBuffer();
		if (create == false) {
			// Minus one means no free endpoint was found; this relies on stored ids being zero or
			// more.
			long findNotUsedEndpointId = -1;
			for (Endpoint existsEp : existsEndpoint) {
				Task referenceTask = taskManager.getTaskByEndpoint(existsEp
						.getId());
				if (referenceTask == null) {
					findNotUsedEndpointId = existsEp.getId();
					break;
				}
			}
			if (findNotUsedEndpointId > -1) {
				endPoint.setId(findNotUsedEndpointId);
				taskManager.mergeTaskEndPoint(endPoint);
				sb.append(String.format("Endpoint[%s] was updated", endPoint));
			} else {
				endPoint.setId(null);
				taskManager.createTaskEndPoint(endPoint);
				sb.append(String.format("Endpoint[%s] was created", endPoint));
			}
		} else {
			endPoint.setId(null);
			taskManager.createTaskEndPoint(endPoint);
			sb.append(String.format("Endpoint[%s] was created", endPoint));
		}
		log.debug(sb);
		return sb.toString();
	}

}
