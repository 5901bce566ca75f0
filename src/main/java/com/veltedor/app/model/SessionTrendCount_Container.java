/*
 * Performs the same table mapping as the model adapter, but on a ModelContainer, a keyed map of
 * field values, instead of a SessionTrendCount object. Binding reads values under the model's
 * field names (mId, mTrendCount, mLastSync, mSessionContainer) and writes them to the table's
 * column names. Cursor loading fills the container, and toModel copies it into a new
 * SessionTrendCount. The session reference is kept as a nested container that holds only the
 * Session id.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SessionTrendCount_Container
  extends ModelContainerAdapter<SessionTrendCount>
{
  public SessionTrendCount_Container(DatabaseHolder holder, DatabaseDefinition definition)
  {
    super(definition);
    // Declares the value type of each entry; the session entry is a nested container rather than a
    // long.
    this.columnMap.put("id", Long.TYPE);
    this.columnMap.put("trend_count", Long.TYPE);
    this.columnMap.put("last_sync", Long.TYPE);
    this.columnMap.put("mSessionContainer", ForeignKeyContainer.class);
  }
  
  public final Class<SessionTrendCount> getModelClass()
  {
    return SessionTrendCount.class;
  }
  
  public final void bindToInsertValues(ContentValues values, ModelContainer<SessionTrendCount, ?> container)
  {
    values.put(SessionTrendCount_Table.trend_count.getCursorKey(), Long.valueOf(container.getLngValue("mTrendCount")));
    values.put(SessionTrendCount_Table.last_sync.getCursorKey(), Long.valueOf(container.getLngValue("mLastSync")));
    // Wraps the stored session value as a Session container so its id can be read. A null result
    // binds SQL NULL instead.
    ModelContainer sessionContainer = container.getInstance(container.getValue("mSessionContainer"), Session.class);
    if (sessionContainer != null) {
      values.put(SessionTrendCount_Table.mSessionContainer_id.getCursorKey(), Long.valueOf(sessionContainer.getLngValue("id")));
    } else {
      values.putNull("`mSessionContainer_id`");
    }
  }
  
  public final void bindToContentValues(ContentValues values, ModelContainer<SessionTrendCount, ?> container)
  {
    values.put(SessionTrendCount_Table.id.getCursorKey(), Long.valueOf(container.getLngValue("mId")));
    bindToInsertValues(values, container);
  }
  
  /**
   * Uses the same placeholder layout as the model adapter. Start 0 fills 1 to 3 of the insert
   * query, and start 1 fills 2 to 4 after the id.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<SessionTrendCount, ?> container, int start)
  {
    statement.bindLong(start + 1, container.getLngValue("mTrendCount"));
    statement.bindLong(start + 2, container.getLngValue("mLastSync"));
    ModelContainer sessionContainer = container.getInstance(container.getValue("mSessionContainer"), Session.class);
    if (sessionContainer != null) {
      statement.bindLong(start + 3, sessionContainer.getLngValue("id"));
    } else {
      statement.bindNull(start + 3);
    }
  }
  
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<SessionTrendCount, ?> container)
  {
    // The id takes the first placeholder, so the remaining values start from an offset of 1.
    statement.bindLong(1, container.getLngValue("mId"));
    bindToInsertStatement(statement, container, 1);
  }
  
  public final String getTableName()
  {
    return "`session_trending_count`";
  }
  
  public final boolean exists(ModelContainer<SessionTrendCount, ?> container, DatabaseWrapper wrapper)
  {
    // Skips the COUNT query when mId is 0 or less, since such a container has no saved row.
    return container.getLngValue("mId") > 0L && new Select(Method.count()).from(SessionTrendCount.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0L;
  }
  
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<SessionTrendCount, ?> container)
  {
    ConditionGroup group = ConditionGroup.clause();
    group.and(SessionTrendCount_Table.id.eq(container.getLngValue("mId")));
    return group;
  }
  
  /**
   * Produces a detached model. The session link is carried over as a foreign-key container
   * wrapping the nested one, so no Session is loaded.
   */
  public final SessionTrendCount toModel(ModelContainer<SessionTrendCount, ?> container)
  {
    SessionTrendCount count = new SessionTrendCount();
    count.setId(container.getLngValue("mId"));
    count.setTrendCount(container.getLngValue("mTrendCount"));
    count.setLastSync(container.getLngValue("mLastSync"));
    BaseModelContainer sessionContainer = container.getInstance(container.getValue("mSessionContainer"), Session.class);
    if (sessionContainer != null) {
      count.mSessionContainer = new ForeignKeyContainer<>(sessionContainer);
    }
    return count;
  }
  
  /**
   * Values read from the cursor go under the field names that the bind methods read back. A
   * missing or NULL column gets putDefault instead.
   */
  public final void loadFromCursor(Cursor cursor, ModelContainer<SessionTrendCount, ?> container)
  {
    int index = cursor.getColumnIndex("id");
    if ((index != -1) && (!cursor.isNull(index))) {
      container.put("mId", Long.valueOf(cursor.getLong(index)));
    } else {
      container.putDefault("id");
    }
    index = cursor.getColumnIndex("trend_count");
    if ((index != -1) && (!cursor.isNull(index))) {
      container.put("mTrendCount", Long.valueOf(cursor.getLong(index)));
    } else {
      container.putDefault("trend_count");
    }
    index = cursor.getColumnIndex("last_sync");
    if ((index != -1) && (!cursor.isNull(index))) {
      container.put("mLastSync", Long.valueOf(cursor.getLong(index)));
    } else {
      container.putDefault("last_sync");
    }
    index = cursor.getColumnIndex("mSessionContainer_id");
    if ((index != -1) && (!cursor.isNull(index)))
    {
      ForeignKeyContainer<Session> sessionContainer = new ForeignKeyContainer<>(Session.class);
      sessionContainer.put("id", Long.valueOf(cursor.getLong(index)));
      container.put("mSessionContainer", sessionContainer);
      // Returns early so the default below applies only when the session key is absent or NULL.
      return;
    }
    container.putDefault("mSessionContainer");
  }
  
  /**
   * The resulting container holds only the id, which is enough to reference this row from another
   * table.
   */
  public final ForeignKeyContainer<SessionTrendCount> toForeignKeyContainer(SessionTrendCount count)
  {
    ForeignKeyContainer<SessionTrendCount> foreignKeyContainer = new ForeignKeyContainer<>(SessionTrendCount.class);
    foreignKeyContainer.put(SessionTrendCount_Table.id, Long.valueOf(count.getId()));
    return foreignKeyContainer;
  }
}
