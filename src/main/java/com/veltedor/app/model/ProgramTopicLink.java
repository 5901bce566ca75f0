/*
 * Holds one link row between a program and a topic as a provider-backed model; the insert, update,
 * delete and query URIs all return the same table URI. The program and topic are kept in
 * foreign-key containers that hold only the linked row's key values. Setting a link therefore
 * stores ids, and reading one loads the full model on demand.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

public class ProgramTopicLink extends BaseProviderModel {

    public static final String NAME = "program_topic_link";

    /**
     * Built from the content scheme, the sync provider authority and the table name; the provider
     * serving this table must answer to that authority.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

    private int mId;

    /**
     * Package-private so the adapter can read and assign them directly; the adapter binds the
     * value each holds under "id" as the key column.
     */
    ForeignKeyContainer<Program> mProgramContainer;
    ForeignKeyContainer<Topic> mTopicContainer;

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
        return mProgramContainer.load();
    }

    /**
     * Links by id alone: the temporary Topic carries only its id, which is all the container
     * keeps, so no Topic row has to be loaded first.
     */
    public void setTopicId(long topicId) {
        Topic topic = new Topic();
        topic.setId(topicId);
        setTopic(topic);
    }

    public void setTopic(Topic topic) {
        mTopicContainer = FlowManager.getContainerAdapter(Topic.class).toForeignKeyContainer(topic);
    }

    /**
     * The container stays null until setTopic or setTopicId runs, or a cursor row with a non-NULL
     * topic id is loaded.
     */
    public Topic getTopic() {
        return mTopicContainer.load();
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
