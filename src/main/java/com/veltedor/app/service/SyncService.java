package com.veltedor.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.veltedor.app.sync.SyncAdapter;

/**
 * Background service that hands the system the binder of {@link SyncAdapter}
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // One adapter serves every bind, so syncs requested together are queued on it.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
