/*
 * Builds XML error payloads: each message is XML-escaped with Commons Lang and placed in its own
 * error element inside one errors root, so a message containing markup characters cannot break the
 * document.
 */
package com.ericsson.epgmgmt.service;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public final class ErrorWrapper {

	private ErrorWrapper() {
		// nothing to construct this class
	}

    public static String wrapError(String error) {
        return String.format("<errors><error>%s</error></errors>",
        		StringEscapeUtils.escapeXml(error));
    }
    
    /**
     * An empty list yields an errors root with no error children.
     */
    public static String wrapErrors(List<String> errors) {
    	StringBuilder text = new StringBuilder();
    	
    	text.append("<errors>");
    	
    	for(String error: errors) {
    		text.append("<error>");
    		text.append(StringEscapeUtils.escapeXml(error));
    		text.append("</error>");
    	}
    	
    	text.append("</errors>");
    	return text.toString();
    }
}
