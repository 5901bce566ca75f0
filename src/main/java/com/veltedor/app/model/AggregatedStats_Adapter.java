/*
 * Maps AggregatedStats objects to and from rows of the `aggregated_stats` table for DBFlow's
 * ModelAdapter. Writes go through either ContentValues or a prepared statement. The placeholders
 * are bound in the same column order as the SQL strings returned further down. Reads copy cursor
 * columns back through the model's setters, with 0 as the fallback. SQLite assigns the id itself,
 * so insert binding leaves it out and the new row id comes back through updateAutoIncrement. Full
 * binding puts the id first and shifts the other columns by one. Existence checks and primary-key
 * lookups both match on id alone.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class AggregatedStats_Adapter extends ModelAdapter<AggregatedStats> {
  public AggregatedStats_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AggregatedStats> getModelClass() {
    return AggregatedStats.class;
  }

  @Override
  public final String getTableName() {
    return "`aggregated_stats`";
  }

  @Override
  public final void updateAutoIncrement(AggregatedStats model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AggregatedStats model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AggregatedStats_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AggregatedStats model) {
    values.put(AggregatedStats_Table.user_id.getCursorKey(), model.getUserId());
    values.put(AggregatedStats_Table.week_ending_date.getCursorKey(), model.getWeekEndingDate());
    values.put(AggregatedStats_Table.total_session_count.getCursorKey(), model.getTotalSessionCount());
    values.put(AggregatedStats_Table.total_duration_sec.getCursorKey(), model.getTotalDurationSec());
    values.put(AggregatedStats_Table.streak.getCursorKey(), model.getStreak());
    values.put(AggregatedStats_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues values, AggregatedStats model) {
    values.put(AggregatedStats_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AggregatedStats model,
      int start) {
    statement.bindLong(1 + start, model.getUserId());
    statement.bindLong(2 + start, model.getWeekEndingDate());
    statement.bindLong(3 + start, model.getTotalSessionCount());
    statement.bindLong(4 + start, model.getTotalDurationSec());
    statement.bindLong(5 + start, model.getStreak());
    statement.bindLong(6 + start, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AggregatedStats model) {
    // id takes slot 1, which is why the call below passes start 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AggregatedStats model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);
    }
    int index_weekEndingDate = cursor.getColumnIndex("week_ending_date");
    if (index_weekEndingDate != -1 && !cursor.isNull(index_weekEndingDate)) {
      model.setWeekEndingDate(cursor.getLong(index_weekEndingDate));
    } else {
      model.setWeekEndingDate(0);
    }
    int index_totalSessionCount = cursor.getColumnIndex("total_session_count");
    if (index_totalSessionCount != -1 && !cursor.isNull(index_totalSessionCount)) {
      model.setTotalSessionCount(cursor.getInt(index_totalSessionCount));
    } else {
      model.setTotalSessionCount(0);
    }
    int index_totalDurationSec = cursor.getColumnIndex("total_duration_sec");
    if (index_totalDurationSec != -1 && !cursor.isNull(index_totalDurationSec)) {
      model.setTotalDurationSec(cursor.getInt(index_totalDurationSec));
    } else {
      model.setTotalDurationSec(0);
    }
    int index_streak = cursor.getColumnIndex("streak");
    if (index_streak != -1 && !cursor.isNull(index_streak)) {
      model.setStreak(cursor.getInt(index_streak));
    } else {
      model.setStreak(0);
    }
    int index_lastSync = cursor.getColumnIndex("last_sync");
    if (index_lastSync != -1 && !cursor.isNull(index_lastSync)) {
      model.setLastSync(cursor.getLong(index_lastSync));
    } else {
      model.setLastSync(0);
    }
  }

  @Override
  public final boolean exists(AggregatedStats model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && new Select(Method.count()).from(AggregatedStats.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AggregatedStats model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AggregatedStats_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Per SQLite, the OR REPLACE in the statement overrides the table's ON CONFLICT FAIL.
    // Inserting a second row with the same user_id and week_ending_date, for example user 7 and
    // week value 100, deletes the old row and inserts a new one with a new id instead of failing.
    return "INSERT OR REPLACE INTO `aggregated_stats`(`user_id`,`week_ending_date`,`total_session_count`,`total_duration_sec`,`streak`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `aggregated_stats`(`id`,`user_id`,`week_ending_date`,`total_session_count`,`total_duration_sec`,`streak`,`last_sync`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. The UNIQUE pair allows at
    // most one row for each user_id and week_ending_date.
    return "CREATE TABLE IF NOT EXISTS `aggregated_stats`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`week_ending_date` INTEGER,`total_session_count` INTEGER,`total_duration_sec` INTEGER,`streak` INTEGER,`last_sync` INTEGER, UNIQUE(`user_id`,`week_ending_date`) ON CONFLICT FAIL);";
  }

  @Override
  public final AggregatedStats newInstance() {
    return new AggregatedStats();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return AggregatedStats_Table.getProperty(columnName);
  }
}
