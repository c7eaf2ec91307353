/*
 * Builds the tasks XML listing, in which each added Task becomes a TaskReference summary with a
 * link and is written as a repeated task element.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Task;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="tasks")
public class TaskList {
  
  private List<TaskReference> tasks = new ArrayList<TaskReference>();
  
  /**
   * Joins prefix and ID with exactly one slash: prefix x/tasks or x/tasks/ with ID 7 both give
   * x/tasks/7. The reference is returned so the caller can change it further.
   */
  public TaskReference addTask(Task task, String urlPrefix){
    TaskReference tr = new TaskReference(task);
    tr.setHref(urlPrefix.endsWith("/") ? urlPrefix + task.getId() : urlPrefix + "/" + task.getId());
    tasks.add(tr);
    return tr;
  }
  
  @XmlElement(name="task")
  public List<TaskReference> getTasks(){
    return tasks;
  }
  
}
