/*
 * Connects ProgramAccentsView to DBFlow. It creates the view from ProgramAccentsView.QUERY, fills
 * model objects from cursor rows by column name, and tests whether a row exists. The view has no
 * key column, so a row is identified by its three values taken together.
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

public final class ProgramAccentsView_View extends
        ModelViewAdapter<ProgramAccentsView, ProgramAccentsView> {
  /**
   * Creates an instance of {@link ProgramAccentsView_View}
   */
  public ProgramAccentsView_View(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ProgramAccentsView model) {
    // Columns are looked up by name, so the view's select list has to produce id, name and
    // program_id; a missing or NULL column falls back to 0 or null.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexprogram_id = cursor.getColumnIndex("program_id");
    if (indexprogram_id != -1 && !cursor.isNull(indexprogram_id)) {
      model.setProgramId(cursor.getLong(indexprogram_id));
    } else {
      model.setProgramId(0);
    }
  }

  @Override
  public final boolean exists(ProgramAccentsView model, DatabaseWrapper wrapper) {
      // Counts view rows that are equal on id, name and program_id; unlike the link table, there
      // is no id > 0 shortcut.
      return new Select(Method.count()).from(ProgramAccentsView.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;

  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ProgramAccentsView model) {
    ConditionGroup clause = ConditionGroup.clause();
          clause.and(ProgramAccentsView_ViewTable.id.eq(model.getId()));
          clause.and(ProgramAccentsView_ViewTable.name.eq(model.getName()));
          clause.and(ProgramAccentsView_ViewTable.program_id.eq(model.getProgramId()));

    return clause;
  }

  @Override
  public final Class<ProgramAccentsView> getModelClass() {
    return ProgramAccentsView.class;
  }

  @Override
  public final String getCreationQuery() {
    // The view's SQL body is the text of QUERY, so changing QUERY changes the view's columns.
    return ProgramAccentsView.QUERY.getQuery();
  }

  @Override
  public final ProgramAccentsView newInstance() {
    return new ProgramAccentsView();
  }

  @Override
  public final String getViewName() {
    // This is the same string as ProgramAccentsView.NAME and
    // ProgramAccentsView_ViewTable.VIEW_NAME.
    return "program_accents_view";
  }
}
