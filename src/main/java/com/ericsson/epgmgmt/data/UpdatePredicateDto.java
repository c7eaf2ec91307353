package com.ericsson.epgmgmt.data;

import javax.xml.bind.annotation.XmlElement;

public class UpdatePredicateDto {

    private long id;

    /**
     * Holds a numeric id, not a mapping object. A missing element leaves it 0.
     */
    private long entityMapping;

    private String literalValue;

    public UpdatePredicateDto() {
    }

    public UpdatePredicateDto(long id, long entityMapping, String literalValue) {
        this.id = id;
        this.entityMapping = entityMapping;
        this.literalValue = literalValue;
    }

    /**
     * @return the id
     */
    @XmlElement()
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public UpdatePredicateDto setId(long id) {
        // The setters return this so calls can be chained.
        this.id = id;
        return this;
    }
    
    /**
     * @return the entityMapping
     */
    @XmlElement()
    public long getEntityMapping() {
        return entityMapping;
    }
    
    /**
     * @param entityMapping the entityMapping to set
     */
    public UpdatePredicateDto setEntityMapping(long entityMapping) {
        this.entityMapping = entityMapping;
        return this;
    }

    /**
     * @return the literalValue
     */
    @XmlElement()
    public String getLiteralValue() {
        return literalValue;
    }

    /**
     * @param literalValue the literalValue to set
     */
    public UpdatePredicateDto setLiteralValue(String literalValue) {
        this.literalValue = literalValue;
        return this;
    }

}
