// Stand-in for com.google.android.gms.gcm.GcmTaskService (see Task). GcmNetworkManager starts it with
// ACTION_TASK_READY and the task's tag; it runs onRunTask() on a worker thread, one task at a time, and
// stops when no task is left. ACTION_INITIALIZE calls onInitializeTasks() the same way.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    static final String EXTRA_TAG = "tag";

    private ExecutorService mExecutor;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String action = intent == null ? null : intent.getAction();
        if (SERVICE_ACTION_EXECUTE_TASK.equals(action)) {
            final TaskParams params = new TaskParams(intent.getStringExtra(EXTRA_TAG), intent.getExtras());
            mExecutor.execute(() -> {
                // The result only goes to logcat here, whereas the real GcmTaskService reports it
                // back to the scheduler, so returning RESULT_RESCHEDULE or RESULT_FAILURE changes
                // nothing in this stub.
                int result = onRunTask(params);
                Log.d("GcmTaskService", "task " + params.getTag() + " ran with result " + result);
                stopSelf(startId);
            });
        } else if (SERVICE_ACTION_INITIALIZE.equals(action)) {
            mExecutor.execute(() -> {
                onInitializeTasks();
                stopSelf(startId);
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
