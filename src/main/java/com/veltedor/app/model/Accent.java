/*
 * Represents one accent row exposed through the sync content provider, with an id, a name, an
 * active flag stored as an integer, a reference to a Language and a last-sync value. The Language
 * is held as a ForeignKeyContainer that keeps only the key columns until getLanguage() loads the
 * full object. Accent_Adapter and Accent_Container in the same package read and write the
 * container field directly. Insert, update, delete and query all use the same CONTENT_URI.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class Accent extends BaseProviderModel<Accent> {

    public static final String NAME = "accent";
    public static final android.net.Uri CONTENT_URI =
            ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private long mId;

    private String mName;

    /**
     * Kept as an int so it can be bound as an INTEGER column; the boolean setter stores true as 1
     * and false as 0.
     */
    private int mIsActive;

    /**
     * Package-private so the generated adapters can read and replace it without loading the
     * referenced Language.
     */
    ForeignKeyContainer<Language> mLanguageContainer;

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

    public int getIsActive() {
        return mIsActive;
    }

    public void setIsActive(boolean isActive) {
        mIsActive = isActive ? 1 : 0;
    }

    /**
     * Copies a raw column value unchanged, so a stored 5 stays 5 instead of being folded to 1.
     */
    void setIsActive(int isActive) {
        mIsActive = isActive;
    }

    ForeignKeyContainer<Language> getLanguageContainer() {
        return mLanguageContainer;
    }

    void setLanguageContainer(ForeignKeyContainer<Language> languageContainer) {
        mLanguageContainer = languageContainer;
    }

    /**
     * Resolves the reference through the container on each call and returns null when no reference
     * is set.
     */
    public Language getLanguage() {
        return mLanguageContainer != null ? mLanguageContainer.load() : null;
    }

    /**
     * Replaces any existing reference with a container built from the given Language by its
     * registered container adapter.
     */
    public void setLanguage(Language language) {
        mLanguageContainer = FlowManager.getContainerAdapter(Language.class).toForeignKeyContainer(language);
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
