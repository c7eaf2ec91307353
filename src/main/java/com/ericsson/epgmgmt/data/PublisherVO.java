/*
 * JAXB view of a partner, marshalled as a receiver element. Each constructor sets the type to
 * Receiver after the superclass has run, so that value replaces whatever the superclass set.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Publisher;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="receiver")
@XmlSeeAlso({ProviderVO.class, PartnerVO.class})
public class PublisherVO extends PartnerVO {

  public PublisherVO() {
    setPartnerType(PartnerTypeEnum.Receiver);
  }

  public PublisherVO(Publisher publisher, String href) {
    super(publisher, href);
    setPartnerType(PartnerTypeEnum.Receiver);
  }

  public PublisherVO(Publisher publisher) {
    super(publisher);
    setPartnerType(PartnerTypeEnum.Receiver);
  }
}
