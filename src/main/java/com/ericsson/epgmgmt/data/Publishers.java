/*
 * Wraps a list of publisher IDs for JAXB, each written as a repeated publisher element; the
 * no-argument constructor lets JAXB create it.
 */
package com.ericsson.epgmgmt.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Publishers {
  
  private List<Long> publisher;

  public Publishers() {
  }
  
  public Publishers(List<Long> publisher) {
    this.publisher = publisher;
  }

  @XmlElement()
  public List<Long> getPublisher() {
    return publisher;
  }

  public void setPublisher(List<Long> publisher) {
    this.publisher = publisher;
  }  
}
