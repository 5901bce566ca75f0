/*
 * Runs the app's sync adapter when a sync is requested. requestSync queues a copy of the request
 * and posts startNext to the main looper, and startNext binds the adapter service and starts one
 * request. The Finished context handed to the adapter clears the running flag and posts startNext
 * again. The pending queue and the running flag are static, shared by every caller, and both are
 * guarded by the queue's own lock.
 */
package com.veltedor.app.host;

import android.accounts.Account;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The part of Android's sync manager that Robolectric leaves out: requestSync binds the service
 * that answers android.content.SyncAdapter in the manifest and starts the sync as the system does,
 * one at a time, the next when the adapter reports the last one finished.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    private static final Queue<Object[]> pending = new ArrayDeque<>();
    private static boolean running;

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        // Robolectric's shadow still records the request before it is queued here.
        ShadowContentResolver.requestSync(account, authority, extras);
        synchronized (pending) {
            // Extras are copied, so later changes by the caller do not reach the sync; null
            // becomes an empty Bundle.
            pending.add(new Object[]{account, authority, extras == null ? new Bundle() : new Bundle(extras)});
        }
        new Handler(Looper.getMainLooper()).post(HostContentResolver::startNext);
    }

    /** True while a requested sync has not finished. */
    public static boolean isSyncing() {
        synchronized (pending) {
            // Example: one sync running and none queued gives true; after onFinished with an empty
            // queue it gives false.
            return running || !pending.isEmpty();
        }
    }

    static void clear() {
        synchronized (pending) {
            pending.clear();
            // Resetting running matters: left true, startNext would return early and no queued or
            // later request would start.
            running = false;
        }
    }

    private static void startNext() {
        Object[] request;
        synchronized (pending) {
            // A request posted while another runs is left queued; the post from onFinished picks
            // it up.
            if (running || pending.isEmpty()) {
                return;
            }
            request = pending.remove();
            running = true;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentServices(bind, 0).get(0);
        try {
            Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, bind).create().get();
            ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(bind));
            // The adapter takes start requests from the system only.
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                // The request array holds account, authority and extras at indexes 0, 1 and 2, in
                // the order requestSync stores them.
                adapter.startSync(new Finished(), (String) request[1], (Account) request[0], (Bundle) request[2]);
            } finally {
                // Restored in finally so code after the call runs under the app's own uid again,
                // even if startSync throws.
                ShadowBinder.setCallingUid(Process.myUid());
            }
        } catch (ReflectiveOperationException | RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Finished extends ISyncContext.Stub {
        @Override
        public void sendHeartbeat() {
        }

        @Override
        public void onFinished(SyncResult result) {
            synchronized (pending) {
                running = false;
            }
            new Handler(Looper.getMainLooper()).post(HostContentResolver::startNext);
        }
    }
}
