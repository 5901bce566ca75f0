/*
 * Holds one featured program row. It is filled from the API object by the two-argument constructor
 * and is otherwise read through its getters. Apart from setLastSync, the setters are
 * package-private, so code outside this package changes a row only through that constructor or
 * setLastSync. The four URI overrides return the shared CONTENT_URI, which sends every operation
 * to the same provider table.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.core.model.CategoryFeaturedProgram;

/**
 * Row of the `featured_program` table, accessed through the sync content provider. Delete,
 * insert, update and query all use the same CONTENT_URI. The key is the category id, so a category
 * features at most one program.
 */
public class FeaturedProgram extends BaseProviderModel<FeaturedProgram> {

    /**
     * Table name, also used as the last path segment of CONTENT_URI.
     */
    public static final String NAME = "featured_program";
    /**
     * Built from the content scheme, the sync provider authority and NAME.
     */
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    /**
     * Taken from the constructor's categoryId argument, because the API object does not supply it.
     */
    private long mCategoryId;

    private long mProgramId;

    private long mProgramTypeId;

    private String mName;

    private String mDescription;

    private String mIconUrl;

    private long mLastSync;

    /**
     * Start and end dates stay as the strings the API sends. Nothing here parses or checks them.
     */
    private String mStartDate;

    private String mEndDate;

    private String mBackgroundUrl;

    /**
     * Empty constructor for code that fills the fields one at a time.
     */
    public FeaturedProgram() {
    }

    /**
     * Copies the featured program of a category from the API object. mLastSync keeps its default.
     */
    public FeaturedProgram(CategoryFeaturedProgram.FeaturedProgram featuredProgram, long categoryId) {
        setId(featuredProgram.getId());
        // Set from the caller's argument; every other field is copied from featuredProgram.
        setCategoryId(categoryId);
        setProgramId(featuredProgram.getProgramId());
        setProgramTypeId(featuredProgram.getProgramTypeId());
        setName(featuredProgram.getName());
        setDescription(featuredProgram.getDescription());
        setIconUrl(featuredProgram.getIconUrl());
        setBackgroundUrl(featuredProgram.getBackgroundUrl());
        setStartDate(featuredProgram.getStartDate());
        setEndDate(featuredProgram.getEndDate());
    }

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public long getCategoryId() {
        return mCategoryId;
    }

    void setCategoryId(long categoryId) {
        mCategoryId = categoryId;
    }

    public long getProgramId() {
        return mProgramId;
    }

    void setProgramId(long programId) {
        mProgramId = programId;
    }

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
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
     * The only public setter, so outside this package the sync time can be stamped without
     * changing the copied fields.
     */
    public void setLastSync(long lastSync) {
        mLastSync = lastSync;
    }

    public String getStartDate() {
        return mStartDate;
    }

    void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    void setBackgroundUrl(String backgroundUrl) {
        mBackgroundUrl = backgroundUrl;
    }

    /**
     * All four operations use the same URI, so they differ only in the kind of provider call.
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
