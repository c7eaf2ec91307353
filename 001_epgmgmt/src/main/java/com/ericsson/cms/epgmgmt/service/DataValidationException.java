package com.ericsson.cms.epgmgmt.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Thrown when the data handed to a manager fails its validation.
 */
public class DataValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The validation messages. */
    private final List<String> validationMessages;

    /**
     * Constructor of data validation exception class.
     * 
     * @param message
     *        the validation message
     */
    public DataValidationException(String message) {
        super(message);
        this.validationMessages = Collections.singletonList(message);
    }

    /**
     * Constructor of data validation exception class.
     * 
     * @param messages
     *        the validation messages
     */
    public DataValidationException(List<String> messages) {
        super(messages == null ? null : StringUtils.join(messages, "; "));
        this.validationMessages = messages == null ? new ArrayList<String>() : new ArrayList<String>(messages);
    }

    /**
     * Gets the validation messages.
     * 
     * @return the validation messages, never null
     */
    public List<String> getValidationMessages() {
        return validationMessages;
    }

}
