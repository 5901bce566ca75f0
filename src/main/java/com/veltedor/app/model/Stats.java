/*
 * Holds one stats row: an auto-increment id, a reference to an AggregatedStats row, a date in
 * epoch milliseconds, a duration in seconds, an average mood value and a last-sync time, all
 * stored as longs. Stats_Adapter and Stats_Container read and write these fields directly,
 * including the package-visible foreign key container. Query, insert, update and delete all target
 * the single CONTENT_URI.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.Calendar;

public class Stats extends BaseProviderModel {

    public static final String NAME = "stats";

    /**
     * Built from the sync provider authority and the table name, so it points at the stats path of
     * that provider.
     */
    public static final android.net.Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Package-visible so that Stats_Adapter and Stats_Container can read and set it directly. It
     * stays null until one of them, or setAggregatedStats(AggregatedStats), fills it.
     */
    ForeignKeyContainer<AggregatedStats> mAggregatedStatsContainer;

    /**
     * Loads the referenced AggregatedStats through the container, so the container must be set
     * first. If mAggregatedStatsContainer is null, this call throws NullPointerException.
     */
    public AggregatedStats getAggregatedStats() {
        return mAggregatedStatsContainer.load();
    }

    public void setAggregatedStats(AggregatedStats stats) {
        mAggregatedStatsContainer = FlowManager.getContainerAdapter(AggregatedStats.class).toForeignKeyContainer(stats);
    }

    public void setAggregatedStats() {
    }

    private long mDate;

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    /**
     * Returns a new Calendar in the default time zone on each call, set to mDate read as epoch
     * milliseconds. Changing the returned Calendar does not change mDate.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDate);

        return calendar;
    }

    private long mDurationInSec;

    public long getDurationInSec() {
        return mDurationInSec;
    }

    public void setDurationInSec(long durationInSec) {
        mDurationInSec = durationInSec;
    }

    private long mAverageMoodValue;

    public long getAverageMoodValue() {
        return mAverageMoodValue;
    }

    public void setAverageMoodValue(long averageMoodValue) {
        mAverageMoodValue = averageMoodValue;
    }

    private long mLastSync;

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
