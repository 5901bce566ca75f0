/*
 * Does the same table mapping as Topic_Adapter, but for DBFlow model containers, which hold a
 * Topic's values in a map keyed by name instead of in a Topic object. The constructor registers
 * each column's Java type in columnMap. The bind methods read values back with getLngValue and
 * getStringValue, loadFromCursor fills the map from a query row, and toModel turns a filled
 * container into a Topic. Values are read under the keys id, mName, mDescription, mIconUrl and
 * mLastSync, so a container passed to the bind methods or to toModel must be filled under those
 * names.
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

public final class Topic_Container extends ModelContainerAdapter<Topic> {

  public Topic_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition_Legacy) {
    // Types are keyed by column name: long for the two numeric columns and String for the three
    // text columns.
    super(databaseDefinition_Legacy);
    columnMap.put("id", long.class);
    columnMap.put("name", String.class);
    columnMap.put("description", String.class);
    columnMap.put("icon_url", String.class);
    columnMap.put("last_sync", long.class);
  }

  @Override
  public final Class<Topic> getModelClass() {
    return Topic.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<Topic, ?> model) {
    // id is read under the key "id", while the other fields use their m-prefixed keys.
    values.put(Topic_Table.id.getCursorKey(), model.getLngValue("id"));

    // A null string is bound as an explicit NULL, so the row's previous value is cleared.
    String mName = model.getStringValue("mName");
    if (mName != null) {
      values.put(Topic_Table.name.getCursorKey(), mName);
    } else {
      values.putNull(Topic_Table.name.getCursorKey());
    }

    String mDescription = model.getStringValue("mDescription");
    if (mDescription != null) {
      values.put(Topic_Table.description.getCursorKey(), mDescription);
    } else {
      values.putNull(Topic_Table.description.getCursorKey());
    }

    String mIconUrl = model.getStringValue("mIconUrl");
    if (mIconUrl != null) {
      values.put(Topic_Table.icon_url.getCursorKey(), mIconUrl);
    } else {
      values.putNull(Topic_Table.icon_url.getCursorKey());
    }

    values.put(Topic_Table.last_sync.getCursorKey(), model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<Topic, ?> model) {
    bindToInsertValues(values, model);
  }

  /**
   * Same layout as the insert statement in Topic_Adapter. With start 0, the values fill
   * placeholders 1 to 5 as id, name, description, icon_url, last_sync.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Topic, ?> model, int start) {
    statement.bindLong(start + 1, model.getLngValue("id"));

    String mName = model.getStringValue("mName");
    if (mName != null) {
      statement.bindString(start + 2, mName);
    } else {
      statement.bindNull(start + 2);
    }

    String mDescription = model.getStringValue("mDescription");
    if (mDescription != null) {
      statement.bindString(start + 3, mDescription);
    } else {
      statement.bindNull(start + 3);
    }

    String mIconUrl = model.getStringValue("mIconUrl");
    if (mIconUrl != null) {
      statement.bindString(start + 4, mIconUrl);
    } else {
      statement.bindNull(start + 4);
    }

    statement.bindLong(start + 5, model.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<Topic, ?> model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Topic, ?> model, DatabaseWrapper wrapper) {
    // True when at least one `topic` row has the container's id.
    return new Select(Method.count()).from(Topic.class).where(getPrimaryConditionClause(model)).
        count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Topic, ?> model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Topic_Table.id.eq(model.getLngValue("id")));
    return clause;
  }

  /**
   * Builds a new Topic rather than reusing one. It copies the five values under the same keys the
   * bind methods read.
   */
  @Override
  public final Topic toModel(ModelContainer<Topic, ?> model) {
    Topic topic = new Topic();
    topic.setId(model.getLngValue("id"));
    topic.setName(model.getStringValue("mName"));
    topic.setDescription(model.getStringValue("mDescription"));
    topic.setIconUrl(model.getStringValue("mIconUrl"));
    topic.setLastSync(model.getLngValue("mLastSync"));
    return topic;
  }

  /**
   * Each column is looked up by name. A column that is missing or NULL leads to a putDefault call
   * instead of a cursor read.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Topic, ?> model) {
    int index  = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.put("id", cursor.getLong(index));
    } else {
      model.putDefault("id");
    }

    index  = cursor.getColumnIndex("name");
    if (index != -1 && !cursor.isNull(index)) {
      model.put("mName", cursor.getString(index));
    } else {
      model.putDefault("name");
    }

    index  = cursor.getColumnIndex("description");
    if (index != -1 && !cursor.isNull(index)) {
      model.put("mDescription", cursor.getString(index));
    } else {
      model.putDefault("description");
    }

    index  = cursor.getColumnIndex("icon_url");
    if (index != -1 && !cursor.isNull(index)) {
      model.put("mIconUrl", cursor.getString(index));
    } else {
      model.putDefault("icon_url");
    }

    index  = cursor.getColumnIndex("last_sync");
    if (index != -1 && !cursor.isNull(index)) {
      model.put("mLastSync", cursor.getLong(index));
    } else {
      model.putDefault("last_sync");
    }
  }

  /**
   * Only the primary key goes into the foreign-key container. That is enough for a row in another
   * table to reference this topic by id.
   */
  @Override
  public final ForeignKeyContainer<Topic> toForeignKeyContainer(Topic model) {
    ForeignKeyContainer<Topic> foreignKeyContainer = new ForeignKeyContainer<>(Topic.class);
    foreignKeyContainer.put(Topic_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name so it can be placed directly into SQL text.
    return "`topic`";
  }
}
