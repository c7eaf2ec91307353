package com.ericsson.cms.epgmgmt.service;

/**
 * The run-time settings of one export run, as given to the execute export
 * service.
 */
public class EPGExecuteExportSetting {

    /**
     * The filter types that can be applied to the station ids.
     */
    public enum FilterType {
        /** Export only the given stations. */
        INCLUDE,
        /** Export all but the given stations. */
        EXCLUDE
    }

    /** The station id filter type. */
    private final String stationIdFilterType;

    /** The station ids, separated by "_". */
    private final String stationId;

    /** The headend ids, separated by "_". */
    private final String headendId;

    /** The schedule start time (yyyy-MM-dd). */
    private final String startTime;

    /** The schedule end time (yyyy-MM-dd). */
    private final String endTime;

    /**
     * Constructor of EPG execute export setting class.
     * 
     * @param exportTaskId
     *        the export task id (the task itself goes to the engine)
     * @param stationIdFilterType
     *        the station id filter type
     * @param stationId
     *        the station ids
     * @param headendId
     *        the headend ids
     * @param startTime
     *        the schedule start time
     * @param endTime
     *        the schedule end time
     */
    public EPGExecuteExportSetting(long exportTaskId, String stationIdFilterType, String stationId,
            String headendId, String startTime, String endTime) {
        // Stored as given. Nothing checks that the filter type names a FilterType constant or that
        // ids and dates are in their documented forms. All fields are final, so a setting is fixed
        // once built.
        this.stationIdFilterType = stationIdFilterType;
        this.stationId = stationId;
        this.headendId = headendId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Gets the station id filter type.
     * 
     * @return the station id filter type
     */
    public String getStationIdFilterType() {
        return stationIdFilterType;
    }

    /**
     * Gets the station ids.
     * 
     * @return the station ids
     */
    public String getStationId() {
        // Several ids come joined by underscores, e.g. "12_34" for stations 12 and 34. Splitting
        // is left to the reader.
        return stationId;
    }

    /**
     * Gets the headend ids.
     * 
     * @return the headend ids
     */
    public String getHeadendId() {
        return headendId;
    }

    /**
     * Gets the schedule start time.
     * 
     * @return the schedule start time
     */
    public String getStartTime() {
        // Date only, with no time of day, per the yyyy-MM-dd form. No parsing is done here.
        return startTime;
    }

    /**
     * Gets the schedule end time.
     * 
     * @return the schedule end time
     */
    public String getEndTime() {
        return endTime;
    }

}
