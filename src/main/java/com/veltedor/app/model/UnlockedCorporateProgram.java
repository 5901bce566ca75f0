package com.veltedor.app.model;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Row of the `unlocked_corporate_program` table: a member's access to a corporate program until
 * an expiry time. Accessed through the sync content provider; delete, insert, update and query all
 * use the same CONTENT_URI. The id is assigned by the database on insert.
 */
public class UnlockedCorporateProgram extends BaseProviderModel<UnlockedCorporateProgram> {

    public static final String NAME = "unlocked_corporate_program";
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private int mId;

    private long mUserId;

    /**
     * Holds only the program id. It is package-private because the generated adapter and
     * container read and write it directly.
     */
    ForeignKeyContainer<Program> mProgramContainer;

    private long mExpiryDate;

    private long mLastSync;

    int getId() {
        return mId;
    }

    void setId(int id) {
        mId = id;
    }

    long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    /**
     * A Program carrying only the id is enough to build the container, so the access row can be
     * made without loading the program.
     */
    public void setProgram(long programId) {
        Program program = new Program();
        program.setId(programId);
        mProgramContainer = FlowManager.getContainerAdapter(Program.class).toForeignKeyContainer(program);
    }

    long getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        mExpiryDate = expiryDate;
    }

    long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    @Override
    public android.net.Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public android.net.Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public android.net.Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public android.net.Uri getQueryUri() {
        return CONTENT_URI;
    }
}
