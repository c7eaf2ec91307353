package com.ericsson.epgmgmt.service;

/**
 * Thrown when no object is bound under a JNDI name.
 */
public class NameNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor of name not found exception class.
     * 
     * @param message
     *        the message
     * @param cause
     *        the cause
     */
    public NameNotFoundException(String message, Throwable cause) {
        // Extends RuntimeException, so callers need not declare it. The cause keeps the underlying
        // failure.
        super(message, cause);
    }

}
