package com.ericsson.cms.epgmgmt.service;

import java.util.Collections;
import java.util.List;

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
        // The one message is also the only entry of the list. That list is immutable, so callers
        // cannot add to it.
        this.validationMessages = Collections.singletonList(message);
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
