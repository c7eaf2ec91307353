/*
 * Checks that the export-settings validator returns an empty string for settings it accepts and,
 * otherwise, a text naming each bad field.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ericsson.cms.epgmgmt.service.EPGExecuteExportSetting;

import org.junit.Test;

public class EPGExecuteExportValidatorTest {

    private final EPGExecuteExportValidator validator = new EPGExecuteExportValidator();

    @Test
    public void emptyAndWellFormedSettingsPass() {
        // Settings with every string field empty pass with no message.
        assertEquals("", validator.validate(new EPGExecuteExportSetting(1, "", "", "", "", "")));
        // A well-formed set: the filter type is the enum's first constant in lower case, the
        // station id is digits joined by an underscore, and the dates use yyyy-MM-dd.
        assertEquals("", validator.validate(new EPGExecuteExportSetting(1,
                EPGExecuteExportSetting.FilterType.values()[0].toString().toLowerCase(), "12_34", "5",
                "2026-01-01", "2026-01-31")));
    }

    @Test
    public void badIdsFilterTypeAndDatesAreEachReported() {
        // Every field is bad at once, so each check must add its own message rather than stop at
        // the first failure.
        String errs = validator.validate(new EPGExecuteExportSetting(1, "nosuchfilter", "12_x", "h1",
                "01/02/2026", "tomorrow"));
        assertTrue(errs, errs.contains("Station Id is invalid."));
        assertTrue(errs, errs.contains("Station Id filter type is invalid."));
        assertTrue(errs, errs.contains("Headend Id is invalid."));
        assertTrue(errs, errs.contains("Start time (yyyy-MM-dd) is invalid."));
        assertTrue(errs, errs.contains("End time (yyyy-MM-dd) is invalid."));
    }
}
