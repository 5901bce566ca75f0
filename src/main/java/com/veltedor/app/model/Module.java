package com.veltedor.app.model;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Row of the `module` table, accessed through the sync content provider. Delete, insert, update
 * and query all use the same CONTENT_URI. The program is held as a whole object; only its id is
 * stored, in the mProgram_id column.
 */
public class Module extends BaseProviderModel<Module> {

    public static final String NAME = "module";
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    private String mTitle;

    private String mDescription;

    /**
     * Position of the module within its program.
     */
    private int mOrder;

    private Program mProgram;

    private long mLastSync;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    Program getProgram() {
        return mProgram;
    }

    void setProgram(Program program) {
        mProgram = program;
    }

    public long getLastSync() {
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
