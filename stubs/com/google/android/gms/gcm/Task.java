// Stand-in for com.google.android.gms.gcm (GcmNetworkManager, a Play services scheduler that no registry serves
// and that is not rebuilt): a task handed to GcmNetworkManager.schedule(), naming the GcmTaskService that runs it.
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String mServiceName;
    private final String mTag;
    private final boolean mPersisted;
    private final int mRequiredNetwork;
    private final boolean mUpdateCurrent;

    Task(String serviceName, String tag, boolean persisted, int requiredNetwork, boolean updateCurrent) {
        if (serviceName == null || tag == null) {
            throw new IllegalArgumentException("A task needs a service and a tag");
        }
        mServiceName = serviceName;
        mTag = tag;
        mPersisted = persisted;
        mRequiredNetwork = requiredNetwork;
        mUpdateCurrent = updateCurrent;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isPersisted() {
        return mPersisted;
    }

    public int getRequiredNetwork() {
        return mRequiredNetwork;
    }

    public boolean isUpdateCurrent() {
        return mUpdateCurrent;
    }
}
