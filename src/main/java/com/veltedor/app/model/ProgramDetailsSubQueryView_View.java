/*
 * Reads rows of program_details_sub_query_view into ProgramDetailsSubQueryView models. The view's
 * creation text comes from the model's QUERY. Existence is tested by matching all three columns of
 * a model against the view.
 */
package com.veltedor.app.model;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ProgramDetailsSubQueryView_View
    extends ModelViewAdapter<com.veltedor.app.model.ProgramDetailsSubQueryView, com.veltedor.app.model.ProgramDetailsSubQueryView> {
  public ProgramDetailsSubQueryView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<com.veltedor.app.model.ProgramDetailsSubQueryView> getModelClass() {
    return com.veltedor.app.model.ProgramDetailsSubQueryView.class;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      com.veltedor.app.model.ProgramDetailsSubQueryView model) {
    // The program key is read from the "id" column, the column the view's select produces from
    // Program_Table.id, and a missing or NULL value becomes 0.
    int index_Id = cursor.getColumnIndex("id");
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
      model.setId(cursor.getLong(index_Id));
    } else {
      model.setId(0);
    }

    int index_ProgramSize = cursor.getColumnIndex("program_size");
    // A missing or NULL sum, for example when session sizes are NULL, becomes 0.
    if (index_ProgramSize != -1 && !cursor.isNull(index_ProgramSize)) {
      model.setProgramSize(cursor.getLong(index_ProgramSize));
    } else {
      model.setProgramSize(0);
    }

    int index_DownloadedSessions = cursor.getColumnIndex("downloaded_sessions");
    if (index_DownloadedSessions != -1 && !cursor.isNull(index_DownloadedSessions)) {
      model.setDownloadedSessions(cursor.getInt(index_DownloadedSessions));
    } else {
      model.setDownloadedSessions(0);
    }

  }

  @Override
  public final boolean exists(com.veltedor.app.model.ProgramDetailsSubQueryView model,
      DatabaseWrapper wrapper) {
    // Unlike the table adapter, this has no id shortcut, so it always runs the count query.
    return new Select(Method.count()).from(ProgramDetailsSubQueryView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      com.veltedor.app.model.ProgramDetailsSubQueryView model) {
    // All three values must match, so a model whose size or count differs from the current view
    // row returns false from exists even when its program id is present.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ProgramDetailsSubQueryView_ViewTable.id.eq(model.getId()));
    clause.and(ProgramDetailsSubQueryView_ViewTable.program_size.eq(model.getProgramSize()));
    clause.and(ProgramDetailsSubQueryView_ViewTable.downloaded_sessions.eq(model.getDownloadedSessions()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Returns only the select text built by QUERY, not a CREATE statement.
    return ProgramDetailsSubQueryView.QUERY.getQuery();
  }

  @Override
  public final com.veltedor.app.model.ProgramDetailsSubQueryView newInstance() {
    return new com.veltedor.app.model.ProgramDetailsSubQueryView();
  }

  @Override
  public final String getViewName() {
    return "program_details_sub_query_view";
  }
}
