/*
 * A read-only provider model over a SQL view that returns one row per program, with its program
 * id, the summed size of its sessions, and a count of its sessions whose offline status is 3.
 * Inner joins through modules and module-session links mean a program with no linked sessions
 * yields no row. The setters are package-private, so only code in this package, such as the view
 * adapter, fills these fields.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.util.BaseProviderModelView;

public class ProgramDetailsSubQueryView extends BaseProviderModelView<ProgramDetailsSubQueryView> {
    public static final String NAME = "program_details_sub_query_view";
    public static final Uri CONTENT_URI = ContentUtils.buildUri(
            "content://",
            "com.veltedor.app.sync.provider",
            NAME);
    /**
     * The status filter sits in the LEFT OUTER JOIN condition rather than a WHERE clause, so
     * sessions without a matching status still add to the size sum. COUNT of the joined
     * OfflineStatus id skips NULLs, so those sessions add 0 to the count. For example, sessions of
     * sizes 10, 20 and 30 with one at status 3 give program_size 60 and downloaded_sessions 1.
     */
    public static final Query QUERY = SQLite.select(Program_Table.id.withTable(),
            Method.sum(Session_Table.size.withTable())
                    .as("program_size"),
            Method.count(OfflineStatus_Table.id.withTable())
                    .as("downloaded_sessions"))
          .from(Program.class)
          .innerJoin(Module.class)
          .on(Module_Table.mProgram_id.withTable().eq(Program_Table.id.withTable()))
          .innerJoin(ModuleSessionLink.class)
          .on(ModuleSessionLink_Table.mModuleContainer_id.withTable().eq(Module_Table.id.withTable()))
          .innerJoin(Session.class)
          .on(Session_Table.id.withTable().eq(ModuleSessionLink_Table.mSessionContainer_id.withTable()))
          .leftOuterJoin(OfflineStatus.class)
          .on(ConditionGroup.clause(OfflineStatus_Table.mSessionContainer_id.withTable()
                  .eq(Session_Table.id.withTable()))
                  .and(OfflineStatus_Table.status.withTable()
                          .in(3)))
          .groupBy(Program_Table.id.withTable());

    private long mId;

    private long mProgramSize;

    private int mDownloadedSessions;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public long getProgramSize() {
        return mProgramSize;
    }

    void setProgramSize(long programSize) {
        mProgramSize = programSize;
    }

    public int getDownloadedSessions() {
        return mDownloadedSessions;
    }

    void setDownloadedSessions(int downloadedSessions) {
        mDownloadedSessions = downloadedSessions;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
