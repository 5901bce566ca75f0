/*
 * Does for a ModelContainer, a keyed map of values standing in for a Stats object, what
 * Stats_Adapter does for Stats itself. It binds values for writes, fills the container from a
 * cursor and checks whether a row exists by id. Values are read through getLngValue and getValue
 * with string keys, so those keys must match the ones loadFromCursor writes. toModel turns a
 * filled container into a real Stats, and toForeignKeyContainer builds the id-only reference that
 * other models use to point at a Stats row.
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

/**
 * ModelContainer implementation for {@link Stats}.
 */
public final class Stats_Container extends ModelContainerAdapter<Stats> {

  public Stats_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    // Registers the Java type expected for each key. The foreign key entry holds a nested
    // ForeignKeyContainer, not a long.
    columnMap.put("id", long.class);
    columnMap.put("mAggregatedStatsContainer", ForeignKeyContainer.class);
    columnMap.put("date", long.class);
    columnMap.put("duration_in_sec", long.class);
    columnMap.put("average_mood_value", long.class);
    columnMap.put("last_sync", long.class);
  }

  @Override
  public final Class<Stats> getModelClass() {
    return Stats.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<Stats, ?> model) {
    {
      // The nested value is wrapped as an AggregatedStats container, and its id becomes the
      // foreign key column. When getInstance gives null, the column is written as NULL.
      ModelContainer aggregatedstatsContainer = model.getInstance(model.getValue("mAggregatedStatsContainer"), AggregatedStats.class);
      if(aggregatedstatsContainer != null) {
        values.put(Stats_Table.mAggregatedStatsContainer_id.getCursorKey(), aggregatedstatsContainer.getLngValue("id"));
      } else {
        values.putNull("`mAggregatedStatsContainer_id`");
      }
    }
    values.put(Stats_Table.date.getCursorKey(), model.getLngValue("mDate"));
    values.put(Stats_Table.duration_in_sec.getCursorKey(), model.getLngValue("mDurationInSec"));
    values.put(Stats_Table.average_mood_value.getCursorKey(), model.getLngValue("mAverageMoodValue"));
    values.put(Stats_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<Stats, ?> model) {
    // Same order as in Stats_Adapter: the id first, then the five non-id columns.
    values.put(Stats_Table.id.getCursorKey(), model.getLngValue("mId"));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Stats, ?> model, int start) {
    {
      ModelContainer aggregatedstatsContainer = model.getInstance(model.getValue("mAggregatedStatsContainer"), AggregatedStats.class);
      if(aggregatedstatsContainer != null) {
        statement.bindLong(1 + start, aggregatedstatsContainer.getLngValue("id"));
      } else {
        statement.bindNull(1 + start);
      }
    }
    statement.bindLong(2 + start, model.getLngValue("mDate"));
    statement.bindLong(3 + start, model.getLngValue("mDurationInSec"));
    statement.bindLong(4 + start, model.getLngValue("mAverageMoodValue"));
    statement.bindLong(5 + start, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<Stats, ?> model) {
    // Placeholder 1 takes the id, and start 1 moves the other five columns to placeholders 2
    // through 6, matching the six-column compiled statement.
    statement.bindLong(1 , model.getLngValue("mId"));
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ModelContainer<Stats, ?> model, DatabaseWrapper wrapper) {
      // Returns false at once for an id of 0 or less, so unsaved containers never trigger the
      // count query.
      return model.getLngValue("mId") > 0 && new Select(Method.count()).from(Stats.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
      }


  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Stats, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
      
    clause.and(Stats_Table.id.eq(model.getLngValue("mId")));
            return clause;
  }

  @Override
  public final Stats toModel(ModelContainer<Stats, ?> model) {
    // Copies each value into a new Stats. The foreign reference is wrapped in a new
    // ForeignKeyContainer only when it is present; otherwise the field stays null, and calling
    // getAggregatedStats on the result would throw.
    Stats dbStats = new Stats();

    dbStats.setId(model.getLngValue("mId"));
    ModelContainer<AggregatedStats, ?> mAggregatedStatsContainer = model.getInstance(model.getValue("mAggregatedStatsContainer"), AggregatedStats.class);
    if(mAggregatedStatsContainer != null) {
      dbStats.mAggregatedStatsContainer = new ForeignKeyContainer<>(mAggregatedStatsContainer);
    }
    dbStats.setDate(model.getLngValue("mDate"));
    dbStats.setDurationInSec(model.getLngValue("mDurationInSec"));
    dbStats.setAverageMoodValue(model.getLngValue("mAverageMoodValue"));
    dbStats.setLastSync(model.getLngValue("mLastSync"));

    return dbStats;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Stats, ?> model) {
      
    // Each column is read by name. A present, non-NULL value is stored under the field-style key;
    // otherwise putDefault is called for that entry.
    int index_mId = cursor.getColumnIndex("id");
    if(index_mId != -1 && !cursor.isNull(index_mId)) {
      model.put("mId", cursor.getLong(index_mId));
    } else {
        
      model.putDefault("id");
      
    }
      
    int index_mAggregatedStatsContainer_id = cursor.getColumnIndex("mAggregatedStatsContainer_id");
    // Only the referenced id is kept, inside a nested ForeignKeyContainer, under the same key that
    // bindToInsertValues reads.
    if(index_mAggregatedStatsContainer_id != -1 && !cursor.isNull(index_mAggregatedStatsContainer_id)) {
      ForeignKeyContainer<AggregatedStats> container = new ForeignKeyContainer<>(AggregatedStats.class);
      container.put("id", cursor.getLong(index_mAggregatedStatsContainer_id));
      model.put("mAggregatedStatsContainer", container);
    } else {
        
      model.putDefault("mAggregatedStatsContainer");
      
    }
      
    int index_mDate = cursor.getColumnIndex("date");
    if(index_mDate != -1 && !cursor.isNull(index_mDate)) {
      model.put("mDate", cursor.getLong(index_mDate));
    } else {
        
      model.putDefault("date");
      
    }
      
    int index_mDurationInSec = cursor.getColumnIndex("duration_in_sec");
    if(index_mDurationInSec != -1 && !cursor.isNull(index_mDurationInSec)) {
      model.put("mDurationInSec", cursor.getLong(index_mDurationInSec));
    } else {
        
      model.putDefault("duration_in_sec");
      
    }
      
    int index_mAverageMoodValue = cursor.getColumnIndex("average_mood_value");
    if(index_mAverageMoodValue != -1 && !cursor.isNull(index_mAverageMoodValue)) {
      model.put("mAverageMoodValue", cursor.getLong(index_mAverageMoodValue));
    } else {
        
      model.putDefault("average_mood_value");
      
    }
      
    int index_mLastSync = cursor.getColumnIndex("last_sync");
    if(index_mLastSync != -1 && !cursor.isNull(index_mLastSync)) {
      model.put("mLastSync", cursor.getLong(index_mLastSync));
    } else {
        
      model.putDefault("last_sync");
      
    }
  }

  @Override
  public final ForeignKeyContainer<Stats> toForeignKeyContainer(Stats model) {
    ForeignKeyContainer<Stats> foreignKeyContainer = new ForeignKeyContainer<>(Stats.class);
    
    // Only the primary key is copied, which is enough for another row to reference this Stats
    // through its foreign key column.
    foreignKeyContainer.put(Stats_Table.id, model.getId());
    
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    return "`stats`";
  }
}
