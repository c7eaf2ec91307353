/*
 * Full XML view of a Task, adding to the summary fields the endpoint, a linked reference to the
 * task's EPG format, the task settings and the plugin property values. Building from a Task looks
 * the format up through the epgMetadataManager bean and copies the collections into new ones. The
 * no-argument form serves XML reading, which produces the task records that PartnerVOConverter
 * later turns back into entities.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Endpoint;
import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.TaskSetting;
import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.springframework.util.CollectionUtils;

@XmlRootElement(name = "task")
public class TaskVO extends TaskReference {

    private Endpoint endpoint;

    private EpgFormatReference epgFormat;

    private Set<TaskSetting> taskSettings;

    private List<PluginPropertyValue> pluginPropertyValues;

    /**
     * Fetched by bean name whenever any TaskVO is created, including through the no-argument
     * constructor, so the application context must already be available.
     */
    private final IEPGMetadataManager metadataManager = ApplicationContextUtil.getBean(
            "epgMetadataManager", IEPGMetadataManager.class);

    public TaskVO() {
    }

    public TaskVO(Task task, String url) {
        super(task);
        this.endpoint = task.getEndpoint();
        EpgFormat format = this.metadataManager.getEpgFormat(task);
        if(format != null){
          this.epgFormat = new EpgFormatReference(format);
          int index = url.indexOf("/epgmgr/");
          this.epgFormat.setHref(url.substring(0, index) + "/epgmgr/epgformats/" + this.epgFormat.getId());
        }
        // The settings and plugin property values go into a new set and list, so changes to these
        // collections do not alter the entity's own, though the elements are shared. Plugin
        // property values become an empty list, never null, when the task has none.
        this.taskSettings = new HashSet<TaskSetting>(task.getTaskSettings());
        this.pluginPropertyValues = new ArrayList<PluginPropertyValue>();
        if (!CollectionUtils.isEmpty(task.getPluginPropertyValues())) {
            this.pluginPropertyValues.addAll(task.getPluginPropertyValues());
        }
    }

    @XmlElement()
    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    @XmlElement()
    public EpgFormatReference getEpgFormat() {
      return epgFormat;
    }

    public void setEpgFormat(EpgFormatReference epgFormat) {
      this.epgFormat = epgFormat;
    }

    @XmlElementWrapper(name = "taskSettings")
    @XmlElement(name = "taskSetting")
    public Set<TaskSetting> getTaskSettings() {
        return taskSettings;
    }

    public void setTaskSettings(Set<TaskSetting> taskSettings) {
        this.taskSettings = taskSettings;
    }

    @XmlElementWrapper(name = "pluginPropertyValues")
    @XmlElement(name = "pluginPropertyValue")
    public List<PluginPropertyValue> getPluginPropertyValues() {
        return pluginPropertyValues;
    }

    public void setPluginPropertyValues(List<PluginPropertyValue> pluginPropertyValues) {
        this.pluginPropertyValues = pluginPropertyValues;
    }

}
