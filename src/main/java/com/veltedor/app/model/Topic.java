/*
 * Holds one topic row. The constructor copies id, name, description and icon from the API topic,
 * which shares the simple name Topic and is therefore written with its full package name. Only
 * setId and setLastSync are public. Name, description and icon can be changed only inside this
 * package. Each of the four URI overrides returns CONTENT_URI.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

/**
 * Row of the `topic` table, accessed through the sync content provider. Delete, insert, update
 * and query all use the same CONTENT_URI.
 */
public class Topic extends BaseProviderModel<Topic> {

    public static final String NAME = "topic";
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    private String mName;

    private String mDescription;

    private String mIconUrl;

    private long mLastSync;

    public Topic() {
    }

    /**
     * Copies the stored fields from the API object. mLastSync keeps its default.
     */
    public Topic(com.veltedor.core.model.Topic topic) {
        // The API object is read field by field; mLastSync stays 0 until setLastSync is called.
        setId(topic.getId());
        setName(topic.getName());
        setDescription(topic.getDescription());
        setIconUrl(topic.getIconUrl());
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    void setDescription(String description) {
        mDescription = description;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public long getLastSync() {
        return mLastSync;
    }

    /**
     * Public so the sync time can be set from outside the package.
     */
    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    /**
     * Delete, insert, update and query differ only in the kind of provider call, not in the URI.
     */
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
