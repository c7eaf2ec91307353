package com.ericsson.cms.epgmgmt.service;

/**
 * Thrown by the EPG managers when an operation cannot be carried out.
 */
public class EpgmgmtException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor of epgmgmt exception class.
     * 
     * @param message
     *        the message
     */
    public EpgmgmtException(String message) {
        // Use the two-argument form when wrapping another exception.
        super(message);
    }

    /**
     * Constructor of epgmgmt exception class.
     * 
     * @param message
     *        the message
     * @param cause
     *        the cause
     */
    public EpgmgmtException(String message, Throwable cause) {
        // Keeps the cause so the underlying failure shows in the stack trace.
        super(message, cause);
    }

}
