/*
 * Represents one per-user weekly statistics row served through the sync content provider: session
 * count, total duration in seconds, streak, week-ending date and last-sync value. Insert, update,
 * delete and query all use the same CONTENT_URI. getTotalDuration splits the stored seconds into
 * hours, minutes and seconds for display.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class AggregatedStats extends BaseProviderModel {

    public static final String NAME = "aggregated_stats";
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    private long mUserId;

    private long mWeekEndingDate;

    private int mTotalSessionCount;

    /**
     * Whole seconds; TotalDuration derives hours and minutes from this value.
     */
    private int mTotalDurationSec;

    private int mStreak;

    private long mLastSync;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public long getWeekEndingDate() {
        return mWeekEndingDate;
    }

    public void setWeekEndingDate(long weekEndingDate) {
        mWeekEndingDate = weekEndingDate;
    }

    public int getTotalSessionCount() {
        return mTotalSessionCount;
    }

    public void setTotalSessionCount(int totalSessionCount) {
        mTotalSessionCount = totalSessionCount;
    }

    public int getTotalDurationSec() {
        return mTotalDurationSec;
    }

    public void setTotalDurationSec(int totalDurationSec) {
        mTotalDurationSec = totalDurationSec;
    }

    public int getStreak() {
        return mStreak;
    }

    public void setStreak(int streak) {
        mStreak = streak;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    @Override
    public android.net.Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public android.net.Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public android.net.Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public android.net.Uri getQueryUri() {
        return CONTENT_URI;
    }

    /**
     * Builds a new snapshot on each call, so a later setTotalDurationSec does not change a
     * TotalDuration that was already returned.
     */
    public TotalDuration getTotalDuration() {
        return new TotalDuration(mTotalDurationSec);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the AggregatedStats that
     * created it, although it reads none of that object's fields.
     */
    public class TotalDuration {
        private long mHours;
        private long mMinutes;
        private long mSeconds;

        /**
         * For example, 3725 s gives 3725 % 60 = 5 s, 3725 / 60 = 62, 62 % 60 = 2 min and 62 / 60 =
         * 1 h. Hours are not capped at 24, so 90000 s is 25 h. Negative input keeps its sign: -61
         * gives -1 s, -1 min, 0 h.
         */
        public TotalDuration(long seconds) {
            mSeconds = seconds % 60;
            mMinutes = (seconds / 60) % 60;
            mHours = (seconds / 60) / 60;
        }

        public long getHours() {
            return mHours;
        }

        public long getMinutes() {
            return mMinutes;
        }

        public long getSeconds() {
            return mSeconds;
        }
    }
}
