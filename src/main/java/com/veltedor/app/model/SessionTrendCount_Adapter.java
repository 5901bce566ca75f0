/*
 * Maps SessionTrendCount objects to and from the session_trending_count table. Writing goes
 * through the bindToInsert methods when the database assigns the id, and through the bindTo
 * methods when the id is included. Both bind columns in the order of the matching INSERT OR
 * REPLACE query. Reading fills a model from a cursor, and exists together with
 * getPrimaryConditionClause finds a row by id.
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

public final class SessionTrendCount_Adapter
  extends ModelAdapter<SessionTrendCount>
{
  public SessionTrendCount_Adapter(DatabaseHolder holder, DatabaseDefinition definition)
  {
    super(definition);
  }
  
  public final Class<SessionTrendCount> getModelClass()
  {
    return SessionTrendCount.class;
  }
  
  /**
   * Receives the row id the database returns after an insert, so the model learns its assigned
   * key.
   */
  public final void updateAutoIncrement(SessionTrendCount count, Number number)
  {
    count.setId(number.longValue());
  }
  
  public final Number getAutoIncrementingId(SessionTrendCount count)
  {
    return Long.valueOf(count.getId());
  }
  
  public final String getAutoIncrementingColumnName()
  {
    return "id";
  }
  
  public final IProperty[] getAllColumnProperties()
  {
    return SessionTrendCount_Table.getAllColumnProperties();
  }
  
  /**
   * Leaves out id so that SQLite's AUTOINCREMENT picks it. The session key becomes SQL NULL when
   * no session container is set.
   */
  public final void bindToInsertValues(ContentValues values, SessionTrendCount count)
  {
    values.put(SessionTrendCount_Table.trend_count.getCursorKey(), Long.valueOf(count.getTrendCount()));
    values.put(SessionTrendCount_Table.last_sync.getCursorKey(), Long.valueOf(count.getLastSync()));
    if (count.mSessionContainer != null) {
      // Only the key of the referenced Session is read from the container, so the Session itself
      // need not be loaded.
      values.put(SessionTrendCount_Table.mSessionContainer_id.getCursorKey(), Long.valueOf(count.mSessionContainer.getLngValue("id")));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
  }
  
  public final void bindToContentValues(ContentValues values, SessionTrendCount count)
  {
    values.put(SessionTrendCount_Table.id.getCursorKey(), Long.valueOf(count.getId()));
    bindToInsertValues(values, count);
  }
  
  /**
   * Positions are offset by start. With start 0 they fill placeholders 1 to 3 of
   * getInsertStatementQuery; with start 1 they fill 2 to 4 of getCompiledStatementQuery.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, SessionTrendCount count, int start)
  {
    statement.bindLong(start + 1, count.getTrendCount());
    statement.bindLong(start + 2, count.getLastSync());
    if (count.mSessionContainer != null) {
      statement.bindLong(start + 3, count.mSessionContainer.getLngValue("id"));
    } else {
      statement.bindNull(start + 3);
    }
  }
  
  public final void bindToStatement(DatabaseStatement statement, SessionTrendCount count)
  {
    // The id goes first to match the column order of getCompiledStatementQuery, which is why an
    // offset of 1 is passed next.
    statement.bindLong(1, count.getId());
    bindToInsertStatement(statement, count, 1);
  }
  
  public final String getCreationQuery()
  {
    // The foreign key takes the Session table name at call time and uses NO ACTION, so changes to
    // a session row are not cascaded to this table.
    return "CREATE TABLE IF NOT EXISTS `session_trending_count`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`trend_count` INTEGER,`last_sync` INTEGER,`mSessionContainer_id` INTEGER, FOREIGN KEY(`mSessionContainer_id`) REFERENCES " + FlowManager.getTableName(Session.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }
  
  /**
   * A column that is absent from the cursor (index -1) or NULL falls back to 0 for each numeric
   * field.
   */
  public final void loadFromCursor(Cursor cursor, SessionTrendCount count)
  {
    int index = cursor.getColumnIndex("id");
    if ((index != -1) && (!cursor.isNull(index))) {
      count.setId(cursor.getLong(index));
    } else {
      count.setId(0L);
    }
    index = cursor.getColumnIndex("trend_count");
    if ((index != -1) && (!cursor.isNull(index))) {
      count.setTrendCount(cursor.getLong(index));
    } else {
      count.setTrendCount(0L);
    }
    index = cursor.getColumnIndex("last_sync");
    if ((index != -1) && (!cursor.isNull(index))) {
      count.setLastSync(cursor.getLong(index));
    } else {
      count.setLastSync(0L);
    }
    index = cursor.getColumnIndex("mSessionContainer_id");
    if ((index != -1) && (!cursor.isNull(index)))
    {
      // Builds a key-only container for the session; the Session row is not queried here.
      ForeignKeyContainer<Session> container = new ForeignKeyContainer<>(Session.class);
      container.put("id", Long.valueOf(cursor.getLong(index)));
      count.mSessionContainer = container;
    }
  }
  
  public final boolean exists(SessionTrendCount count, DatabaseWrapper wrapper)
  {
    // An id of 0 or less means the row was never saved, and the short-circuit returns false
    // without running the COUNT query.
    return count.getId() > 0L && new Select(Method.count()).from(SessionTrendCount.class).where(getPrimaryConditionClause(count)).count(wrapper) > 0L;
  }
  
  public final ConditionGroup getPrimaryConditionClause(SessionTrendCount count)
  {
    ConditionGroup group = ConditionGroup.clause();
    group.and(SessionTrendCount_Table.id.eq(count.getId()));
    return group;
  }
  
  public final String getInsertStatementQuery()
  {
    return "INSERT OR REPLACE INTO `session_trending_count`(`trend_count`,`last_sync`,`mSessionContainer_id`) VALUES (?,?,?)";
  }
  
  public final String getCompiledStatementQuery()
  {
    return "INSERT OR REPLACE INTO `session_trending_count`(`id`,`trend_count`,`last_sync`,`mSessionContainer_id`) VALUES (?,?,?,?)";
  }
  
  public final String getTableName()
  {
    return "`session_trending_count`";
  }
  
  public final SessionTrendCount newInstance()
  {
    return new SessionTrendCount();
  }
  
  public final BaseProperty getProperty(String columnName)
  {
    return SessionTrendCount_Table.getProperty(columnName);
  }
  
  public final ConflictAction getInsertOnConflictAction()
  {
    // Matches the OR REPLACE in both insert queries, so a row with the same id is replaced rather
    // than rejected.
    return ConflictAction.REPLACE;
  }
}
