package com.ericsson.epgmgmt.data;

import com.ericsson.cms.epgmgmt.entity.EndpointActiveEnum;
import com.ericsson.cms.epgmgmt.entity.EndpointSupportsEnum;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is endpoint details dto.
 */
@XmlRootElement(name = "EndpointTypeDetails", namespace = "http://cms.ericsson.com/epgmgmt")
public class EndpointDetailsDto {
    
    /** The id. */
    @XmlAttribute(name = "Id")
    private long id;
    
    /** The name. */
    @XmlElement(name = "Type")
    private String name;
    
    /** The active. */
    @XmlElement(name = "Purpose")
    private EndpointActiveEnum active;
    
    /** The supports. */
    @XmlElement(name = "Supports")
    private EndpointSupportsEnum supports;
    
    /**
     * Constructor of Endpoint details dto class.
     */
    public EndpointDetailsDto() {
        
    }

    /**
     * Constructor of Endpoint details dto class.
     * @param id the id
     * @param name the name
     * @param active the active
     * @param supports the supports
     */
    public EndpointDetailsDto(long id, String name, EndpointActiveEnum active, EndpointSupportsEnum supports) {
        // JAXB maps name to the Type element and active to the Purpose element, so renaming these
        // fields leaves the XML unchanged; the annotations set the names. JAXB also needs the
        // no-argument constructor above.
        this.id = id;
        this.name = name;
        this.active = active;
        this.supports = supports;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public long getId() {
        // The id is written as the Id attribute of the root element, not as a child element, and
        // defaults to 0 when the XML carries no Id.
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *        the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *        the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the active.
     * 
     * @return the active
     */
    public EndpointActiveEnum getActive() {
        return active;
    }

    /**
     * Sets the active.
     * 
     * @param active
     *        the active to set
     */
    public void setActive(EndpointActiveEnum active) {
        this.active = active;
    }

    /**
     * Gets the supports.
     * 
     * @return the supports
     */
    public EndpointSupportsEnum getSupports() {
        return supports;
    }

    /**
     * Sets the supports.
     * 
     * @param supports
     *        the supports to set
     */
    public void setSupports(EndpointSupportsEnum supports) {
        this.supports = supports;
    }

}
