/*
 * Summary of a Task for XML output. The constructor copies the task's ID, name, type, trigger,
 * flags and format name once, so later changes to the Task do not show here. The link is never
 * taken from the Task; callers such as TaskList set it, and it is written as an attribute.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTriggerTypeEnum;
import com.ericsson.cms.epgmgmt.entity.enumeration.TaskTypeEnum;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="task")
public class TaskReference {


  private long id;

  private String name;

  private TaskTypeEnum type;

  private TaskTriggerTypeEnum triggerType;

  private String triggerValue;

  private boolean isEnabled;

  private boolean isSendEmail;
  
  private String href;

  private String formatName;
  
  /**
   * Leaves href unset; the caller supplies it afterwards.
   */
  public TaskReference(Task task){
    this.id = task.getId();
    this.name = task.getName();
    this.type = task.getType();
    this.triggerType = task.getTriggerType();
    this.triggerValue = task.getTriggerValue();
    this.isEnabled = task.isEnabled();
    this.isSendEmail = task.isSendEmail();
    this.formatName = task.getFormatName();
  }
  
  /**
   * JAXB needs a no-argument constructor to create instances while reading XML, and subclasses
   * build on it as well.
   */
  public TaskReference() {
    
  }

  @XmlElement()
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  @XmlElement()
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @XmlElement()
  public TaskTypeEnum getType() {
    return type;
  }

  public void setType(TaskTypeEnum type) {
    this.type = type;
  }

  @XmlElement()
  public TaskTriggerTypeEnum getTriggerType() {
    return triggerType;
  }

  public void setTriggerType(TaskTriggerTypeEnum triggerType) {
    this.triggerType = triggerType;
  }

  @XmlElement()
  public String getTriggerValue() {
    return triggerValue;
  }

  public void setTriggerValue(String triggerValue) {
    this.triggerValue = triggerValue;
  }

  /**
   * The two boolean flags are written under the element names isEnabled and isSendEmail rather
   * than the bean property names.
   */
  @XmlElement(name="isEnabled")
  public boolean isEnabled() {
    return isEnabled;
  }

  public void setEnabled(boolean enabled) {
    isEnabled = enabled;
  }

  @XmlElement(name="isSendEmail")
  public boolean isSendEmail() {
    return isSendEmail;
  }

  public void setSendEmail(boolean sendEmail) {
    isSendEmail = sendEmail;
  }
  
  /**
   * Written as an attribute of the task element rather than as a child element.
   */
  @XmlAttribute()
  public String getHref() {
    return href;
  }

  public void setHref(String href) {
    this.href = href;
  }

  public String getFormatName() {
    return formatName;
  }

  public void setFormatName(String formatName) {
    this.formatName = formatName;
  }
  
  
}
