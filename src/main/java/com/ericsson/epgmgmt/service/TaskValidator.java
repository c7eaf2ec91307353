/*
 * Checks a Task before it is stored and returns a list of readable error messages instead of
 * throwing. validateTask first checks the basic required fields and returns early if any are
 * missing. Only then does it run the trigger, endpoint, endpoint-conflict, format/plugin and
 * type-specific settings checks and join their messages. Several checks also change the task as
 * they go: they rewrite the trigger value, rebuild the plugin property values, attach settings to
 * the task, normalise setting text and copy ids from stored settings. The managers come in through
 * setters and must be set before validation runs.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;
import com.ericsson.cms.epgmgmt.entity.enumeration.EndpointSchemeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTypeEnum;
import com.ericsson.cms.epgmgmt.plugin.IEPGPluginManager;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IPartnerManager;
import com.ericsson.cms.epgmgmt.service.IPluginPropertyManager;
import com.ericsson.cms.epgmgmt.service.ITaskManager;
import com.ericsson.cms.epgmgmt.utility.json.JsonUtil;
import com.ericsson.epgmgr.plugin.PluginProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.NoResultException;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class TaskValidator {

    /**
     * Upper bound, inclusive, for both day offsets in a ScheduleTime-ByDay entry; the lower bound
     * is 0.
     */
    private static final int MAX_SCHEDULE_DAY = 14;
    /**
     * Largest number of pipe-separated cron expressions allowed in one schedule trigger value.
     */
    private static final int MAX_COUNT_TRIGGER_EXPRESS = 5;

    // by month
    private static final long SCHEDULE_SELECT_LAST_MONTH = -1L;
    /**
     * Allowed ScheduleTime-ByMonth values are -1, 0 and 1. Parsed ints are compared against these
     * longs after widening.
     */
    private static final long SCHEDULE_SELECT_CURR_MONTH = 0L;
    private static final long SCHEDULE_SELECT_NEXT_MONTH = 1L;

    // by week
    private static final long SCHEDULE_SELECT_LAST_WEEK = -1L;
    private static final long SCHEDULE_SELECT_CURR_WEEK = 0L;
    private static final long SCHEDULE_SELECT_NEXT_WEEK = 1L;
    /**
     * Extra ScheduleTime-ByWeek choice that the error text labels as current and next week, next
     * to -1, 0 and 1.
     */
    private static final long SCHEDULE_SELECT_CURR_NEXT_WEEK = 101L;

    /**
     * Collaborators set by the setters below. Which ones a validation run touches depends on the
     * task's type, endpoint and settings.
     */
    private ITaskManager taskManager;
    private IEPGMetadataManager epgMetadataManager;
    private IEPGPluginManager epgPluginManager;
    private IPartnerManager partnerManager;
    private IPluginPropertyManager pluginPropertyManager;

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }

    public void setTaskManager(ITaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public void setEpgPluginManager(IEPGPluginManager epgPluginManager) {
        this.epgPluginManager = epgPluginManager;
    }

    public void setPartnerManager(IPartnerManager partnerManager) {
        this.partnerManager = partnerManager;
    }

    public void setPluginPropertyManager(IPluginPropertyManager pluginPropertyManager) {
        this.pluginPropertyManager = pluginPropertyManager;
    }

    /**
     * Returns an empty list when the task is valid. Errors from the first stage stop validation,
     * because the later checks dereference the endpoint, the trigger type and the format without
     * null checks. A task whose format name is "etv" in any letter case passes the format check
     * even when no EpgFormat is found. Passing a null oldTask means the task is new.
     */
    public List<String> validateTask(Task task, Task oldTask) {
        List<String> errorMessagesList = new ArrayList<String>();
        validateName(task, oldTask, errorMessagesList);
        EpgFormat format = epgMetadataManager.getEpgFormat(task);
        if (format == null && !"etv".equalsIgnoreCase(task.getFormatName())) {
            errorMessagesList.add("Epg format is required");
        }
        if (task.getEndpoint() == null) {
            errorMessagesList.add("endpoint is required");
        }
        if (task.getTriggerType() == null) {
            errorMessagesList.add("trigger type is required");
        }
        if (!errorMessagesList.isEmpty()) {
            return errorMessagesList;
        }

        errorMessagesList.addAll(validateTrigger(task));
        errorMessagesList.addAll(validateEndpoint(task));
        errorMessagesList.addAll(validateConflictEndpoint(task, oldTask));
        errorMessagesList.addAll(validateEpgFormat(task));
        errorMessagesList.addAll(validateTaskSettings(task));
        return errorMessagesList;
    }

    /**
     * A blank name adds one error and skips the uniqueness lookup. Names must be unique per
     * partner, so task.getPartner() must be non-null here.
     */
    private void validateName(Task task, Task oldTask, List<String> errorMessagesList) {
        if (StringUtils.isBlank(task.getName())) {
            errorMessagesList.add("Task name can't be empty");
            return;
        }

        if (oldTask == null) {
            if (taskManager.getTaskByNameAndPartnerId(task.getName(), task.getPartner().getId()) != null) {
                errorMessagesList.add("Task with the given name[" + task.getName() + "] already exists.");
            }
        } else {
            // When editing, the lookup runs only if the name changed. Keeping the same name
            // therefore never reports the task as a duplicate of itself.
            if (!task.getName().equals(oldTask.getName()) && taskManager.getTaskByNameAndPartnerId(task.getName(), task.getPartner().getId()) != null) {
                errorMessagesList.add("Task with the given name[" + task.getName() + "] already exists.");
            }
        }
    }

    /**
     * Only FREQUENCY and SCHEDULE triggers have their value checked; any other trigger type passes
     * with no errors.
     */
    private List<String> validateTrigger(Task task) {
        List<String> errorMessagesList = new ArrayList<String>();

        String value = task.getTriggerValue();

        switch (task.getTriggerType()) {
            case FREQUENCY:
                validateFrequencyTriggerValue(task, errorMessagesList, value);
                break;
            case SCHEDULE:
                validateScheduleTriggerValue(errorMessagesList, value);
                break;
            default:
                break;
        }

        return errorMessagesList;
    }

    /**
     * Matches a six-field expression in the order seconds, minutes, hours, then literal "*", "*"
     * and "?". Seconds and minutes accept one or two digits from 0 to 59, and hours accept 0 to
     * 23. For example "0 30 6 * * ?" matches, while "0 30 24 * * ?" fails because neither hour
     * branch accepts 24.
     */
    private final Pattern scheduleValuePattern = Pattern.compile("^([0-5]?\\d)(\\s+)([0-5]?\\d)(\\s+)([0-1]?\\d|2[0-3])(\\s+)(\\*)(\\s+)(\\*)(\\s+)(\\?)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    protected void validateScheduleTriggerValue(List<String> errorMessagesList, String value) {
        if (StringUtils.isBlank(value)) {
            errorMessagesList.add("Trigger value is required.");
            return;
        }
        // Several expressions may be joined with "|", for example "0 0 6 * * ?|0 0 18 * * ?". Each
        // expression that fails adds its own copy of the same message, so two bad parts give two
        // identical errors.
        String[] expresses = value.split("\\|");
        for (String express : expresses) {
            Matcher m = scheduleValuePattern.matcher(express);
            if (!m.matches()) {
                errorMessagesList.add("The trigger value is not a valid crontab express.");
            }
        }

        // The count check runs even when some parts failed to match, so one value can report both
        // kinds of error.
        if (expresses.length > MAX_COUNT_TRIGGER_EXPRESS) {
            errorMessagesList.add("The trigger value contains " + MAX_COUNT_TRIGGER_EXPRESS + " crontab express at most.");
        }
    }

    /**
     * A non-blank value must parse as a long. Long.parseLong does not trim, so " 5" is rejected as
     * not a number.
     */
    protected void validateFrequencyTriggerValue(Task task, List<String> errorMessagesList, String value) {
        if (StringUtils.isBlank(value)) {
            errorMessagesList.add("Trigger value is required.");
            return;
        }

        try {
            long l = Long.parseLong(value);
            // Writes the parsed number back onto the task, so "007" is stored as "7".
            task.setTriggerValue(String.valueOf(l)); // normalize the stored number
        }
        catch (NumberFormatException ex) {
            errorMessagesList.add("Trigger value is not a number.");
        }
    }

    /**
     * Server address, port and retry rules apply only to ftp and sftp endpoints. Folder and file
     * name are required for every endpoint type. A port of 0 is rejected, and retry count or delay
     * of 0 is accepted.
     */
    private List<String> validateEndpoint(Task task) {
        List<String> errorMessagesList = new ArrayList<String>();
        Endpoint endpoint = task.getEndpoint();
        if (endpoint.getEndpointType() == EndpointSchemeEnum.ftp || endpoint.getEndpointType() == EndpointSchemeEnum.sftp) {
            if (StringUtils.isBlank(endpoint.getServerIp())) {
                errorMessagesList.add("Server IP/HostName is required.");
            }

            if (endpoint.getPort() <= 0) {
                errorMessagesList.add("Server port is not right.");
            }

            if (endpoint.getRetryCount() < 0) {
                errorMessagesList.add("Retry Count should be positive.");
            }

            if (endpoint.getRetryDelay() < 0) {
                errorMessagesList.add("Retry Delay should be positive.");
            }

        }

        if (StringUtils.isBlank(endpoint.getFolder())) {
            errorMessagesList.add("Folder name is required.");
        }
        if (StringUtils.isBlank(endpoint.getFileName())) {
            errorMessagesList.add("File name is required.");
        }
        return errorMessagesList;
    }

    /**
     * Only file endpoints are checked for conflicts, and a missing endpoint yields no errors. Only
     * the first endpoint returned by getConflictEndpoint is looked at.
     */
    protected List<String> validateConflictEndpoint(Task task, Task oldTask) {
        List<String> errorMessagesList = new ArrayList<String>();
        Endpoint endpoint = task.getEndpoint();
        if (endpoint == null) {
            return errorMessagesList;
        }

        if (endpoint.getEndpointType() != EndpointSchemeEnum.file) {
            return errorMessagesList;
        }

        List<Endpoint> conflictEndpoints = taskManager.getConflictEndpoint(task);
        if (!CollectionUtils.isEmpty(conflictEndpoints)) {
            try {
                Task conflictTask = taskManager.getTaskByEndpoint(conflictEndpoints.get(0).getId());
                // While editing, a conflict with the task's own stored version (same id as
                // oldTask) is ignored. Any other owning task produces an error naming it.
                if (conflictTask != null && (oldTask == null || !(conflictTask.getId().equals(oldTask.getId())))) {
                    errorMessagesList.add("The retrieval protocol conflict withs another task: " + (conflictTask == null ? "" : conflictTask.getName()));
                }
            }
            catch (NoResultException ex) {
                // no task owns the conflicting endpoint
            }
        }

        return errorMessagesList;
    }

    /**
     * Fails fast if the format is unknown. Otherwise it collects plugin errors, each prefixed with
     * the property's UI label, and then rebuilds the task's plugin property values.
     */
    private List<String> validateEpgFormat(Task task) {

        List<String> errorMessagesList = new ArrayList<String>();
        if (!validateFormat(task)) {
            errorMessagesList.add("The EpgFormat is not right");
            return errorMessagesList;
        }

        List<PluginProperty> pluginList = epgPluginManager.validateTaskPluginProperties(task);
        for (PluginProperty pluginProperty : pluginList) {
            if (pluginProperty.getErrorMessage() != null && pluginProperty.getErrorMessage().length() > 0) {
                errorMessagesList.add(pluginProperty.getUiLabel() + ": " + pluginProperty.getErrorMessage());
            }
        }

        EpgFormat format = epgMetadataManager.getEpgFormat(task);
        // With no format found, as in the ETV export case, the list below is cleared and nothing
        // is added, so the task ends up with no plugin property values.
        List<PluginPropertyEntity> pluginProperties = format == null ? new ArrayList<PluginPropertyEntity>()
                : pluginPropertyManager.getPluginProperties(format.getId());
        List<PluginPropertyValue> ppvs = task.getPluginPropertyValues();
        // Clearing and refilling the same list keeps the task's own collection instance. The list
        // must be non-null and modifiable.
        ppvs.clear();
        for (PluginPropertyEntity ppe : pluginProperties) {
            PluginPropertyValue ppv = new PluginPropertyValue();
            ppv.setPluginProperty(ppe);
            // Each value starts at the property's default and is replaced by the plugin's
            // configured value when names match. For example, a default of "10" with a configured
            // value of "20" stores "20". A property the plugin does not report keeps its default.
            ppv.setValue(ppe.getPropertyDefaultValue());
            ppv.setTask(task);
            for (PluginProperty pp : pluginList) {
                if (pp.getName().equals(ppe.getPropertyName())) {
                    ppv.setValue(pp.getConfiguredValue());
                    break;
                }
            }

            ppvs.add(ppv);
        }

        return errorMessagesList;
    }

    /**
     * Only the exact uppercase name "ETV" on an EXPORT task skips the format lookup. Every other
     * case needs a stored EpgFormat.
     */
    private boolean validateFormat(Task task) {
        if ("ETV".equals(task.getFormatName()) && task.getType() == TaskTypeEnum.EXPORT) {
            return true;
        }
        EpgFormat format = epgMetadataManager.getEpgFormat(task);
        return format != null;
    }

    private List<String> validateTaskSettings(Task task) {
        List<String> errorMessagesList = new ArrayList<String>();

        // INGEST settings are optional and each check returns early when they are missing. EXPORT
        // settings are required and must contain a publish filter.
        switch (task.getType()) {
            case INGEST:
                validateFollowingIngestTask(task, errorMessagesList);
                validateIngestionConfig(task, errorMessagesList);
                validateLastFormat(task, errorMessagesList);
                break;
            case EXPORT:
                Set<TaskSetting> taskSettings = task.getTaskSettings();
                if (taskSettings == null || taskSettings.isEmpty()) {
                    errorMessagesList.add("Task settings are required.");
                    break;
                }
                validatePublishFilter(errorMessagesList, task);
                break;
            default:
                // do nothing
                break;
        }

        return errorMessagesList;
    }

    /**
     * Points every setting back at this task before reading the filter. The filter's JSON maps
     * each key to a list of strings, for example
     * {"ScheduleTime-ByWeek":["0"],"Provider-Include":["12"],"Program-Exclude":["false"]}, and
     * each sub-check reads its own key.
     */
    protected void validatePublishFilter(List<String> errorMessagesList, Task task) {
        Set<TaskSetting> taskSettings = task.getTaskSettings();
        for (TaskSetting ts : taskSettings) {
            ts.setTask(task);
        }

        String settingValue = getPublisherFilter(errorMessagesList, taskSettings);
        // A missing PublishFilters setting and an empty one both give the same "Task settings are
        // required" error.
        if (StringUtils.isEmpty(settingValue)) {
            errorMessagesList.add("Task settings are required.");
            return;
        }

        @SuppressWarnings("unchecked")
        Map<String, List<String>> settingObject = JsonUtil.parseJsonToListMap(settingValue);
        validateScheduleTime(errorMessagesList, settingObject);
        validateProviderInclude(errorMessagesList, settingObject);
        validateProgramExclude(errorMessagesList, settingObject);
    }

    /**
     * Needs exactly one entry, and it must be "true" or "false" in any letter case. An absent key
     * and a two-element list give the same "required" error.
     */
    protected void validateProgramExclude(List<String> errorMessagesList, Map<String, List<String>> settingObject) {
        List<String> programExclude = settingObject.get("Program-Exclude");
        if (programExclude == null || programExclude.size() != 1) {
            errorMessagesList.add("Program-Exclude is required.");
        }
        else if (!"true".equalsIgnoreCase(programExclude.get(0)) && !"false".equalsIgnoreCase(programExclude.get(0))) {
            errorMessagesList.add("Program-Exclude is true or false.");
        }
    }

    /**
     * Needs exactly one entry holding a partner id. The partner must exist and must not be of
     * Receiver type, so ["12"] passes only if partner 12 is found and is not a Receiver.
     */
    protected void validateProviderInclude(List<String> errorMessagesList, Map<String, List<String>> settingObject) {
        List<String> providers = settingObject.get("Provider-Include");
        if (providers == null || providers.size() != 1) {
            errorMessagesList.add("Provider is required.");
        }
        else {
            Partner partner = partnerManager.getPartner(Long.parseLong(providers.get(0)));
            if (partner == null || partner.getPartnerType() == PartnerTypeEnum.Receiver) {
                errorMessagesList.add("Provider does not exist.");
            }
        }
    }

    /**
     * Returns the text of the first setting keyed "PublishFilters", or null when there is none.
     * Set iteration order decides which one wins if there are duplicates.
     */
    protected String getPublisherFilter(List<String> errorMessagesList, Set<TaskSetting> taskSettings) {
        String settingValue = null;
        for (TaskSetting setting : taskSettings) {
            if ("PublishFilters".equals(setting.getKey())) {
                settingValue = setting.getSetting();
                break;
            }
        }
        return settingValue;
    }

    /**
     * Each id listed under FollowingIngestion must name an existing task of the same partner, and
     * that task must not list followers of its own. So A following B is allowed, but if B also
     * follows C, A is rejected. This keeps chains to one level.
     */
    protected void validateFollowingIngestTask(Task task, List<String> errorMessagesList) {
        List<Long> followingIngestTasks = getFollowingIngestIds(task);
        if (CollectionUtils.isEmpty(followingIngestTasks)) {
            return;
        }

        for (long taskId : followingIngestTasks) {
            Task t = taskManager.getTask(taskId);
            if (t == null) {
                errorMessagesList.add(String.format("Task (%d) in following ingest does not exist.", taskId));
                continue;
            }
            // A missing task or a wrong partner skips the next check for that id, so each id
            // reports at most one error.
            if (!t.getPartner().getId().equals(task.getPartner().getId())) {
                errorMessagesList.add(String.format("Task (%d) in following ingest belongs another partner.", taskId));
                continue;
            }
            if (!getFollowingIngestIds(t).isEmpty()) {
                errorMessagesList.add(String.format("Task can't have a following task(%d) which has following ingest task .", taskId));
            }
        }
    }

    /**
     * Each IngestionConfig setting must be a JSON object whose OverwriteWithEmpty and
     * TruncateProduction values are "true" or "false", ignoring case. An empty string counts as no
     * value. For a new task getId() is null, and %d then prints "null" in the message.
     */
    protected void validateIngestionConfig(Task task, List<String> errorMessagesList) {
        Set<TaskSetting> taskSettings = task.getTaskSettings();
        if (taskSettings == null || taskSettings.isEmpty()) {
            return;
        }

        for (TaskSetting ts : taskSettings) {
            if (!"IngestionConfig".equals(ts.getKey())) {
                continue;
            }
            // The normalised text is written back onto the setting, so what gets stored has its
            // line breaks removed.
            ts.setSetting(normalizeString(ts.getSetting()));
            Map<String, Object> value = JsonUtil.parseJsonToMap(ts.getSetting());

            Object overwriteWithEmpty = value.get("OverwriteWithEmpty");
            if (overwriteWithEmpty == null || "".equals(overwriteWithEmpty.toString())) {
                errorMessagesList.add(String.format("Task (%d) in ingestion config[overwriteWithEmpty] has no value. Should be true or false.", task.getId()));
            }
            else if (!"true".equalsIgnoreCase(overwriteWithEmpty.toString()) && !"false".equalsIgnoreCase(overwriteWithEmpty.toString())) {
                errorMessagesList.add(String.format("Task (%d) in ingestion config[overwriteWithEmpty] value should be true or false.", task.getId()));
            }
            else {
                // Runs only when OverwriteWithEmpty is valid. It gives the incoming setting the id
                // of the stored setting with the same task and key, so both refer to the same
                // record. This happens even if TruncateProduction then fails.
                TaskSetting tsInDB = taskManager.getTaskSettingByTaskIdKey(task.getId(), "IngestionConfig");
                if (tsInDB != null) {
                    ts.setId(tsInDB.getId());
                }
            }

            Object truncateProduction = value.get("TruncateProduction");
            if (truncateProduction == null || "".equals(truncateProduction.toString())) {
                errorMessagesList.add(String.format("Task (%d) in ingestion config[TruncateProduction] has no value. Should be true or false.", task.getId()));
            }
            else if (!"true".equalsIgnoreCase(truncateProduction.toString()) && !"false".equalsIgnoreCase(truncateProduction.toString())) {
                errorMessagesList.add(String.format("Task (%d) in ingestion config[TruncateProduction] value should be true or false.", task.getId()));
            }
        }
    }

    /**
     * A LAST_FORMAT setting must hold a non-empty LAST_FORMAT value inside its JSON. The value
     * itself is not checked against known formats.
     */
    protected void validateLastFormat(Task task, List<String> errorMessagesList) {
        Set<TaskSetting> taskSettings = task.getTaskSettings();
        if (taskSettings == null || taskSettings.isEmpty()) {
            return;
        }

        for (TaskSetting ts : taskSettings) {
            if (!"LAST_FORMAT".equals(ts.getKey())) {
                continue;
            }
            ts.setSetting(normalizeString(ts.getSetting()));
            Map<String, Object> value = JsonUtil.parseJsonToMap(ts.getSetting());

            Object lastFormat = value.get("LAST_FORMAT");
            if (lastFormat == null || "".equals(lastFormat.toString())) {
                errorMessagesList.add(String.format("Task (%d) in lastFormat config[lastFormat] has no value. Should be Epgformat ID", task.getId()));
            }
            else {
                // As with IngestionConfig, a valid setting takes the id of the stored LAST_FORMAT
                // setting for this task.
                TaskSetting tsInDB = taskManager.getTaskSettingByTaskIdKey(task.getId(), "LAST_FORMAT");
                if (tsInDB != null) {
                    ts.setId(tsInDB.getId());
                }
            }
        }
    }

    /**
     * Day, week and month entries are each checked on their own, and any combination may appear
     * together. The only rule across them is that at least one key must be present.
     */
    protected void validateScheduleTime(List<String> errorMessagesList, Map<String, List<String>> settingObject) {
        List<String> scheduleByDay = settingObject.get("ScheduleTime-ByDay");
        validateScheduleByDay(errorMessagesList, scheduleByDay);

        List<String> scheduleByWeek = settingObject.get("ScheduleTime-ByWeek");
        validateScheduleByWeek(errorMessagesList, scheduleByWeek);

        List<String> scheduleByMonth = settingObject.get("ScheduleTime-ByMonth");
        validateScheduleByMonth(errorMessagesList, scheduleByMonth);

        if (scheduleByDay == null && scheduleByMonth == null && scheduleByWeek == null) {
            errorMessagesList.add("Schedule time is required.");
        }
    }

    /**
     * Needs exactly two integers, each from 0 to 14 inclusive. For example ["0","7"] passes, while
     * ["3","15"] fails on the second value and ["5"] fails on size.
     */
    protected void validateScheduleByDay(List<String> errorMessagesList, List<String> scheduleByDay) {
        if (scheduleByDay == null) {
            return;
        }

        if (scheduleByDay.size() != 2) {
            errorMessagesList.add("Schedule time (by day) is not correct.");
        }
        else {
            int day1 = Integer.parseInt(scheduleByDay.get(0));
            int day2 = Integer.parseInt(scheduleByDay.get(1));
            if (day1 < 0 || day1 > MAX_SCHEDULE_DAY || day2 < 0 || day2 > MAX_SCHEDULE_DAY) {
                errorMessagesList.add("Schedule time (by day) should is between 0 and " + MAX_SCHEDULE_DAY);
            }
        }
    }

    protected void validateScheduleByMonth(List<String> errorMessagesList, List<String> scheduleByMonth) {
        if (scheduleByMonth == null) {
            return;
        }
        // Exactly one value is allowed, and it must be -1, 0 or 1.
        if (scheduleByMonth.size() == 1) {
            int month = Integer.parseInt(scheduleByMonth.get(0));
            if (month != SCHEDULE_SELECT_LAST_MONTH && month != SCHEDULE_SELECT_CURR_MONTH && month != SCHEDULE_SELECT_NEXT_MONTH) {
                errorMessagesList.add(String.format("Schedult time (by month) should be %d(last month) or %d(current month) or %d(next month)", SCHEDULE_SELECT_LAST_MONTH, SCHEDULE_SELECT_CURR_MONTH, SCHEDULE_SELECT_NEXT_MONTH));
            }
        }
        else {
            errorMessagesList.add("Schedule time (by month) is not correct.");
        }
    }

    protected void validateScheduleByWeek(List<String> errorMessagesList, List<String> scheduleByWeek) {
        if (scheduleByWeek == null) {
            return;
        }
        // Exactly one value is allowed, and it must be -1, 0, 1 or 101.
        if (scheduleByWeek.size() == 1) {
            int week = Integer.parseInt(scheduleByWeek.get(0));
            if (week != SCHEDULE_SELECT_LAST_WEEK && week != SCHEDULE_SELECT_CURR_WEEK && week != SCHEDULE_SELECT_NEXT_WEEK && week != SCHEDULE_SELECT_CURR_NEXT_WEEK) {
                errorMessagesList.add(String.format("Schedule time (by week) should be %d (last week) or %d(current week) or %d(next week) or %d(current and next week).", SCHEDULE_SELECT_LAST_WEEK, SCHEDULE_SELECT_CURR_WEEK, SCHEDULE_SELECT_NEXT_WEEK, SCHEDULE_SELECT_CURR_NEXT_WEEK));
            }
        }
        else {
            errorMessagesList.add("Schedule time (by week) is not correct.");
        }
    }

    /**
     * get Following Ingest ids from task settings
     */
    private List<Long> getFollowingIngestIds(Task t) {
        // Returns a shared immutable empty list when no ids are found, so callers must not add to
        // the result.
        List<Long> result = Collections.emptyList();
        Set<TaskSetting> taskSettings = t.getTaskSettings();
        if (taskSettings == null || taskSettings.isEmpty()) {
            return result;
        }
        for (TaskSetting ts : taskSettings) {
            if (!"FollowingIngestion".equals(ts.getKey())) {
                continue;
            }
            // Both the normalised text and the copied database id are written onto the setting.
            // This also happens when validateFollowingIngestTask calls this method on a follower
            // task it loaded.
            ts.setSetting(normalizeString(ts.getSetting()));
            @SuppressWarnings("unchecked")
            Map<String, List<String>> value = JsonUtil.parseJsonToListMap(ts.getSetting());
            List<String> lv = value.get("FollowingIngestion");
            if (lv == null || lv.isEmpty()) {
                // A FollowingIngestion setting with no list ends the search and returns the empty
                // result. Each id string must parse as a long.
                break;
            }
            result = new ArrayList<Long>();
            for (String v : lv) {
                result.add(Long.parseLong(v));
            }
            TaskSetting tsInDB = taskManager.getTaskSettingByTaskIdKey(t.getId(), "FollowingIngestion");
            if (tsInDB != null) {
                ts.setId(tsInDB.getId());
            }
        }
        return result;
    }

    /**
     * remove line separator and trim.
     */
    private String normalizeString(String str) {
        // Removes only "\n" characters from anywhere in the text, then trims the ends. A "\r"
        // therefore stays unless it sits at the start or end.
        if (str == null) {
            return null;
        }
        return str.replaceAll("\n", "").trim();
    }
}
