/*
 * Row of a database view that lists each accent together with the id of a program it is linked to.
 * QUERY joins Accent to program_accent_link on the accent id. An accent linked to several programs
 * therefore appears once per program, and an accent with no link does not appear. Rows are read
 * through the sync content provider at CONTENT_URI.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;
import com.veltedor.app.util.DBFlowPropertiesBuilder;

public class ProgramAccentsView extends BaseProviderModelView<ProgramAccentsView> {

    public static final String NAME = "program_accents_view";

    public static final Uri CONTENT_URI = ContentUtils.buildUri(
            "content://", "com.veltedor.app.sync.provider", NAME);

    public static final Query QUERY = SQLite.select(DBFlowPropertiesBuilder.newInstance()
            .addProperties(Accent_Table.getAllColumnProperties(), true)
            .addProperty(ProgramAccentLink_Table.mProgramContainer_id.as("program_id"))
            .build())
            .from(Accent.class)
            .innerJoin(ProgramAccentLink.class)
            .on(ProgramAccentLink_Table.mAccentContainer_id.eq(Accent_Table.id));

    private long mId;

    private String mName;

    private long mProgramId;


    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    @SuppressWarnings("WeakerAccess")
    public String getName() {
        return mName;
    }

    void setName(String name) {
        mName = name;
    }

    @SuppressWarnings("WeakerAccess")
    public long getProgramId() {
        return mProgramId;
    }

    void setProgramId(long programId) {
        this.mProgramId = programId;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
