// Stand-in for com.google.android.gms.gcm.PeriodicTask (see Task): a task run once every period (seconds).
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long mPeriod;

    private PeriodicTask(Builder builder) {
        super(builder.mService == null ? null : builder.mService.getName(), builder.mTag, builder.mPersisted,
                builder.mRequiredNetwork, builder.mUpdateCurrent);
        // Unlike the real PeriodicTask, this stub has no flex setting, so the period is the only
        // timing value; an unset period keeps its -1 default and is refused here.
        if (builder.mPeriod <= 0) {
            throw new IllegalArgumentException("A periodic task needs a period");
        }
        mPeriod = builder.mPeriod;
    }

    public long getPeriod() {
        return mPeriod;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> mService;
        private String mTag;
        private long mPeriod = -1;
        private boolean mPersisted;
        private int mRequiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean mUpdateCurrent;

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            mPeriod = seconds;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            mPersisted = persisted;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            mRequiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
