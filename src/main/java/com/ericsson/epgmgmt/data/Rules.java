/*
 * Wraps a list of rule IDs for JAXB, each written as a repeated rule element within the enclosing
 * element.
 */
package com.ericsson.epgmgmt.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Rules {
  
  private List<Long> rule;

  public Rules() {
  }
  
  public Rules(List<Long> rule) {
    this.rule = rule;
  }

  @XmlElement()
  public List<Long> getRule() {
    return rule;
  }
  
  public void setRule(List<Long> rules) {
    this.rule = rules;
  }
}
