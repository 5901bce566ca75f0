/*
 * Maps Session objects to and from rows of the session table. Writes go either into ContentValues
 * or into a prepared statement whose eleven placeholders follow the column order of the INSERT OR
 * REPLACE query. Reads copy cursor columns back through the Session setters, and identity checks
 * use only the id column. Column properties and names come from Session_Table, so column order and
 * cursor keys must stay in step across this adapter, that table class and the query strings at the
 * end of this class.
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

public final class Session_Adapter extends ModelAdapter<Session> {
  public Session_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Session> getModelClass() {
    return Session.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Session_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Session model) {
    contentValues.put(Session_Table.id.getCursorKey(), model.getId());
    // Title and description are the only reference-typed fields, and so the only ones that can be
    // null. Each gets an explicit putNull, so the key is still present in the ContentValues and
    // the column is written as NULL instead of being skipped.
    if (model.getTitle() != null) {
      contentValues.put(Session_Table.title.getCursorKey(), model.getTitle());
    } else {
      contentValues.putNull(Session_Table.title.getCursorKey());
    }
    if (model.getDescription() != null) {
      contentValues.put(Session_Table.description.getCursorKey(), model.getDescription());
    } else {
      contentValues.putNull(Session_Table.description.getCursorKey());
    }
    // The remaining fields are primitives and are written as they are. A Session whose id is 0 is
    // therefore stored with id 0; the database is not left to choose a value.
    contentValues.put(Session_Table.duration_seconds.getCursorKey(), model.getDurationSeconds());
    contentValues.put(Session_Table.language_id.getCursorKey(), model.getLanguageId());
    contentValues.put(Session_Table.accent_id.getCursorKey(), model.getAccentId());
    contentValues.put(Session_Table.session_type.getCursorKey(), model.getSessionType());
    contentValues.put(Session_Table.meditation_type.getCursorKey(), model.getMeditationType());
    contentValues.put(Session_Table.size.getCursorKey(), model.getSize());
    contentValues.put(Session_Table.last_updated.getCursorKey(), model.getLastUpdated());
    contentValues.put(Session_Table.last_sync.getCursorKey(), model.getLastSync());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Session model) {
    // Inserts and updates share one mapping, so both write all eleven columns, including id.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Session model, int start) {
    // Placeholder indexes are 1-based and shifted by start, in the column order of
    // getCompiledStatementQuery. With start 0, id goes to placeholder 1 and last_sync to 11. With
    // start 3 they go to 4 and 14.
    statement.bindLong(1 + start, model.getId());
    if (model.getTitle() != null) {
      statement.bindString(2 + start, model.getTitle());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getDescription() != null) {
      statement.bindString(3 + start, model.getDescription());
    } else {
      statement.bindNull(3 + start);
    }
    // durationSeconds is an int and is widened to long here, because the statement only offers
    // bindLong for integers.
    statement.bindLong(4 + start, model.getDurationSeconds());
    statement.bindLong(5 + start, model.getLanguageId());
    statement.bindLong(6 + start, model.getAccentId());
    statement.bindLong(7 + start, model.getSessionType());
    statement.bindLong(8 + start, model.getMeditationType());
    statement.bindLong(9 + start, model.getSize());
    statement.bindLong(10 + start, model.getLastUpdated());
    statement.bindLong(11 + start, model.getLastSync());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Session model) {
    // Offset 0 means the statement's placeholders are exactly the eleven of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Session model) {
    // getColumnIndex returns -1 when the cursor has no such column. That case and a SQL NULL both
    // fall back to 0 or null. For example, a query that projects only id and title leaves every
    // numeric field at 0, which cannot be told apart from stored zeros.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      model.setDescription(cursor.getString(indexdescription));
    } else {
      model.setDescription(null);
    }
    int indexdurationSeconds = cursor.getColumnIndex("duration_seconds");
    if (indexdurationSeconds != -1 && !cursor.isNull(indexdurationSeconds)) {
      // duration_seconds is read with getInt to match the int field. Every other numeric column is
      // read with getLong.
      model.setDurationSeconds(cursor.getInt(indexdurationSeconds));
    } else {
      model.setDurationSeconds(0);
    }
    int indexlanguageId = cursor.getColumnIndex("language_id");
    if (indexlanguageId != -1 && !cursor.isNull(indexlanguageId)) {
      model.setLanguageId(cursor.getLong(indexlanguageId));
    } else {
      model.setLanguageId(0);
    }
    int indexaccentId = cursor.getColumnIndex("accent_id");
    if (indexaccentId != -1 && !cursor.isNull(indexaccentId)) {
      model.setAccentId(cursor.getLong(indexaccentId));
    } else {
      model.setAccentId(0);
    }
    int indexsessionType = cursor.getColumnIndex("session_type");
    if (indexsessionType != -1 && !cursor.isNull(indexsessionType)) {
      model.setSessionType(cursor.getLong(indexsessionType));
    } else {
      model.setSessionType(0);
    }
    int indexmeditationType = cursor.getColumnIndex("meditation_type");
    if (indexmeditationType != -1 && !cursor.isNull(indexmeditationType)) {
      model.setMeditationType(cursor.getLong(indexmeditationType));
    } else {
      model.setMeditationType(0);
    }
    int indexsize = cursor.getColumnIndex("size");
    if (indexsize != -1 && !cursor.isNull(indexsize)) {
      model.setSize(cursor.getLong(indexsize));
    } else {
      model.setSize(0);
    }
    int indexlastUpdated = cursor.getColumnIndex("last_updated");
    if (indexlastUpdated != -1 && !cursor.isNull(indexlastUpdated)) {
      model.setLastUpdated(cursor.getLong(indexlastUpdated));
    } else {
      model.setLastUpdated(0);
    }
    int indexlastSync = cursor.getColumnIndex("last_sync");
    if (indexlastSync != -1 && !cursor.isNull(indexlastSync)) {
      model.setLastSync(cursor.getLong(indexlastSync));
    } else {
      model.setLastSync(0);
    }
  }

  @Override
  public final boolean exists(Session model, DatabaseWrapper wrapper) {
    // Counts the rows that match the id clause, and any count above zero means the row exists.
    // Because id is the primary key, the count is 0 or 1.
    return new Select(Method.count()).from(Session.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Session model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Identity rests on the id column alone. The other fields play no part in exists or in any
    // query that reuses this clause.
    clause.and(Session_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Session newInstance() {
    return new Session();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Session_Table.getProperty(name);
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // REPLACE pairs with the INSERT OR REPLACE text below. Inserting a Session whose id already
    // exists replaces that row instead of failing on the key.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This column list fixes the placeholder positions used by bindToInsertStatement. Adding or
    // moving a column means changing both together.
    return "INSERT OR REPLACE INTO `session`(`id`,`title`,`description`,`duration_seconds`,`language_id`,`accent_id`,`session_type`,`meditation_type`,`size`,`last_updated`,`last_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only id carries a constraint, as the primary key. Every other column accepts NULL, which
    // loadFromCursor turns into 0 or null.
    return "CREATE TABLE IF NOT EXISTS `session`(`id` INTEGER,`title` TEXT,`description` TEXT,`duration_seconds` INTEGER,`language_id` INTEGER,`accent_id` INTEGER,`session_type` INTEGER,`meditation_type` INTEGER,`size` INTEGER,`last_updated` INTEGER,`last_sync` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The text is identical to getCompiledStatementQuery, so both insert paths replace on a
    // duplicate id.
    return "INSERT OR REPLACE INTO `session`(`id`,`title`,`description`,`duration_seconds`,`language_id`,`accent_id`,`session_type`,`meditation_type`,`size`,`last_updated`,`last_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backquotes, in the same form as the CREATE and INSERT texts.
    return "`session`";
  }
}
