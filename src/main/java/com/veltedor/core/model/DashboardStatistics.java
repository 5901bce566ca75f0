/*
 * Holds weekly dashboard statistics parsed from JSON: a list of weeks, each with a total duration,
 * a streak, a session count and graph points.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class DashboardStatistics {
    /**
     * Package-private so the mapper in the same package can assign it; null when the weeks key is
     * absent or not an array.
     */
    @JsonField(name = "weeks") List<Week> mWeeks;

    /**
     * Returns only the first week. It throws NullPointerException when mWeeks is null and
     * IndexOutOfBoundsException when the list is empty, so callers need a parsed, non-empty list.
     */
    public Week getWeek() {
        return mWeeks.get(0);
    }

    /**
     * Static nested, so the mappers can create it with a plain no-argument constructor.
     */
    @JsonObject
    public static class Week {
        @JsonField(name = "weekEnding")   String       mWeekEnding;
        @JsonField(name = "duration")     int          mTotalDurationInSec;
        @JsonField(name = "streak")       int          mStreak;
        @JsonField(name = "graph")        List<Graph>  mGraphData;
        @JsonField(name = "sessionCount") int          mSessionCount;

        public String getWeekEnding() { return mWeekEnding; }
        public int getSessionCount() { return mSessionCount; }
        public int getTotalDurationInSec() { return mTotalDurationInSec; }
        public int getStreak() { return mStreak; }
        public List<Graph> getGraphData() { return mGraphData; }
    }

    @JsonObject
    public static class Graph {
        /**
         * The JSON date value is stored as an int offset, not as a date string.
         */
        @JsonField(name = "date")       int mDateOffset;
        @JsonField(name = "timeValue")  int mDurationInSeconds;
        @JsonField(name = "moodValue")  int mAverageMood;

        public int getDateOffset() { return mDateOffset; }
        public int getDurationInSeconds() { return mDurationInSeconds; }
        public int getAverageMood() { return mAverageMood; }
    }
}
