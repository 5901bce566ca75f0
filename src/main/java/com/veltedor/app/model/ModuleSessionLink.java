/*
 * Stores a link row that joins a Module to a Session, with an implied order value for each side
 * and a last-sync time. It goes through a content provider: all four CRUD URI getters return the
 * same CONTENT_URI, so inserts, updates, deletes and queries all target the one provider path
 * named by NAME.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class ModuleSessionLink extends BaseProviderModel<Session> {

    public static final String NAME = "module_session_link";
    /**
     * Built from the provider authority and the NAME path segment, so changing NAME also moves
     * every CRUD operation to a new path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private int mId;

    /**
     * The module and session references are held as foreign-key containers. linkModelAndSession is
     * the method here that sets them.
     */
    ForeignKeyContainer<Module> mModuleContainer;

    ForeignKeyContainer<Session> mSessionContainer;

    private int mImpliedModuleOrder;

    private int mImpliedSessionOrder;

    private long mLastSync;

    /**
     * Asks FlowManager for the container adapter registered for Module and for Session, and stores
     * each model's foreign-key container. This only assigns the two fields; it does not write to
     * the database.
     */
    public void linkModelAndSession(Module moduleModel, Session sessionModel) {
        mModuleContainer = FlowManager.getContainerAdapter(Module.class).toForeignKeyContainer(moduleModel);
        mSessionContainer = FlowManager.getContainerAdapter(Session.class).toForeignKeyContainer(sessionModel);
    }

    public int getImpliedModuleOrder() {
        return mImpliedModuleOrder;
    }

    public void setImpliedModuleOrder(int value) {
        mImpliedModuleOrder = value;
    }

    public int getImpliedSessionOrder() {
        return mImpliedSessionOrder;
    }

    public void setImpliedSessionOrder(int value) {
        mImpliedSessionOrder = value;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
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
