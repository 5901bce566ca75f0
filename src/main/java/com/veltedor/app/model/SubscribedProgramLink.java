/*
 * Represents one row linking a user to a subscribed program, stored and queried through a content
 * provider at a single URI. The program and the next session link are kept as foreign key
 * containers holding keys, and their getters load the full models on demand. The remaining fields
 * are plain values, including sync status and operation codes.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Model that links a program to a user. This is used to determine which programs a user is subscribed to. This model represents
 * the data in the "subscribed_program_link" table
 */
public class SubscribedProgramLink extends BaseProviderModel {

	public static final String NAME = "subscribed_program_link";

	/**
	 * Built from the content scheme, the provider authority and the table name.
	 */
	public static final Uri CONTENT_URI = ContentUtils.buildUri("content://",
			"com.veltedor.app.sync.provider", NAME);

    private long mId;

	ForeignKeyContainer<Program> mProgramContainer;
	ForeignKeyContainer<ModuleSessionLink> mNextSessionLinkContainer;

    private int mCompletedSessionCount;

    private long mUserId;

    private long mLastSync;

    private int mSyncStatus;

    private int mSyncOperation;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

	public Program getProgram() {
		// A program must have been set first with setProgram or setProgramId, because the
		// container is used without a null check.
		return mProgramContainer.load();
	}

	public void setProgram(Program program) {
		mProgramContainer = FlowManager.getContainerAdapter(Program.class).toForeignKeyContainer(program);
	}

	public void setProgramId(long programId) {
		// Only the id is set on this placeholder, so the link can point at a program without
		// loading it from the database.
		Program program = new Program();
		program.setId(programId);
		mProgramContainer = FlowManager.getContainerAdapter(Program.class).toForeignKeyContainer(program);
	}
	
	public ModuleSessionLink getNextSession() {
		// Returns null when no next session has been set or it was cleared.
		if (mNextSessionLinkContainer != null) {
			return mNextSessionLinkContainer.load();
		}
		return null;
	}

	public void setNextSessionLink(ModuleSessionLink sessionLink) {
		// Passing null removes the link instead of wrapping a null model.
		if (sessionLink == null) {
			mNextSessionLinkContainer = null;
		} else {
			mNextSessionLinkContainer = FlowManager.getContainerAdapter(ModuleSessionLink.class)
					.toForeignKeyContainer(sessionLink);
		}
	}

    public int getCompletedSessionCount() {
        return mCompletedSessionCount;
    }

    public void setCompletedSessionCount(int completedSessionCount) {
        mCompletedSessionCount = completedSessionCount;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

     public int getSyncStatus() {
        return mSyncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        mSyncStatus = syncStatus;
    }

     public int getSyncOperation() {
        return mSyncOperation;
    }

    public void setSyncOperation(int syncOperation) {
        mSyncOperation = syncOperation;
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
