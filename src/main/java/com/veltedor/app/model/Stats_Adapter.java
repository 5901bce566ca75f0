/*
 * Maps Stats objects to the stats table and back. It creates the table, binds field values into
 * ContentValues or compiled statements for writes, and fills a Stats from a query cursor.
 * bindToInsertValues and bindToInsertStatement bind the five non-id columns; the id-carrying
 * variants bind the id first and then delegate to them, so the column order here must match both
 * INSERT queries. All writes use INSERT OR REPLACE, and exists checks the id before running its
 * count query.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Loads {@link Stats} rows from the database and writes them into it.
 */
public final class Stats_Adapter extends ModelAdapter<Stats> {
  public Stats_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Stats> getModelClass() {
    return Stats.class;
  }

  @Override
  public final void updateAutoIncrement(Stats model, Number id) {
      
    // Called after an insert with the row id SQLite assigned. Copying it back lets later updates
    // and exists checks target that row.
    model.setId(id.longValue());
    
  }

  @Override
  public final Number getAutoIncrementingId(Stats model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Stats_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Stats model) {
    // Without a container, the foreign key column is written as NULL rather than left out.
    if (model.mAggregatedStatsContainer != null) {
        values.put(Stats_Table.mAggregatedStatsContainer_id.getCursorKey(), model.mAggregatedStatsContainer.getLngValue("id"));
    } else {
    values.putNull("`mAggregatedStatsContainer_id`");
    }
      
    values.put(Stats_Table.date.getCursorKey(), model.getDate());
      
    values.put(Stats_Table.duration_in_sec.getCursorKey(), model.getDurationInSec());
      
    values.put(Stats_Table.average_mood_value.getCursorKey(), model.getAverageMoodValue());
      
    values.put(Stats_Table.last_sync.getCursorKey(), model.getLastSync());
    
  }

  @Override
  public final void bindToContentValues(ContentValues values, Stats model) {
      
    // The id goes first and the shared non-id columns follow, matching the column list of
    // getCompiledStatementQuery.
    values.put(Stats_Table.id.getCursorKey(), model.getId());
    
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Stats model, int start) {
    if (model.mAggregatedStatsContainer != null) {
      statement.bindLong(1 + start, model.mAggregatedStatsContainer.getLngValue("id"));
    } else {
    statement.bindNull(1 + start);
    }
      
    statement.bindLong(2 + start, model.getDate());
      
    statement.bindLong(3 + start, model.getDurationInSec());
      
    statement.bindLong(4 + start, model.getAverageMoodValue());
      
    statement.bindLong(5 + start, model.getLastSync());
    
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Stats model) {
      
    // The id takes placeholder 1, and start 1 shifts the other five columns to placeholders 2
    // through 6. With start 0, as used for getInsertStatementQuery, they take placeholders 1
    // through 5.
    statement.bindLong(1 , model.getId());
    
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getCreationQuery() {
    // The UNIQUE pair (aggregated stats id, date) allows one row per aggregate per date. The
    // statement-level OR REPLACE in the insert queries overrides this ON CONFLICT FAIL, so a
    // duplicate pair replaces the older row instead of failing.
    return "CREATE TABLE IF NOT EXISTS `stats`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`mAggregatedStatsContainer_id` INTEGER,`date` INTEGER,`duration_in_sec` INTEGER,`average_mood_value` INTEGER,`last_sync` INTEGER, UNIQUE(`mAggregatedStatsContainer_id`,`date`) ON CONFLICT FAIL, FOREIGN KEY(`mAggregatedStatsContainer_id`) REFERENCES " + FlowManager.getTableName(AggregatedStats.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Stats model) {
      
    int index_id = cursor.getColumnIndex("id");
    // Each column is looked up by name. If it is missing from the cursor's projection (index -1)
    // or holds NULL, the field is set to 0 instead.
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
        
      model.setId(0);
      
    }
      
    int index_mAggregatedStatsContainer_id = cursor.getColumnIndex("mAggregatedStatsContainer_id");
    // Only the referenced id is stored here; the AggregatedStats row itself is loaded later by
    // getAggregatedStats. When the column is missing or NULL, the field keeps whatever value it
    // held before.
    if(index_mAggregatedStatsContainer_id != -1 && !cursor.isNull(index_mAggregatedStatsContainer_id)) {
      ForeignKeyContainer<AggregatedStats> container = new ForeignKeyContainer<>(AggregatedStats.class);
      container.put("id", cursor.getLong(index_mAggregatedStatsContainer_id));
      model.mAggregatedStatsContainer = container;
    }
      
    int index_date = cursor.getColumnIndex("date");
    if(index_date != -1 && !cursor.isNull(index_date)) {
      model.setDate(cursor.getLong(index_date));
    } else {
        
      model.setDate(0);
      
    }
      
    int index_duration_in_sec = cursor.getColumnIndex("duration_in_sec");
    if(index_duration_in_sec != -1 && !cursor.isNull(index_duration_in_sec)) {
      model.setDurationInSec(cursor.getLong(index_duration_in_sec));
    } else {
        
      model.setDurationInSec(0);
      
    }
      
    int index_average_mood_value = cursor.getColumnIndex("average_mood_value");
    if(index_average_mood_value != -1 && !cursor.isNull(index_average_mood_value)) {
      model.setAverageMoodValue(cursor.getLong(index_average_mood_value));
    } else {
        
      model.setAverageMoodValue(0);
      
    }
      
    int index_last_sync = cursor.getColumnIndex("last_sync");
    if(index_last_sync != -1 && !cursor.isNull(index_last_sync)) {
      model.setLastSync(cursor.getLong(index_last_sync));
    } else {
        
      model.setLastSync(0);
      
    }
    
  }

  @Override
  public final boolean exists(Stats model, DatabaseWrapper wrapper) {
      // An id of 0 or less means the row has not been saved yet, so the count query runs only for
      // positive ids.
      return model.getId() > 0 && new Select(Method.count()).from(Stats.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
      }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Stats model) {
    ConditionGroup clause = ConditionGroup.clause();
      
    clause.and(Stats_Table.id.eq(model.getId()));
            return clause;
  }

  @Override
  public final Stats newInstance() {
    return new Stats();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Stats_Table.getProperty(name);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the OR REPLACE used in both insert queries below.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `stats`(`id`,`mAggregatedStatsContainer_id`,`date`,`duration_in_sec`,`average_mood_value`,`last_sync`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `stats`(`mAggregatedStatsContainer_id`,`date`,`duration_in_sec`,`average_mood_value`,`last_sync`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`stats`";
  }
}
