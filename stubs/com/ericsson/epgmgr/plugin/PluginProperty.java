// Stands in for the EPG plugin SDK's PluginProperty (com.ericsson.epgmgr.plugin), with the members this application calls.
package com.ericsson.epgmgr.plugin;

/**
 * A property of an EPG format plugin, as validated for one task.
 */
public class PluginProperty {

    /** The property name. */
    private final String name;

    /** The label shown to users. */
    private final String uiLabel;

    /** The error message, null or empty if the value is valid. */
    private final String errorMessage;

    /** The configured value. */
    private final String configuredValue;

    /**
     * Constructor of plugin property class.
     * 
     * @param name
     *        the property name
     * @param uiLabel
     *        the label shown to users
     * @param errorMessage
     *        the error message, null or empty if the value is valid
     * @param configuredValue
     *        the configured value
     */
    public PluginProperty(String name, String uiLabel, String errorMessage, String configuredValue) {
        this.name = name;
        this.uiLabel = uiLabel;
        this.errorMessage = errorMessage;
        this.configuredValue = configuredValue;
    }

    /**
     * Gets the property name.
     * 
     * @return the property name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the label shown to users.
     * 
     * @return the label
     */
    public String getUiLabel() {
        return uiLabel;
    }

    /**
     * Gets the error message.
     * 
     * @return the error message, null or empty if the value is valid
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Gets the configured value.
     * 
     * @return the configured value
     */
    public String getConfiguredValue() {
        return configuredValue;
    }

}
