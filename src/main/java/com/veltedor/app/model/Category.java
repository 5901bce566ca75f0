package com.veltedor.app.model;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.core.model.CategoryFeaturedProgram;

/**
 * Row of the `category` table, accessed through the sync content provider. Delete, insert, update
 * and query all use the same CONTENT_URI. Id -99 is the "Browse all" row the sync adds.
 */
public class Category extends BaseProviderModel<Category> {

    public static final String NAME = "category";
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    private String mName;

    private String mDescription;

    private String mIconUrl;

    private long mLastSync;

    /**
     * Position of the category in the list; the category screen sorts on it.
     */
    private long mOrder;

    public Category() {
    }

    /**
     * Copies the stored fields from the API object. mLastSync keeps its default.
     */
    public Category(CategoryFeaturedProgram category) {
        setId(category.getId());
        setName(category.getName());
        setDescription(category.getDescription());
        setIconUrl(category.getIconUrl());
        setOrder(category.getOrder());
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

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public long getLastSync() {
        return mLastSync;
    }

    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    public long getOrder() {
        return mOrder;
    }

    void setOrder(long order) {
        mOrder = order;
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
