package com.ericsson.cms.epgmgmt.plugin;

import com.ericsson.cms.epgmgmt.entity.EpgFormat;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyEntity;
import com.ericsson.cms.epgmgmt.entity.PluginPropertyValue;
import com.ericsson.cms.epgmgmt.entity.Task;
import com.ericsson.cms.epgmgmt.service.IEPGMetadataManager;
import com.ericsson.cms.epgmgmt.service.IPluginPropertyManager;
import com.ericsson.epgmgr.plugin.PluginProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Checks the plugin property values of a task against the plugin properties of
 * the task's installed EPG format.
 */
public class EPGPluginManager implements IEPGPluginManager {

    /** The metadata manager, which knows the installed formats. */
    private IEPGMetadataManager epgMetadataManager;

    /** The plugin property manager, which knows the properties of each format. */
    private IPluginPropertyManager pluginPropertyManager;

    public void setEpgMetadataManager(IEPGMetadataManager epgMetadataManager) {
        this.epgMetadataManager = epgMetadataManager;
    }

    public void setPluginPropertyManager(IPluginPropertyManager pluginPropertyManager) {
        this.pluginPropertyManager = pluginPropertyManager;
    }

    /**
     * Gives, for each plugin property of the task's format, the task's value
     * for it, else the property's default, and an error message if that is
     * blank. Empty if the task names no installed format.
     */
    @Override
    public List<PluginProperty> validateTaskPluginProperties(Task task) {
        List<PluginProperty> pluginProperties = new ArrayList<PluginProperty>();
        EpgFormat format = epgMetadataManager.getEpgFormat(task);
        // A task naming no installed format yields an empty list, not an error.
        if (format == null) {
            return pluginProperties;
        }
        // One entry per property of the format, in the order the property manager gives them.
        for (PluginPropertyEntity property : pluginPropertyManager.getPluginProperties(format.getId())) {
            String value = getValue(task, property);
            // A blank task value (null, empty or whitespace only) falls back to the property's
            // default.
            if (StringUtils.isBlank(value)) {
                value = property.getPropertyDefaultValue();
            }
            // The message is set only when both the task value and the default are blank.
            String errorMessage = StringUtils.isBlank(value) ? "A value is required." : null;
            pluginProperties.add(new PluginProperty(property.getPropertyName(), property.getUiLabel(), errorMessage,
                    value));
        }
        return pluginProperties;
    }

    /**
     * Gets the task's value for a plugin property, matched by property name or
     * id.
     * 
     * @param task
     *        the task
     * @param property
     *        the plugin property
     * @return the value, null if the task has none
     */
    private String getValue(Task task, PluginPropertyEntity property) {
        // A task with no value list is treated like one with no values, so every property takes
        // its default.
        if (task.getPluginPropertyValues() == null) {
            return null;
        }
        for (PluginPropertyValue pluginPropertyValue : task.getPluginPropertyValues()) {
            PluginPropertyEntity valueProperty = pluginPropertyValue.getPluginProperty();
            // A value matches by property name or by id. The first match in the task's list wins,
            // and values with no property are skipped.
            if (valueProperty != null && (StringUtils.equals(valueProperty.getPropertyName(), property.getPropertyName())
                    || StringUtils.equals(valueProperty.getId(), property.getId()))) {
                return pluginPropertyValue.getValue();
            }
        }
        return null;
    }

}
