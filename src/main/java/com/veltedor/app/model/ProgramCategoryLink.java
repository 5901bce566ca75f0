/*
 * A content-provider model for one row that links a program to a category and records a last-sync
 * time. The program and category are held as foreign-key containers: the setters wrap a given
 * model, and the getters load the referenced row on demand. All four create, read, update and
 * delete URIs return the same CONTENT_URI under the sync provider authority, so every provider
 * operation on this model targets one endpoint.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class ProgramCategoryLink extends BaseProviderModel {
    public static final String NAME = "program_category_link";
    public static final Uri CONTENT_URI = ContentUtils.buildUri(
            "content://",
            "com.veltedor.app.sync.provider",
            NAME);

    private int mId;

    /**
     * Package-private so the generated adapter in this package can read and assign the container
     * directly when binding and loading rows.
     */
    ForeignKeyContainer<Program> mProgramContainer;

    ForeignKeyContainer<Category> mCategoryContainer;

    private long mLastSync;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setProgram(Program program) {
        mProgramContainer = FlowManager.getContainerAdapter(Program.class).toForeignKeyContainer(program);
    }

    public Program getProgram() {
        // Requires setProgram or a loaded row to have set the container first; a null container
        // makes this call throw NullPointerException.
        return mProgramContainer.load();
    }

    public void setCategoryId(long categoryId) {
        // Builds a Category that carries only an id, so the link can be stored by key without
        // fetching the category row.
        Category category = new Category();
        category.setId(categoryId);

        setCategory(category);
    }

    public void setCategory(Category category) {
        mCategoryContainer = FlowManager.getContainerAdapter(Category.class).toForeignKeyContainer(category);
    }

    public Category getCategory() {
        return mCategoryContainer.load();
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
