/*
 * JAXB view of a partner, marshalled as a provider element. Each constructor sets the type to
 * Provider after the superclass has run, so that value replaces whatever the superclass set.
 */
package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.Provider;
import com.ericsson.cms.epgmgmt.entity.enumeration.PartnerTypeEnum;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name="provider")
@XmlSeeAlso({PublisherVO.class, PartnerVO.class})
public class ProviderVO extends PartnerVO {

  public ProviderVO() {
    setPartnerType(PartnerTypeEnum.Provider);
  }

  public ProviderVO(Provider provider, String href) {
    super(provider, href);
    setPartnerType(PartnerTypeEnum.Provider);
  }

  public ProviderVO(Provider provider) {
    super(provider);
    setPartnerType(PartnerTypeEnum.Provider);
  }

}
