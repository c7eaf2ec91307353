/*
 * Turns the provider and receiver records of a PartnerList into Partner entities with their tasks,
 * checking them along the way. getPartner passes providers and then receivers through
 * convertToPartner, which builds a Provider or Publisher, and then through convertToTask.
 * convertToTask validates each task's settings, plugin property values and endpoint, then copies
 * the task with its strings trimmed and stripped of newlines. Every problem found is appended to
 * one message list that all methods share and that getErrorMsg exposes. Conversion goes on
 * regardless of problems, so callers must check that list rather than the returned objects.
 * setEpgMetadataManager must be called before converting tasks whose plugin property values
 * reference a property ID, because those IDs are looked up through it.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.Partner;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class PartnerVOConverter {

    /**
     * Used only to look up plugin property IDs; the constructor does not set it, so it stays null
     * until setEpgMetadataManager is called.
     */
    private IEPGMetadataManager epgMetadataManager;

    private final PartnerList partnerList;

    /**
     * Holds every validation message from all conversions done by this instance; it is never
     * cleared, so reusing one converter mixes their results.
     */
    private final List<String> errorMsg = new ArrayList<String>();

    public PartnerVOConverter(PartnerList partnerList) {
        this.partnerList = partnerList;
    }

    /**
     * Returns one entity per provider followed by one per receiver, each in list order. When the
     * list is null or both lists are empty, it records a message and returns null rather than an
     * empty list.
     */
    public List<Partner> getPartner() {

        if ((partnerList != null) && ((!CollectionUtils.isEmpty(partnerList.getProvider())) || (!CollectionUtils.isEmpty(partnerList.getReceiver())))) {
            List<Partner> partners = new ArrayList<Partner>();

            List<ProviderVO> providerVOs = partnerList.getProvider();
            List<PublisherVO> receiverVOs = partnerList.getReceiver();

            for (PartnerVO pvo : providerVOs) {
                partners.add(convertToPartner(pvo));
            }
            for (PartnerVO pvo : receiverVOs) {
                partners.add(convertToPartner(pvo));
            }
            return partners;
        }
        else {
            this.errorMsg.add("Partner record can not be empty");
            return null;
        }

    }

    /**
     * Validation here only records messages: a blank name, a name over 50 characters or a null
     * type is reported, yet the Partner is still built and returned. The length is measured before
     * normalizing, so surrounding spaces count toward the 50.
     */
    public Partner convertToPartner(PartnerVO pv) {

        if (StringUtils.isBlank(pv.getName())) {
            this.errorMsg.add(String.format("Partner[ID:%s] name can not be empty. ", pv.getId()));
        }
        if (pv.getName() != null && pv.getName().length() > 50) {
            this.errorMsg.add(String.format("Partner[ID:%s, NAME:%s] name is too long. Max length is 50", pv.getId(), pv.getName()));
        }
        if (pv.getPartnerType() == null) {
            this.errorMsg.add(String.format("Partner[ID:%s] partnerType can not be empty. ", pv.getId()));
        }

        // Only the Provider type yields a Provider; Receiver and a null type both yield a
        // Publisher.
        Partner partner = pv.getPartnerType() == PartnerTypeEnum.Provider ? new Provider() : new Publisher();
        partner.setActive(pv.isActive());
        partner.setContact(normalizeString(pv.getContact()));
        partner.setEmail(normalizeString(pv.getEmail()));
        partner.setId(pv.getId());
        partner.setName(normalizeString(pv.getName()));
        partner.setPartnerType(pv.getPartnerType());
        // Tasks are converted after the partner exists so that each Task can point back to it.
        partner.setTasks(convertToTask(partner, pv.getTasks()));

        return partner;
    }

    /**
     * Returns null, not an empty set, for a null or empty list, and in that case no task checks
     * run at all.
     */
    public Set<Task> convertToTask(Partner partner, List<TaskVO> tvos) {
        if (CollectionUtils.isEmpty(tvos)) {
            return null;
        }

        Set<Task> tasks = new HashSet<Task>();
        for (TaskVO tvo : tvos) {
            if (StringUtils.isBlank(tvo.getName())) {
                this.errorMsg.add(String.format("Task[ID:%s] name can not be empty. ", tvo.getId()));
            }
            if (tvo.getName() != null && tvo.getName().length() > 50) {
                this.errorMsg.add(String.format("Task[ID:%s, NAME:%s] name is too long. Max length is 50", tvo.getId(), tvo.getName()));
            }
            validateTaskSetting(tvo.getTaskSettings());
            // The plugin property values are normalized in place before validation, so lookups use
            // trimmed IDs; the later call when setting them on the Task returns the same, already
            // normalized list.
            validateTaskPluginPropertyValue(normalizePluginPropertyValue(tvo.getPluginPropertyValues()));
            validateEndpoint(tvo, tvo.getEndpoint());

            Task task = new Task();
            task.setEnabled(tvo.isEnabled());
            task.setId(tvo.getId());
            task.setName(normalizeString(tvo.getName()));
            task.setPartner(partner);
            task.setSendEmail(tvo.isSendEmail());
            task.setTriggerType(tvo.getTriggerType());
            task.setTriggerValue(normalizeString(tvo.getTriggerValue()));
            task.setType(tvo.getType());
            // Endpoint, settings and plugin property values are cleaned in place on the objects
            // taken from the VO, and those same objects are attached to the Task.
            task.setEndpoint(normalizeEndpoint(tvo.getEndpoint()));
            task.setFormatName(normalizeString(tvo.getFormatName()));
            task.setTaskSettings(normalizeTaskSetting(tvo.getTaskSettings()));
            task.setPluginPropertyValues(normalizePluginPropertyValue(tvo.getPluginPropertyValues()));
            tasks.add(task);
        }

        return tasks;
    }

    /**
     * Cleans each value and, when a plugin property is present, its ID, default value and name; an
     * entry without a plugin property only has its value cleaned.
     */
    private List<PluginPropertyValue> normalizePluginPropertyValue(List<PluginPropertyValue> ppvs) {
        if (CollectionUtils.isEmpty(ppvs)) {
            return null;
        }
        for (PluginPropertyValue ppv : ppvs) {
            ppv.setValue(normalizeString(ppv.getValue()));
            if (ppv.getPluginProperty() == null) {
                continue;
            }
            ppv.getPluginProperty().setId(normalizeString(ppv.getPluginProperty().getId()));
            ppv.getPluginProperty().setPropertyDefaultValue(normalizeString(ppv.getPluginProperty().getPropertyDefaultValue()));
            ppv.getPluginProperty().setPropertyName(normalizeString(ppv.getPluginProperty().getPropertyName()));
        }
        return ppvs;
    }

    private Set<TaskSetting> normalizeTaskSetting(Set<TaskSetting> tss) {
        if (tss == null) {
            return null;
        }
        for (TaskSetting ts : tss) {
            ts.setKey(normalizeString(ts.getKey()));
            ts.setSetting(normalizeString(ts.getSetting()));
        }

        return tss;
    }

    /**
     * Only the six text fields below are cleaned; the user name and endpoint type are left as they
     * are.
     */
    private Endpoint normalizeEndpoint(Endpoint endpoint) {
        if (endpoint == null) {
            return null;
        }
        endpoint.setDoneFile(normalizeString(endpoint.getDoneFile()));
        endpoint.setFileName(normalizeString(endpoint.getFileName()));
        endpoint.setFileNameMatcher(normalizeString(endpoint.getFileNameMatcher()));
        endpoint.setFolder(normalizeString(endpoint.getFolder()));
        endpoint.setPassword(normalizeString(endpoint.getPassword()));
        endpoint.setServerIp(normalizeString(endpoint.getServerIp()));
        return endpoint;
    }

    /**
     * A missing endpoint is reported once and ends the checks. Otherwise a file name over 255
     * characters, a user name over 20 and a missing endpoint type are each reported separately.
     */
    private void validateEndpoint(TaskVO task, Endpoint endpoint) {
        if (endpoint == null) {
            this.errorMsg.add(String.format("Task[ID:%s, Namne:%s] endPoint can not be empty. ", task.getId(), task.getName()));
            return;
        }
        if (endpoint.getFileName() != null && endpoint.getFileName().length() > 255) {
            this.errorMsg.add(String.format("Task[ID:%s] endpoint file name is too long. Max length is 255", task.getId()));
        }
        if (endpoint.getUserName() != null && endpoint.getUserName().length() > 20) {
            this.errorMsg.add(String.format("Task[ID:%s] endpoint user name is too long. Max length is 20", task.getId()));
        }

        if (endpoint.getEndpointType() == null) {
            this.errorMsg.add(String.format("Endpoint[ID:%s] endpointType can not be empty. ", endpoint.getId()));
        }
    }

    /**
     * Null or empty settings pass without messages. Each setting needs a non-blank key of at most
     * 100 characters; its value may be absent but may not exceed 2000.
     */
    private void validateTaskSetting(Set<TaskSetting> tss) {
        if (CollectionUtils.isEmpty(tss)) {
            return;
        }
        for (TaskSetting ts : tss) {
            if (StringUtils.isBlank(ts.getKey())) {
                this.errorMsg.add(String.format("TaskSetting[ID:%s] key can not be empty. ", ts.getId()));
            }

            if (ts.getKey() != null && ts.getKey().length() > 100) {
                this.errorMsg.add(String.format("TaskSetting[ID:%s] key is too long. Max length is 100", ts.getId()));
            }
            if (ts.getSetting() != null && ts.getSetting().length() > 2000) {
                this.errorMsg.add(String.format("TaskSetting[ID:%s] setting is too long. Max length is 2000", ts.getId()));
            }
        }
    }

    private void validateTaskPluginPropertyValue(List<PluginPropertyValue> ppvs) {
        if (CollectionUtils.isEmpty(ppvs)) {
            return;
        }
        for (PluginPropertyValue ppv : ppvs) {

            // An entry with no plugin property or no property ID cannot be looked up, so it is
            // reported and skipped.
            if ((ppv.getPluginProperty() == null) || (ppv.getPluginProperty().getId() == null)) {
                this.errorMsg.add(String.format("Task PluginPropertyValue[ID:%s] pluginPropertyId can not be empty. ", ppv.getId()));
                continue;
            }
            String ppId = ppv.getPluginProperty().getId();
            // Requires epgMetadataManager to be set. A null result is reported as an unknown
            // property ID but does not stop conversion.
            PluginPropertyEntity ppe = epgMetadataManager.getPluginPropertyEntity(ppId);

            if (ppe == null) {
                String warn = String
                        .format("Task PluginPropertyValue[Task PluginPropertyValueId:%s] can not find a EpgFormat PluginProperty ID is \"%s\". Please Check the Plugin whether is already installed of current task referenced.",
                                ppv.getId(), ppId);
                this.errorMsg.add(warn);
            }
        }
    }

    /**
     * Returns the live list rather than a copy; if the list is empty after getPartner, no problems
     * were found.
     */
    public List<String> getErrorMsg() {
        return this.errorMsg;
    }

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }

    /**
     * Removes every newline anywhere in the value, then trims both ends, so ' ab', a newline and
     * 'cd ' together become 'abcd'. Null stays null, and a blank value becomes an empty string.
     */
    private String normalizeString(String value) {
        if (value == null) {
            return null;
        }

        return value.replaceAll("\n", "").trim();
    }

}
