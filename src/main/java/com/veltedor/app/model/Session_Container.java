/*
 * Performs the same mapping as Session_Adapter, but for ModelContainer objects, which hold values
 * by string key instead of through Session's fields. The write methods read each value from the
 * container and either put it into ContentValues or bind it to the eleven insert placeholders, in
 * the adapter's column order. loadFromCursor copies cursor columns into the container, and toModel
 * turns a container into a new Session. The primary key is id here too; exists and the foreign key
 * container both use it.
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

public final class Session_Container extends ModelContainerAdapter<Session> {

  /**
   * columnMap records each column name together with its Java type. duration_seconds is int and
   * every other numeric column is long, matching the getters used by the write methods below.
   */
  public Session_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    columnMap.put("id", long.class);
    columnMap.put("title", String.class);
    columnMap.put("description", String.class);
    columnMap.put("duration_seconds", int.class);
    columnMap.put("language_id", long.class);
    columnMap.put("accent_id", long.class);
    columnMap.put("session_type", long.class);
    columnMap.put("meditation_type", long.class);
    columnMap.put("size", long.class);
    columnMap.put("last_updated", long.class);
    columnMap.put("last_sync", long.class);
  }

  @Override
  public final Class<Session> getModelClass() {
    return Session.class;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ModelContainer<Session, ?> container) {
    // The id value is read under the key "id", while every other field uses a key of the form
    // mTitle. The container must hold values under these exact keys for every column to be written
    // from it.
    contentValues.put(Session_Table.id.getCursorKey(), container.getLngValue("id"));
    String maybemTitle = container.getStringValue("mTitle");
    // A null string becomes an explicit NULL, as in Session_Adapter, so the title key is always
    // present.
    if (maybemTitle != null) {
      contentValues.put(Session_Table.title.getCursorKey(), maybemTitle);
    } else {
      contentValues.putNull(Session_Table.title.getCursorKey());
    }
    String maybemDescription = container.getStringValue("mDescription");
    if (maybemDescription != null) {
      contentValues.put(Session_Table.description.getCursorKey(), maybemDescription);
    } else {
      contentValues.putNull(Session_Table.description.getCursorKey());
    }
    // mDurationSeconds is read with getIntValue; all the other numbers are read with getLngValue.
    contentValues.put(Session_Table.duration_seconds.getCursorKey(), container.getIntValue("mDurationSeconds"));
    contentValues.put(Session_Table.language_id.getCursorKey(), container.getLngValue("mLanguageId"));
    contentValues.put(Session_Table.accent_id.getCursorKey(), container.getLngValue("mAccentId"));
    contentValues.put(Session_Table.session_type.getCursorKey(), container.getLngValue("mSessionType"));
    contentValues.put(Session_Table.meditation_type.getCursorKey(), container.getLngValue("mMeditationType"));
    contentValues.put(Session_Table.size.getCursorKey(), container.getLngValue("mSize"));
    contentValues.put(Session_Table.last_updated.getCursorKey(), container.getLngValue("mLastUpdated"));
    contentValues.put(Session_Table.last_sync.getCursorKey(), container.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ModelContainer<Session, ?> container) {
    // Inserts and updates share one mapping, so both write all eleven columns, including id.
    bindToInsertValues(contentValues, container);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Session, ?> container, int start) {
    // Positions follow the column list of the session insert query, shifted by start. For start 0,
    // title binds at 2 and last_sync at 11. For start 2 they bind at 4 and 13.
    statement.bindLong(1 + start, container.getLngValue("id"));
    String maybemTitle = container.getStringValue("mTitle");
    if (maybemTitle != null) {
      statement.bindString(2 + start, maybemTitle);
    } else {
      statement.bindNull(2 + start);
    }
    String maybemDescription = container.getStringValue("mDescription");
    if (maybemDescription != null) {
      statement.bindString(3 + start, maybemDescription);
    } else {
      statement.bindNull(3 + start);
    }
    // The int from mDurationSeconds is widened to long for bindLong.
    statement.bindLong(4 + start, container.getIntValue("mDurationSeconds"));
    statement.bindLong(5 + start, container.getLngValue("mLanguageId"));
    statement.bindLong(6 + start, container.getLngValue("mAccentId"));
    statement.bindLong(7 + start, container.getLngValue("mSessionType"));
    statement.bindLong(8 + start, container.getLngValue("mMeditationType"));
    statement.bindLong(9 + start, container.getLngValue("mSize"));
    statement.bindLong(10 + start, container.getLngValue("mLastUpdated"));
    statement.bindLong(11 + start, container.getLngValue("mLastSync"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<Session, ?> container) {
    // Offset 0 means the statement holds only the eleven insert placeholders.
    bindToInsertStatement(statement, container, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Session, ?> container, DatabaseWrapper wrapper) {
    // Builds a count query over the session table using the id clause from the container. A count
    // above zero means a row with that id exists.
    return new Select(Method.count()).from(Session.class)
        .where(getPrimaryConditionClause(container))
        .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Session, ?> container) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only the container's "id" value forms the clause.
    clause.and(Session_Table.id.eq(container.getLngValue("id")));
    return clause;
  }

  @Override
  public final Session toModel(ModelContainer<Session, ?> container) {
    // Every field is set from the container. Whatever getStringValue returns is passed straight to
    // the setter, so a null title or description stays null on the Session.
    Session model = new Session();
    model.setId(container.getLngValue("id"));
    model.setTitle(container.getStringValue("mTitle"));
    model.setDescription(container.getStringValue("mDescription"));
    model.setDurationSeconds(container.getIntValue("mDurationSeconds"));
    model.setLanguageId(container.getLngValue("mLanguageId"));
    model.setAccentId(container.getLngValue("mAccentId"));
    model.setSessionType(container.getLngValue("mSessionType"));
    model.setMeditationType(container.getLngValue("mMeditationType"));
    model.setSize(container.getLngValue("mSize"));
    model.setLastUpdated(container.getLngValue("mLastUpdated"));
    model.setLastSync(container.getLngValue("mLastSync"));
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Session, ?> container) {
    // Each column is looked up by name. A value that is present and not NULL is put under the same
    // key the write methods read, for example title under mTitle. A missing or NULL column goes
    // through putDefault instead.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      container.put("id", cursor.getLong(indexid));
    } else {
      container.putDefault("id");
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      container.put("mTitle", cursor.getString(indextitle));
    } else {
      container.putDefault("title");
    }
    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      container.put("mDescription", cursor.getString(indexdescription));
    } else {
      container.putDefault("description");
    }
    int indexdurationSeconds = cursor.getColumnIndex("duration_seconds");
    if (indexdurationSeconds != -1 && !cursor.isNull(indexdurationSeconds)) {
      // getInt is used only for duration_seconds, matching the int type recorded in columnMap.
      container.put("mDurationSeconds", cursor.getInt(indexdurationSeconds));
    } else {
      container.putDefault("duration_seconds");
    }
    int indexlanguageId = cursor.getColumnIndex("language_id");
    if (indexlanguageId != -1 && !cursor.isNull(indexlanguageId)) {
      container.put("mLanguageId", cursor.getLong(indexlanguageId));
    } else {
      container.putDefault("language_id");
    }
    int indexaccentId = cursor.getColumnIndex("accent_id");
    if (indexaccentId != -1 && !cursor.isNull(indexaccentId)) {
      container.put("mAccentId", cursor.getLong(indexaccentId));
    } else {
      container.putDefault("accent_id");
    }
    int indexsessionType = cursor.getColumnIndex("session_type");
    if (indexsessionType != -1 && !cursor.isNull(indexsessionType)) {
      container.put("mSessionType", cursor.getLong(indexsessionType));
    } else {
      container.putDefault("session_type");
    }
    int indexmeditationType = cursor.getColumnIndex("meditation_type");
    if (indexmeditationType != -1 && !cursor.isNull(indexmeditationType)) {
      container.put("mMeditationType", cursor.getLong(indexmeditationType));
    } else {
      container.putDefault("meditation_type");
    }
    int indexsize = cursor.getColumnIndex("size");
    if (indexsize != -1 && !cursor.isNull(indexsize)) {
      container.put("mSize", cursor.getLong(indexsize));
    } else {
      container.putDefault("size");
    }
    int indexlastUpdated = cursor.getColumnIndex("last_updated");
    if (indexlastUpdated != -1 && !cursor.isNull(indexlastUpdated)) {
      container.put("mLastUpdated", cursor.getLong(indexlastUpdated));
    } else {
      container.putDefault("last_updated");
    }
    int indexlastSync = cursor.getColumnIndex("last_sync");
    if (indexlastSync != -1 && !cursor.isNull(indexlastSync)) {
      container.put("mLastSync", cursor.getLong(indexlastSync));
    } else {
      container.putDefault("last_sync");
    }
  }

  @Override
  public final ForeignKeyContainer<Session> toForeignKeyContainer(Session model) {
    // The foreign key container carries only the primary key value, taken from the model's id. No
    // other Session field is copied into it.
    ForeignKeyContainer<Session> foreignKeyContainer = new ForeignKeyContainer<>(Session.class);
    foreignKeyContainer.put(Session_Table.id, model.getId());
    return foreignKeyContainer;
  }

  @Override
  public final String getTableName() {
    // The name is backquoted, the same as in Session_Adapter.
    return "`session`";
  }
}
