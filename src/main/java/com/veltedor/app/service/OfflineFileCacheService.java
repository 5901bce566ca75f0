package com.veltedor.app.service;

import au.com.dormefen.localdownloadmanager.model.DownloadItem;
import au.com.dormefen.localdownloadmanager.model.DownloadTask;
import au.com.dormefen.localdownloadmanager.toolkit.DownloadStatusService;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.OfflineStatus_Table;

import java.io.File;
import java.util.List;

/**
 * Background service that handles downloading and caching offline program and video content. This
 * service takes care of adding every downloaded item to the disk cache.
 *
 * See: {@link com.veltedor.app.cache.DiskCache}
 */
public class OfflineFileCacheService extends DownloadStatusService {
    public static final String TAG = "OfflineFileCacheService";

    public OfflineFileCacheService() {
        super(TAG);
    }

    /**
     * Updates the status of the offline record to reflect that the file has been cached
     */
    @Override
    protected void onDownloadTaskComplete(DownloadTask task) {
        // Ensure the offline status hasn't been marked as failed (-1), then mark it complete (3)
        OfflineStatus status = ContentUtils.querySingle(
                OfflineStatus.CONTENT_URI,
                OfflineStatus.class,
                ConditionGroup.clause().and(OfflineStatus_Table.tag.eq(task.getTag())),
                null);
        // A status already at failed (-1) is not raised to complete (3). A missing record is
        // skipped.
        if (status != null && status.getStatus() != -1) {
            status.setStatus(3);
            status.save();
        }
    }

    /**
     * Adds the downloaded file to the existing disk cache
     */
    @Override
    protected void onDownloadItemComplete(DownloadTask task, DownloadItem item) {
        // Attempt to cache the downloaded file
        boolean cacheResult = ((VelteDorApplication) getApplication())
                .getDiskCache()
                .put(item.getUrl(), item.getFile());

        // The source file should always be deleted from internal storage
        item.getFile().delete();

        // Update the offline status if the record still exists
        OfflineStatus status = ContentUtils.querySingle(
                OfflineStatus.CONTENT_URI,
                OfflineStatus.class,
                ConditionGroup.clause().and(OfflineStatus_Table.tag.eq(task.getTag())),
                null);
        // Each finished item updates the status, but a failed (-1) status is kept once set.
        if (status != null) {
            // Failed caching updates offline status to failed (-1), otherwise cached (2)
            if (!cacheResult) {
                status.setStatus(-1);
            } else if (status.getStatus() != -1) {
                status.setStatus(2);
            }
            status.save();
        }
    }

    /**
     * Deletes every file that is cancelled in the download task, this includes those that have
     * succeeded but failed their parent task
     */
    @Override
    protected void onDownloadTaskCancelled(DownloadTask task) {
        // Delete all of the files attached to this download task
        List<DownloadItem> items = task.getDownloadItems();
        // Every file is deleted whether or not its download finished. The result of delete is not
        // checked.
        for (int i = 0; i < items.size(); i++) {
            File file = items.get(i).getFile();
            file.delete();
        }

        // Update the offline status to failed (-1)
        OfflineStatus status = ContentUtils.querySingle(
                OfflineStatus.CONTENT_URI,
                OfflineStatus.class,
                ConditionGroup.clause().and(OfflineStatus_Table.tag.eq(task.getTag())),
                null);
        if (status != null) {
            // A cancelled task ends in the same failed (-1) state as one with an error.
            status.setStatus(-1);
            status.save();
        }
    }

    /**
     * When an error is encountered all of the associated download files are removed to ensure
     * fresh data is attempted on retry.
     */
    @Override
    protected void onDownloadTaskError(DownloadTask task) {
        // Delete all of the files attached to this download task
        List<DownloadItem> items = task.getDownloadItems();
        // Every file is deleted whether or not its download finished. The result of delete is not
        // checked.
        for (int i = 0; i < items.size(); i++) {
            File file = items.get(i).getFile();
            file.delete();
        }

        // Update corresponding local data to reflect the error (-1)
        OfflineStatus status = ContentUtils.querySingle(
                OfflineStatus.CONTENT_URI,
                OfflineStatus.class,
                ConditionGroup.clause().and(OfflineStatus_Table.tag.eq(task.getTag())),
                null);
        if (status != null) {
            status.setStatus(-1);
            status.save();
        }
    }

    /**
     * Does nothing
     */
    @Override
    protected void onDownloadTaskProgress(DownloadTask task, long completed, long total) {
        // No-op;
    }

    /**
     * Does nothing
     */
    @Override
    protected void onDownloadTaskQueued(DownloadTask task) {
        // No-op;
    }
}
