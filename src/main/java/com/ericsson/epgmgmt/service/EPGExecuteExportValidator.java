/*
 * Checks the optional parameters of an export request and gathers every problem instead of
 * stopping at the first, one line each ending in CRLF. An empty returned string means all checks
 * passed. Null or empty fields count as not given and pass.
 */
package com.ericsson.epgmgmt.service;

import com.ericsson.cms.epgmgmt.service.EPGExecuteExportSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class EPGExecuteExportValidator {

    public String validate(EPGExecuteExportSetting setting) {
        StringBuilder errs = new StringBuilder();

        if(isInvalidIntString(setting.getStationId())) {
            errs.append("Station Id is invalid.\r\n");
        }
        if(isInvalidFilterType(setting.getStationIdFilterType())) {
            errs.append("Station Id filter type is invalid.\r\n");
        }
        if(isInvalidIntString(setting.getHeadendId())) {
            errs.append("Headend Id is invalid.\r\n");
        }
        if(isInvalidDate(setting.getStartTime())) {
            errs.append("Start time (yyyy-MM-dd) is invalid.\r\n");
        }
        if(isInvalidDate(setting.getEndTime())) {
            errs.append("End time (yyyy-MM-dd) is invalid.\r\n");
        }
        return errs.toString();
    }

    private static boolean isInvalidFilterType(String filterType) {
        if(StringUtils.isEmpty(filterType)) {
            return false;
        }
        // Matched case-insensitively against each FilterType constant's toString.
        for(EPGExecuteExportSetting.FilterType f : EPGExecuteExportSetting.FilterType.values()) {
            if(f.toString().equalsIgnoreCase(filterType)) {
                return false;
            }
        }
        return true;
    }

    private boolean isInvalidDate(String date) {
        if(StringUtils.isEmpty(date)) {
            return false;
        }
        // Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them
        // into the next year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setLenient(false);
        try {
            sdf.parse(date);
        } catch (ParseException ex) {
            return true;
        }
        return false;
    }

    private boolean isInvalidIntString(String value) {
        // Accepts one integer or several joined by underscores: 12_34 splits into 12 and 34, both
        // parse, so it is valid, while 12_ab fails on ab. Null or empty input splits to nothing
        // and passes.
        String[] items = StringUtils.split(value, "_");
        if(ArrayUtils.isEmpty(items)) {
            return false;
        }

        for(String item : items) {
            try {
                Integer.parseInt(item);
            } catch(NumberFormatException ex) {
                return true;
            }
        }
        return false;
    }

}
