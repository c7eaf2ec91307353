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

    private IEPGMetadataManager epgMetadataManager;

    private final PartnerList partnerVO;

    private final List<String> errorMsg = new ArrayList<String>();

    public PartnerVOConverter(PartnerList partnerVO) {
        this.partnerVO = partnerVO;
    }

    public List<Partner> getPartner() {

        if ((partnerVO != null) && ((!CollectionUtils.isEmpty(partnerVO.getProvider())) || (!CollectionUtils.isEmpty(partnerVO.getReceiver())))) {
            List<Partner> partners = new ArrayList<Partner>();

            List<ProviderVO> providerVO = partnerVO.getProvider();
            List<PublisherVO> receiverVO = partnerVO.getReceiver();

            for (PartnerVO pvo : providerVO) {
                partners.add(convertToPartner(pvo));
            }
            for (PartnerVO pvo : receiverVO) {
                partners.add(convertToPartner(pvo));
            }
            return partners;
        }
        else {
            this.errorMsg.add("Partner record can not be empty");
            return null;
        }

    }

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

        Partner partner = pv.getPartnerType() == PartnerTypeEnum.Provider ? new Provider() : new Publisher();
        partner.setActive(pv.isActive());
        partner.setContact(normationString(pv.getContact()));
        partner.setEmail(normationString(pv.getEmail()));
        partner.setId(pv.getId());
        partner.setName(normationString(pv.getName()));
        partner.setPartnerType(pv.getPartnerType());
        partner.setTasks(convertToTask(partner, pv.getTasks()));

        return partner;
    }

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
            validateTaskPluginPropertyValue(normationPluginPropertyValue(tvo.getPluginPropertyValues()));
            validateEndpoint(tvo, tvo.getEndpoint());

            Task task = new Task();
            task.setEnabled(tvo.isEnabled());
            task.setId(tvo.getId());
            task.setName(normationString(tvo.getName()));
            task.setPartner(partner);
            task.setSendEmail(tvo.isSendEmail());
            task.setTriggerType(tvo.getTriggerType());
            task.setTriggerValue(normationString(tvo.getTriggerValue()));
            task.setType(tvo.getType());
            task.setEndpoint(normationEndpoint(tvo.getEndpoint()));
            task.setFormatName(normationString(tvo.getFormatName()));
            task.setTaskSettings(normationTaskSetting(tvo.getTaskSettings()));
            task.setPluginPropertyValues(normationPluginPropertyValue(tvo.getPluginPropertyValues()));
            tasks.add(task);
        }

        return tasks;
    }

    private List<PluginPropertyValue> normationPluginPropertyValue(List<PluginPropertyValue> ppvs) {
        if (CollectionUtils.isEmpty(ppvs)) {
            return null;
        }
        for (PluginPropertyValue ppv : ppvs) {
            ppv.setValue(normationString(ppv.getValue()));
            if (ppv.getPluginProperty() == null) {
                continue;
            }
            ppv.getPluginProperty().setId(normationString(ppv.getPluginProperty().getId()));
            ppv.getPluginProperty().setPropertyDefaultValue(normationString(ppv.getPluginProperty().getPropertyDefaultValue()));
            ppv.getPluginProperty().setPropertyName(normationString(ppv.getPluginProperty().getPropertyName()));
        }
        return ppvs;
    }

    private Set<TaskSetting> normationTaskSetting(Set<TaskSetting> tss) {
        if (tss == null) {
            return null;
        }
        for (TaskSetting ts : tss) {
            ts.setKey(normationString(ts.getKey()));
            ts.setSetting(normationString(ts.getSetting()));
        }

        return tss;
    }

    private Endpoint normationEndpoint(Endpoint endpoint) {
        if (endpoint == null) {
            return null;
        }
        endpoint.setDoneFile(normationString(endpoint.getDoneFile()));
        endpoint.setFileName(normationString(endpoint.getFileName()));
        endpoint.setFileNameMatcher(normationString(endpoint.getFileNameMatcher()));
        endpoint.setFolder(normationString(endpoint.getFolder()));
        endpoint.setPassword(normationString(endpoint.getPassword()));
        endpoint.setServerIp(normationString(endpoint.getServerIp()));
        return endpoint;
    }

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

            if ((ppv.getPluginProperty() == null) || (ppv.getPluginProperty().getId() == null)) {
                this.errorMsg.add(String.format("Task PluginPropertyValue[ID:%s] pluginPropertyId can not be empty. ", ppv.getId()));
                continue;
            }
            String ppId = ppv.getPluginProperty().getId();
            PluginPropertyEntity ppe = epgMetadataManager.getPluginPropertyEntity(ppId);

            if (ppe == null) {
                String warn = String
                        .format("Task PluginPropertyValue[Task PluginPropertyValueId:%s] can not find a EpgFormat PluginProperty ID is \"%s\". Please Check the Plugin whether is already installed of current task referenced.",
                                ppv.getId(), ppId);
                this.errorMsg.add(warn);
            }
        }
    }

    public List<String> getErrorMsg() {
        return this.errorMsg;
    }

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }

    private String normationString(String value) {
        if (value == null) {
            return null;
        }

        return value.replaceAll("\n", "").trim();
    }

}
