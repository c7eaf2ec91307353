package com.ericsson.epgmgmt.data;

import javax.xml.bind.annotation.XmlElement;

public class UpdatePredicateDto {

    private long id;

    private long entityMapping;

    private String literalValue;

    public UpdatePredicateDto() {
    }

    public UpdatePredicateDto(long id, long entityMapping, String literalValue) {
        this.id = id;
        this.entityMapping = entityMapping;
        this.literalValue = literalValue;
    }

    @XmlElement()
    public long getId() {
        return id;
    }

    public UpdatePredicateDto setId(long id) {
        this.id = id;
        return this;
    }
    
    @XmlElement()
    public long getEntityMapping() {
        return entityMapping;
    }
    
    public UpdatePredicateDto setEntityMapping(long entityMapping) {
        this.entityMapping = entityMapping;
        return this;
    }

    @XmlElement()
    public String getLiteralValue() {
        return literalValue;
    }

    public UpdatePredicateDto setLiteralValue(String literalValue) {
        this.literalValue = literalValue;
        return this;
    }

}
