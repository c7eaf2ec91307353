package com.ericsson.cms.epgmgmt.entity.enumeration;

/**
 * The types of partner: a provider or a receiver (publisher).
 */
public enum PartnerTypeEnum {
    /**
     * Receiver is the type of Publisher; each subclass constructor sets its own constant.
     */
    Provider, Receiver
}
