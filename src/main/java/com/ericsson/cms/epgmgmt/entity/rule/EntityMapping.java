package com.ericsson.cms.epgmgmt.entity.rule;

import com.ericsson.cms.epgmgmt.entity.BaseEntity;
import com.ericsson.cms.epgmgmt.entity.enumeration.EntityMappingDataTypeEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A field of the EPG data that rules can refer to.
 */
@XmlRootElement(name = "entityMapping")
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityMapping extends BaseEntity {

    /** The name. */
    private String name;

    /** The table name. */
    private String tableName;

    /** The field name. */
    private String fieldName;

    /** The data type. */
    private EntityMappingDataTypeEnum dataType;

    /** Whether the field can be used in a clause. */
    private boolean allowAsCriteria;

    /** Whether the field can be used in a predicate. */
    private boolean allowAsPredicate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Write-only here; field access still marshals it.
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public EntityMappingDataTypeEnum getDataType() {
        return dataType;
    }

    public void setDataType(EntityMappingDataTypeEnum dataType) {
        this.dataType = dataType;
    }

    /**
     * These flags say whether a clause or a predicate may use the field. Nothing in this class
     * enforces them.
     */
    public boolean isAllowAsCriteria() {
        return allowAsCriteria;
    }

    public void setAllowAsCriteria(boolean allowAsCriteria) {
        this.allowAsCriteria = allowAsCriteria;
    }

    public boolean isAllowAsPredicate() {
        return allowAsPredicate;
    }

    public void setAllowAsPredicate(boolean allowAsPredicate) {
        this.allowAsPredicate = allowAsPredicate;
    }
}
