// Replacement for the maker's au.com.dormefen.localdownloadmanager library (written from the app's calls):
// the download queue of one application. Tasks run one at a time, in order, on a worker thread; each item is
// read from its URL (http/https, file, asset:/// or file:///android_asset/, content) into its file. Every status
// is sent to the app's DownloadStatusService subclass (the first such service in the manifest) as an intent
// carrying the task. With wifi-only on, a task starts only on Wi-Fi; waiting tasks start on the next
// connectivity change, queued task or setting change. A notification with the task's icon shows the progress.
package au.com.dormefen.localdownloadmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import au.com.dormefen.localdownloadmanager.model.DownloadItem;
import au.com.dormefen.localdownloadmanager.model.DownloadTask;
import au.com.dormefen.localdownloadmanager.model.NetworkHelper;
import au.com.dormefen.localdownloadmanager.toolkit.DownloadStatusService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DownloadQueue {
    private static final String TAG = "LocalDownloadManager";
    private static final String CHANNEL = "localdownloadmanager";
    private static DownloadQueue sInstance;

    private final Context mContext;
    private final ArrayDeque<DownloadTask> mPending = new ArrayDeque<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private DownloadTask mCurrent;
    private volatile boolean mCancelCurrent;
    private boolean mWaitingForWifi;
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            next();
        }
    };

    private DownloadQueue(Context context) {
        mContext = context;
    }

    static synchronized DownloadQueue get(Context context) {
        // One queue per application (a new application, as in each Robolectric test, gets a new one).
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new DownloadQueue(context);
        }
        return sInstance;
    }

    synchronized void enqueue(DownloadTask task) {
        File dir = new File(mContext.getFilesDir(), "localdownloadmanager/" + task.getTag());
        for (int i = 0; i < task.getDownloadItems().size(); i++) {
            DownloadItem item = task.getDownloadItems().get(i);
            String name = Uri.parse(item.getUrl()).getLastPathSegment();
            item.setFile(new File(dir, i + "_" + (name == null ? "download" : name.replaceAll("[^A-Za-z0-9._-]", "_"))));
        }
        report(task, DownloadStatusService.EVENT_QUEUED, null);
        mPending.add(task);
        next();
    }

    /** Cancels the task with this tag, or every task when the tag is null. */
    synchronized void remove(String tag) {
        for (Iterator<DownloadTask> it = mPending.iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            if (tag == null || tag.equals(task.getTag())) {
                it.remove();
                report(task, DownloadStatusService.EVENT_CANCELLED, null);
            }
        }
        if (mCurrent != null && (tag == null || tag.equals(mCurrent.getTag()))) {
            mCancelCurrent = true;
        }
    }

    /** Starts the first waiting task unless one runs, or it must wait for Wi-Fi. */
    synchronized void next() {
        if (mCurrent != null || mPending.isEmpty()) {
            return;
        }
        boolean wifiOnly = mContext.getSharedPreferences(LocalDownloadManager.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(LocalDownloadManager.KEY_WIFI_ONLY, false);
        if (wifiOnly && new NetworkHelper(mContext).getCurrentConnection() != NetworkHelper.CONNECTION_WIFI) {
            if (!mWaitingForWifi) {
                mWaitingForWifi = true;
                mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            return;
        }
        if (mWaitingForWifi) {
            mWaitingForWifi = false;
            mContext.unregisterReceiver(mConnectivityReceiver);
        }
        final DownloadTask task = mPending.poll();
        mCurrent = task;
        mCancelCurrent = false;
        mWorker.execute(() -> run(task));
    }

    private void run(DownloadTask task) {
        int total = task.getDownloadItems().size();
        int event = DownloadStatusService.EVENT_COMPLETE;
        NotificationCompat.Builder notification = notification(task);
        try {
            for (int i = 0; i < total; i++) {
                showProgress(task, notification, i, total);
                DownloadItem item = task.getDownloadItems().get(i);
                if (!download(item)) {
                    event = DownloadStatusService.EVENT_CANCELLED;
                    break;
                }
                report(task, DownloadStatusService.EVENT_ITEM_COMPLETE, new Intent().putExtra(DownloadStatusService.EXTRA_ITEM, i));
                report(task, DownloadStatusService.EVENT_PROGRESS, new Intent()
                        .putExtra(DownloadStatusService.EXTRA_COMPLETED, (long) i + 1)
                        .putExtra(DownloadStatusService.EXTRA_TOTAL, (long) total));
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Download of task " + task.getTag() + " failed", e);
            event = DownloadStatusService.EVENT_ERROR;
        }
        notificationManager().cancel(task.getTag().hashCode());
        synchronized (this) {
            // A cancel that came after the last item still counts as a cancel.
            if (mCancelCurrent) {
                event = DownloadStatusService.EVENT_CANCELLED;
            }
            report(task, event, null);
            mCurrent = null;
            next();
        }
    }

    /** Copies the item's URL into its file; false when the task was cancelled meanwhile. */
    private boolean download(DownloadItem item) throws IOException {
        File file = item.getFile();
        file.getParentFile().mkdirs();
        try (InputStream in = open(item.getUrl()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (mCancelCurrent) {
                    return false;
                }
                out.write(buffer, 0, read);
            }
        }
        return !mCancelCurrent;
    }

    private InputStream open(String url) throws IOException {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        String path = uri.getPath() == null ? "" : uri.getPath();
        switch (scheme) {
            case "http":
            case "https":
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " for " + url);
                }
                return connection.getInputStream();
            case "asset":
                return mContext.getAssets().open(path.substring(1));
            case "file":
                if (path.startsWith("/android_asset/")) {
                    return mContext.getAssets().open(path.substring("/android_asset/".length()));
                }
                return new FileInputStream(path);
            case "content":
                InputStream in = mContext.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("No content at " + url);
                }
                return in;
            default:
                throw new IOException("Unsupported URL " + url);
        }
    }

    /** Sends a status to the app's DownloadStatusService subclass, with the extras of the given intent. */
    private void report(DownloadTask task, int event, Intent extras) {
        String service = statusService();
        if (service == null) {
            Log.w(TAG, "No DownloadStatusService in the manifest; status " + event + " of " + task.getTag() + " dropped");
            return;
        }
        Intent intent = new Intent(DownloadStatusService.ACTION_STATUS)
                .setClassName(mContext, service)
                .putExtra(DownloadStatusService.EXTRA_EVENT, event)
                .putExtra(DownloadStatusService.EXTRA_TASK, task);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // From the main thread, in order: the worker reports too, and the status list is the main thread's.
        new Handler(Looper.getMainLooper()).post(() -> mContext.startService(intent));
    }

    private String statusService() {
        try {
            ServiceInfo[] services = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SERVICES).services;
            for (int i = 0; services != null && i < services.length; i++) {
                Class<?> type = Class.forName(services[i].name, false, mContext.getClassLoader());
                if (DownloadStatusService.class.isAssignableFrom(type)) {
                    return services[i].name;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.w(TAG, "Looking up the DownloadStatusService failed", e);
        }
        return null;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private NotificationCompat.Builder notification(DownloadTask task) {
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(task.getNotificationIcon() != 0 ? task.getNotificationIcon() : android.R.drawable.stat_sys_download)
                .setContentTitle(task.getTitle())
                .setOngoing(true);
    }

    private void showProgress(DownloadTask task, NotificationCompat.Builder notification, int done, int total) {
        notificationManager().notify(task.getTag().hashCode(), notification.setProgress(total, done, false).build());
    }
}
