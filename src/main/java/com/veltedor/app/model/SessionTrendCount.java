/*
 * Model for one row of the session_trending_count table, holding a trend count and a last-sync
 * value tied to one Session by foreign key. The row is reached through a content provider, and all
 * four CRUD URIs are the same CONTENT_URI. The session link is kept as a container of the key, not
 * as a loaded Session object.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class SessionTrendCount extends BaseProviderModel {

    public static final String NAME = "session_trending_count";

    /**
     * Combines the content scheme, the sync provider authority and the table name.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    /**
     * Package-private so the adapters can read and write the key directly; it stays null until
     * setSession or a cursor load fills it.
     */
    ForeignKeyContainer<Session> mSessionContainer;

    private long mTrendCount;

    private long mLastSync;


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getTrendCount() {
        return mTrendCount;
    }

    public void setTrendCount(long trendCount) {
        this.mTrendCount = trendCount;
    }

    public Session getSession() {
        // Resolves the referenced Session through the container's load.
        return mSessionContainer.load();
    }

    public void setSession(Session session) {
        this.mSessionContainer = FlowManager.getContainerAdapter(Session.class).toForeignKeyContainer(session);

    }

    public void setSessionFromId(long id) {
        // Only the id is set, so the container carries just the key; id 7 ends up as 7 in
        // mSessionContainer_id.
        Session session = new Session();
        session.setId(id);
        this.setSession(session);
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        this.mLastSync = lastSync;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
