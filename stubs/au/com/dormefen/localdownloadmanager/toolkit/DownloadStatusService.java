// Replacement for the maker's au.com.dormefen.localdownloadmanager library (written from the app's calls):
// the service that LocalDownloadManager reports to. The app's subclass is found among the services of its
// manifest; each status arrives as an intent (EXTRA_EVENT, the task, and the item or progress) and is handed to
// the matching callback on this IntentService's worker thread, in the order the statuses were sent.
package au.com.dormefen.localdownloadmanager.toolkit;

import android.app.IntentService;
import android.content.Intent;

import au.com.dormefen.localdownloadmanager.model.DownloadItem;
import au.com.dormefen.localdownloadmanager.model.DownloadTask;

@SuppressWarnings("deprecation")
public abstract class DownloadStatusService extends IntentService {
    public static final String ACTION_STATUS = "au.com.dormefen.localdownloadmanager.STATUS";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_TASK = "task";
    public static final String EXTRA_ITEM = "item";
    public static final String EXTRA_COMPLETED = "completed";
    public static final String EXTRA_TOTAL = "total";

    public static final int EVENT_QUEUED = 1;
    public static final int EVENT_PROGRESS = 2;
    public static final int EVENT_ITEM_COMPLETE = 3;
    public static final int EVENT_COMPLETE = 4;
    public static final int EVENT_CANCELLED = 5;
    public static final int EVENT_ERROR = 6;

    public DownloadStatusService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_STATUS.equals(intent.getAction())) {
            return;
        }
        DownloadTask task = (DownloadTask) intent.getSerializableExtra(EXTRA_TASK);
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_QUEUED:
                onDownloadTaskQueued(task);
                break;
            case EVENT_PROGRESS:
                onDownloadTaskProgress(task, intent.getLongExtra(EXTRA_COMPLETED, 0), intent.getLongExtra(EXTRA_TOTAL, 0));
                break;
            case EVENT_ITEM_COMPLETE:
                onDownloadItemComplete(task, task.getDownloadItems().get(intent.getIntExtra(EXTRA_ITEM, 0)));
                break;
            case EVENT_COMPLETE:
                onDownloadTaskComplete(task);
                break;
            case EVENT_CANCELLED:
                onDownloadTaskCancelled(task);
                break;
            case EVENT_ERROR:
                onDownloadTaskError(task);
                break;
            default:
                break;
        }
    }

    protected abstract void onDownloadTaskQueued(DownloadTask task);

    /** Progress in items: completed of total. */
    protected abstract void onDownloadTaskProgress(DownloadTask task, long completed, long total);

    protected abstract void onDownloadItemComplete(DownloadTask task, DownloadItem item);

    /** Called after every item of the task has completed. */
    protected abstract void onDownloadTaskComplete(DownloadTask task);

    protected abstract void onDownloadTaskCancelled(DownloadTask task);

    /** Called when an item fails; the task's remaining items are not downloaded. */
    protected abstract void onDownloadTaskError(DownloadTask task);
}
