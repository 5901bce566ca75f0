// Replacement for the maker's au.com.dormefen.localdownloadmanager library (written from the app's calls):
// the app's handle on the download queue. Every instance works on the one queue of its application
// (DownloadQueue); the wifi-only setting is kept in SharedPreferences.
package au.com.dormefen.localdownloadmanager;

import android.content.Context;

import au.com.dormefen.localdownloadmanager.model.DownloadTask;

public class LocalDownloadManager {
    static final String PREFERENCES = "localdownloadmanager";
    static final String KEY_WIFI_ONLY = "wifi_only";

    private final Context mContext;

    public LocalDownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Gives each item its file under the app's files folder, reports the task as queued and queues it. */
    public void addDownloadToQueue(DownloadTask task) {
        DownloadQueue.get(mContext).enqueue(task);
    }

    /** Cancels the task with this tag, whether it waits or runs; its DownloadStatusService hears it as cancelled. */
    public void removeDownload(String tag) {
        DownloadQueue.get(mContext).remove(tag);
    }

    public void removeAllDownloads() {
        DownloadQueue.get(mContext).remove(null);
    }

    /** When on, a task starts only while the device is on Wi-Fi (or ethernet); the others wait for it. */
    public void setWifiOnlyDownload(boolean wifiOnly) {
        mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_WIFI_ONLY, wifiOnly).apply();
        DownloadQueue.get(mContext).next();
    }
}
