/*
 * Represents one link row that joins a Program to an Accent and carries a last-sync timestamp,
 * served through the sync content provider. Both ends are held as foreign-key containers, so the
 * row stores only the referenced ids and the full rows are loaded on demand by the getters. Query,
 * insert, update and delete all target the same CONTENT_URI.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class ProgramAccentLink extends BaseProviderModel {

    public static final String NAME = "program_accent_link";

    /**
     * Built from the provider authority and the table name, so it points at the
     * program_accent_link path.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);


    private int mId;

    /**
     * Package-private so the adapter classes in this package can read and assign it directly.
     */
    ForeignKeyContainer<Program> mProgramContainer;

    ForeignKeyContainer<Accent> mAccentContainer;

    private long mLastSync;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Program getProgram() {
        return mProgramContainer.load();
    }

    public void setProgram(Program program) {
        mProgramContainer = FlowManager.getContainerAdapter(Program.class).toForeignKeyContainer(program);
    }

    public Accent getAccent() {
        return mAccentContainer.load();
    }

    public void setAccent(Accent accent) {
        mAccentContainer = FlowManager.getContainerAdapter(Accent.class).toForeignKeyContainer(accent);
    }

    /**
     * Sets the link from an accent id alone; the placeholder Accent carries only its id, which is
     * all the container keeps.
     */
    public void setAccentById(long accentId) {
        Accent accent = new Accent();
        accent.setId(accentId);
        setAccent(accent);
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
