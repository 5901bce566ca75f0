/*
 * Does the same table mapping as AggregatedStats_Adapter, but for a ModelContainer, which holds
 * the values in a string-keyed store instead of a typed object. Values are read and written under
 * the model's field names (mId, mUserId, and so on), while columnMap records each SQL column name
 * with its Java type. toModel copies a container into a fresh AggregatedStats, and
 * toForeignKeyContainer goes the other way, carrying only the id. The binding order and the
 * id-first shift match the adapter's SQL strings, so changing a column means editing both classes.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class AggregatedStats_Container extends ModelContainerAdapter<AggregatedStats> {
  public AggregatedStats_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    // Records each column's Java type, long or int, keyed by column name rather than field name.
    columnMap.put("id", long.class);
    columnMap.put("user_id", long.class);
    columnMap.put("week_ending_date", long.class);
    columnMap.put("total_session_count", int.class);
    columnMap.put("total_duration_sec", int.class);
    columnMap.put("streak", int.class);
    columnMap.put("last_sync", long.class);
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
  public final void bindToInsertValues(ContentValues values, ModelContainer<AggregatedStats, ?> model) {
    values.put(AggregatedStats_Table.user_id.getCursorKey(), model.getLngValue("mUserId"));
    values.put(AggregatedStats_Table.week_ending_date.getCursorKey(), model.getLngValue("mWeekEndingDate"));
    values.put(AggregatedStats_Table.total_session_count.getCursorKey(), model.getIntValue("mTotalSessionCount"));
    values.put(AggregatedStats_Table.total_duration_sec.getCursorKey(), model.getIntValue("mTotalDurationSec"));
    values.put(AggregatedStats_Table.streak.getCursorKey(), model.getIntValue("mStreak"));
    values.put(AggregatedStats_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<AggregatedStats, ?> model) {
    // Puts id first, then the six values shared with insert binding, the same order as the
    // adapter's compiled statement.
    values.put(AggregatedStats_Table.id.getCursorKey(), model.getLngValue("mId"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<AggregatedStats, ?> model, int start) {
    statement.bindLong(1 + start, model.getLngValue("mUserId"));
    statement.bindLong(2 + start, model.getLngValue("mWeekEndingDate"));
    statement.bindLong(3 + start, model.getIntValue("mTotalSessionCount"));
    statement.bindLong(4 + start, model.getIntValue("mTotalDurationSec"));
    statement.bindLong(5 + start, model.getIntValue("mStreak"));
    statement.bindLong(6 + start, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<AggregatedStats, ?> model) {
    // id in slot 1, then the rest shifted by one.
    statement.bindLong(1, model.getLngValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<AggregatedStats, ?> model, DatabaseWrapper wrapper) {
    // A container whose mId is 0 or negative is reported absent without a query; otherwise the
    // rows matching mId are counted.
    return model.getLngValue("mId") > 0 && new Select(Method.count()).from(AggregatedStats.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<AggregatedStats, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AggregatedStats_Table.id.eq(model.getLngValue("mId")));
    return clause;
  }

  @Override
  public final AggregatedStats toModel(ModelContainer<AggregatedStats, ?> container) {
    AggregatedStats model = new AggregatedStats();
    model.setId(container.getLngValue("mId"));
    model.setUserId(container.getLngValue("mUserId"));
    model.setWeekEndingDate(container.getLngValue("mWeekEndingDate"));
    model.setTotalSessionCount(container.getIntValue("mTotalSessionCount"));
    model.setTotalDurationSec(container.getIntValue("mTotalDurationSec"));
    model.setStreak(container.getIntValue("mStreak"));
    model.setLastSync(container.getLngValue("mLastSync"));
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<AggregatedStats, ?> container) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      container.put("mId", cursor.getLong(index_id));
    } else {
      container.putDefault("id");
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      container.put("mUserId", cursor.getLong(index_userId));
    } else {
      container.putDefault("user_id");
    }
    int index_weekEndingDate = cursor.getColumnIndex("week_ending_date");
    if (index_weekEndingDate != -1 && !cursor.isNull(index_weekEndingDate)) {
      container.put("mWeekEndingDate", cursor.getLong(index_weekEndingDate));
    } else {
      container.putDefault("week_ending_date");
    }
    int index_totalSessionCount = cursor.getColumnIndex("total_session_count");
    if (index_totalSessionCount != -1 && !cursor.isNull(index_totalSessionCount)) {
      container.put("mTotalSessionCount", cursor.getInt(index_totalSessionCount));
    } else {
      container.putDefault("total_session_count");
    }
    int index_totalDurationSec = cursor.getColumnIndex("total_duration_sec");
    if (index_totalDurationSec != -1 && !cursor.isNull(index_totalDurationSec)) {
      container.put("mTotalDurationSec", cursor.getInt(index_totalDurationSec));
    } else {
      container.putDefault("total_duration_sec");
    }
    int index_streak = cursor.getColumnIndex("streak");
    if (index_streak != -1 && !cursor.isNull(index_streak)) {
      container.put("mStreak", cursor.getInt(index_streak));
    } else {
      container.putDefault("streak");
    }
    int index_lastSync = cursor.getColumnIndex("last_sync");
    if (index_lastSync != -1 && !cursor.isNull(index_lastSync)) {
      container.put("mLastSync", cursor.getLong(index_lastSync));
    } else {
      container.putDefault("last_sync");
    }
  }

  @Override
  public final ForeignKeyContainer<AggregatedStats> toForeignKeyContainer(
      AggregatedStats model) {
    ForeignKeyContainer<AggregatedStats> foreignKeyContainer = new ForeignKeyContainer<AggregatedStats>(AggregatedStats.class);
    foreignKeyContainer.put(AggregatedStats_Table.id, model.getId());
    return foreignKeyContainer;
  }
}
