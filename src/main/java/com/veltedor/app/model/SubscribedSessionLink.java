/*
 * Represents one link row that ties a user to a session and its module, with play and sync times.
 * It is stored through a content provider rather than directly in the local database. The session
 * and module are held as DBFlow foreign key containers: the setters wrap either an object or a
 * bare id, and the getters load the referenced row from the container. Every URI override returns
 * CONTENT_URI, so inserts, updates, deletes and queries all go to the same provider path.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class SubscribedSessionLink extends BaseProviderModel {


    public static final String NAME = "subscribed_session_link";
    /**
     * The authority and the path segment NAME must match what the provider at
     * com.veltedor.app.sync.provider serves.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);
    public static final long SESSION_NEVER_PLAYED = 0;

    private long mId;

    ForeignKeyContainer<Session> mSessionContainer;

    ForeignKeyContainer<Module> mModuleContainer;

    private long mUserId;

    private long mDateLastPlayed;

    private long mLastSync;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * setSession must run first, since the container field starts out null.
     */
    public Session getSession() {
        return mSessionContainer.load();
    }

    public void setSession(Session session) {
        mSessionContainer = FlowManager.getContainerAdapter(Session.class).toForeignKeyContainer(session);
    }

    /**
     * Builds a Session that holds only the id, so the container records the reference without
     * loading the session; the rest of its fields come from the load in getSession.
     */
    public void setSession(long sessionId) {
        Session session = new Session();
        session.setId(sessionId);
        setSession(session);
    }

    public Module getModule() {
        return mModuleContainer.load();
    }

    public void setModule(Module module) {
        mModuleContainer = FlowManager.getContainerAdapter(Module.class).toForeignKeyContainer(module);
    }

    public void setModule(long moduleId) {
        Module module = new Module();
        module.setId(moduleId);
        setModule(module);
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public long getDateLastPlayed() {
        return mDateLastPlayed;
    }

    public void setDateLastPlayed(long dateLastPlayed) {
        mDateLastPlayed = dateLastPlayed;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        this.mLastSync = lastSync;
    }

    /**
     * All four operations share one URI, so the provider must tell them apart by the operation
     * requested, not by the path.
     */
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
