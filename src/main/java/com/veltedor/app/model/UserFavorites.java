/*
 * Holds a user id, references to a Module and a Session, sync and favorite status values and a
 * last-sync time, persisted through a content provider. The module and session are kept as
 * ForeignKeyContainer references: setters store only the key built by the type's container
 * adapter, and getters resolve the referenced row through load(). The delete, insert, update and
 * query URI methods all return the same CONTENT_URI.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * User favorite data
 */
public class UserFavorites extends BaseProviderModel<UserFavorites> {
    public static final String NAME = "user_favorites";
    /**
     * Combines the content scheme, the provider authority and NAME as the path into one URI for
     * the table.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://",
            "com.veltedor.app.sync.provider", NAME);

    private int mId;

    private long mUserId;

    /**
     * Package-private so the adapter in this package can read and assign the reference directly
     * when binding and loading.
     */
    ForeignKeyContainer<Module> mModuleContainer;

    ForeignKeyContainer<Session> mSessionContainer;

    /**
     * Starts at 0, the same value the adapter uses when the column is NULL.
     */
    private int mSyncStatus = 0;

    private int mFavoriteStatus;

    private long mLastSync;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public Module getModule() {
        // Requires mModuleContainer to have been set, by setModule or by loading from a cursor
        // with a non-NULL module id.
        return mModuleContainer.load();
    }

    public void setModule(Module module) {
        // Only the key reference built by the Module container adapter is stored, not the Module
        // object.
        this.mModuleContainer = FlowManager.getContainerAdapter(Module.class).toForeignKeyContainer(module);
    }

    public Session getSession() {
        // Same rule as getModule: mSessionContainer must have been set first.
        return mSessionContainer.load();
    }

    public void setSession(Session session) {
        this.mSessionContainer = FlowManager.getContainerAdapter(Session.class).toForeignKeyContainer(session);
    }

    public long getSyncStatus() {
        return mSyncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.mSyncStatus = syncStatus;
    }

    public int getFavoriteStatus() {
        return mFavoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.mFavoriteStatus = favoriteStatus;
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
