package com.ericsson.epgmgmt.data;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Publishers {
  
  private List<Long> publisher;

  public Publishers() {
  }
  
  public Publishers(List<Long> provider) {
    this.publisher = provider;
  }

  @XmlElement()
  public List<Long> getPublisher() {
    return publisher;
  }

  public void setPublisher(List<Long> publisher) {
    this.publisher = publisher;
  }  
}
