/*
 * Represents one row of a content-provider view listing sessions whose offline copies are
 * outdated. QUERY selects every Session column for sessions joined to an OfflineStatus row whose
 * queue_date is earlier than the session's last_updated and whose status is 2, 3 or -1. Its
 * getters expose the session fields, and its package-private setters let only code in this package
 * fill them. queueForDownload gathers the session's step URLs into a DownloadTask, records a fresh
 * OfflineStatus row for the session and then hands the task to the LocalDownloadManager.
 */
package com.veltedor.app.model;

import android.content.Context;
import android.net.Uri;

import au.com.dormefen.localdownloadmanager.LocalDownloadManager;
import au.com.dormefen.localdownloadmanager.model.DownloadTask;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.R;
import com.veltedor.app.util.BaseProviderModelView;
import com.veltedor.app.util.DBFlowPropertiesBuilder;

import java.util.List;

public class OutOfDateOfflineDataView extends BaseProviderModelView<OutOfDateOfflineDataView> {

    public static final String NAME = "out_of_date_offline_data_view";

    private long mId;

    private String mTitle;

    private String mDescription;

    private int mDurationSeconds;

    private long mLanguageId;

    private long mAccentId;

    private long mSessionType;

    private long mMeditationType;

    private long mSize;

    private long mLastUpdated;

    private long mLastSync;

    /**
     * Built from the provider authority and NAME; getQueryUri returns it, so queries for this view
     * go through that provider path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    // Sessions updated after their offline copy was queued
    public static final Query QUERY = SQLite.select(DBFlowPropertiesBuilder.newInstance().addProperties(Session_Table.getAllColumnProperties(), true).build())
        .from(Session.class)
        .innerJoin(OfflineStatus.class)
        .on(OfflineStatus_Table.mSessionContainer_id.withTable().eq(Session_Table.id.withTable()))
        .where(Session_Table.last_updated.withTable().greaterThan(OfflineStatus_Table.queue_date.withTable()))
        .and(OfflineStatus_Table.status.withTable().in(2, 3, -1));

    public long getId() {
        return mId;
    }

    /**
     * Package-private, like every setter here, so only classes in this package can fill the view.
     */
    void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    void setDescription(String description) {
        mDescription = description;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    void setDurationSeconds(int mDurationSeconds) {
        this.mDurationSeconds = mDurationSeconds;
    }

    public long getLanguageId() {
        return mLanguageId;
    }

    void setLanguageId(long languageId) {
        mLanguageId = languageId;
    }

    public long getAccentId() {
        return mAccentId;
    }

    void setAccentId(long mAccentId) {
        this.mAccentId = mAccentId;
    }

    public long getSessionType() {
        return mSessionType;
    }

    void setSessionType(long sessionType) {
        mSessionType = sessionType;
    }

    public long getMeditationType() {
        return mMeditationType;
    }

    void setMeditationType(long meditationType) {
        mMeditationType = meditationType;
    }

    public long getSize() {
        return mSize;
    }

    void setSize(long size) {
        mSize = size;
    }

    public long getLastUpdated() {
        return mLastUpdated;
    }

    void setLastUpdated(long lastUpdated) {
        mLastUpdated = lastUpdated;
    }

    public long getLastSync() {
        return mLastSync;
    }

    void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    /**
     * Looks up every Step whose session id equals mId. A session with no steps still gets a task,
     * but with no URLs.
     */
    public void queueForDownload(final Context context) {
        // Queue a new download of all step assets of this session
        final List<Step> steps = SQLite.select().from(Step.class).where(Step_Table.mSession_id.eq(mId)).queryList();

        final DownloadTask.Builder downloadTaskBuilder = new DownloadTask.Builder(mTitle);
        // The task is titled with the session title, which may be null if the view was not filled.
        downloadTaskBuilder.setNotificationIcon(R.drawable.ic_notify_download);

        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);

            // Null or empty URLs are skipped, so a step may add between zero and three URLs.
            if (step.getAssetUrl() != null && !step.getAssetUrl().isEmpty()) {
                downloadTaskBuilder.addDownloadUrl(step.getAssetUrl());
            }

            if (step.getThumbnailUrl() != null && !step.getThumbnailUrl().isEmpty()) {
                downloadTaskBuilder.addDownloadUrl(step.getThumbnailUrl());
            }

            // A streaming URL equal to the asset URL is skipped, so the same file is not queued
            // twice.
            if (step.getStreamingUrl() != null && !step.getStreamingUrl().isEmpty() && !step.getStreamingUrl().equals(step.getAssetUrl())) {
                downloadTaskBuilder.addDownloadUrl(step.getStreamingUrl());
            }
        }

        OfflineStatus offlineStatus;
        // The task is built first because its tag is stored on the status row below.
        final DownloadTask downloadTask = downloadTaskBuilder.build();

        offlineStatus = new OfflineStatus();
        offlineStatus.setSession(mId);
        offlineStatus.setTag(downloadTask.getTag());
        // Status 1 and a queue date of now take the session out of QUERY, which needs a status of
        // 2, 3 or -1 and a queue date before last_updated. The session matches again only once its
        // last_updated passes this time and the status changes.
        offlineStatus.setStatus(1);
        offlineStatus.setQueueDate(System.currentTimeMillis());
        // The save comes before queueing, so if it throws no download is queued. A new object has
        // id 0; inserted through the adapter's INSERT OR REPLACE, it takes the place of any
        // earlier row for this session.
        offlineStatus.save();

        LocalDownloadManager localDownloadManager = new LocalDownloadManager(FlowManager.getContext());
        // The download is queued last, after its tag is already recorded in offline_status.
        localDownloadManager.addDownloadToQueue(downloadTask);
    }
}
