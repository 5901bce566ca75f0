// Stand-in for com.google.android.gms.gcm.GcmNetworkManager (see Task). It keeps the scheduled tasks by service
// and tag (persisted ones also in SharedPreferences, and scheduled again when a new process first asks for the
// manager), starts the task's GcmTaskService with ACTION_TASK_READY once every period on the main looper, and
// forgets a service's tasks on cancelAllTasks(). The required network state is recorded but not waited for.
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences mPersisted;
    private final Map<String, Runnable> mScheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        mContext = context.getApplicationContext();
        mPersisted = mContext.getSharedPreferences("gcm_network_manager_tasks", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPersisted.getAll().entrySet()) {
            start(entry.getKey(), (Long) entry.getValue());
        }
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        // One manager per application (a new application, as in each Robolectric test, gets a new one).
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new GcmNetworkManager(context);
        }
        return sInstance;
    }

    public synchronized void schedule(Task task) {
        String key = task.getServiceName() + "/" + task.getTag();
        if (mScheduled.containsKey(key)) {
            if (!task.isUpdateCurrent()) {
                return;
            }
            mHandler.removeCallbacks(mScheduled.remove(key));
        }
        long periodMs = ((PeriodicTask) task).getPeriod() * 1000L;
        start(key, periodMs);
        if (task.isPersisted()) {
            mPersisted.edit().putLong(key, periodMs).apply();
        }
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        String prefix = service.getName() + "/";
        for (Iterator<Map.Entry<String, Runnable>> it = mScheduled.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Runnable> entry = it.next();
            if (entry.getKey().startsWith(prefix)) {
                mHandler.removeCallbacks(entry.getValue());
                it.remove();
            }
        }
        SharedPreferences.Editor editor = mPersisted.edit();
        for (String key : mPersisted.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Starts the service named before the '/' of the key, with the tag after it, once every period. */
    private void start(String key, final long periodMs) {
        int slash = key.indexOf('/');
        final Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setComponent(new ComponentName(mContext, key.substring(0, slash)))
                .putExtra(GcmTaskService.EXTRA_TAG, key.substring(slash + 1));
        Runnable run = new Runnable() {
            @Override
            public void run() {
                mContext.startService(intent);
                mHandler.postDelayed(this, periodMs);
            }
        };
        mScheduled.put(key, run);
        mHandler.postDelayed(run, periodMs);
    }
}
