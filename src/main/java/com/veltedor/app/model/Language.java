/*
 * Language flags its active state as an int, not a boolean. Two setters write that flag, and the
 * getter returns the raw int.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Row of the `language` table, accessed through the sync content provider. Delete, insert, update
 * and query all use the same CONTENT_URI.
 */
public class Language extends BaseProviderModel<Language> {

    public static final String NAME = "language";
    /**
     * Combines the sync provider's authority with NAME. Every operation below goes through this
     * one URI.
     */
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    private String mName;

    /**
     * Holds 1 for active and 0 for inactive when set through the boolean setter. The int setter
     * stores any value unchanged.
     */
    private int mIsActive;

    private long mLastSync;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Returns the stored int, so callers compare it with 1 or 0 instead of receiving a boolean.
     */
    public int getIsActive() {
        return mIsActive;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public void setIsActive(boolean isActive) {
        mIsActive = isActive ? 1 : 0;
    }

    /**
     * Package-private, and it stores the given value as-is, with no check that it is 0 or 1.
     */
    void setIsActive(int isActive) {
        mIsActive = isActive;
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
