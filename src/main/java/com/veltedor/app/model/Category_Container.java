/*
 * Adapts a DBFlow ModelContainer that holds Category values to the category table. It moves values
 * between the container's keyed map, ContentValues, prepared statements, cursors and a new
 * Category entity. Both binding paths write the same six columns in the same order: id, name,
 * description, iconUrl, last_sync and order. The update variants simply reuse the insert ones.
 * Rows are identified by the id column alone, which drives exists, the primary-key condition and
 * the foreign-key container.
 */
package com.veltedor.app.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Category_Container extends ModelContainerAdapter<Category> {
    public Category_Container(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);

        // Registers each column name with its value type for the container; the three numeric
        // columns are declared as primitive long and the three text columns as String.
        columnMap.put("id", long.class);
        columnMap.put("name", String.class);
        columnMap.put("description", String.class);
        columnMap.put("iconUrl", String.class);
        columnMap.put("last_sync", long.class);
        columnMap.put("order", long.class);
    }

    @Override
    public final Class<Category> getModelClass() {
        return Category.class;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<Category, ?> model) {
        // Numeric values are put directly, while each text value below is checked and stored as an
        // explicit SQL NULL when the container returns null, so every one of the six keys ends up
        // in the ContentValues.
        contentValues.put(Category_Table.id.getCursorKey(), model.<Long>getLngValue("id"));
        String valueNameref = model.<String>getStringValue("name");
        if (valueNameref != null) {
            contentValues.put(Category_Table.name.getCursorKey(), valueNameref);
        } else {
            contentValues.putNull(Category_Table.name.getCursorKey());
        }

        String valueDescription = model.<String>getStringValue("description");
        if (valueDescription != null) {
            contentValues.put(Category_Table.description.getCursorKey(), valueDescription);
        } else {
            contentValues.putNull(Category_Table.description.getCursorKey());
        }

        String valueIconUrl = model.<String>getStringValue("iconUrl");
        if (valueIconUrl != null) {
            contentValues.put(Category_Table.iconUrl.getCursorKey(), valueIconUrl);
        } else {
            contentValues.putNull(Category_Table.iconUrl.getCursorKey());
        }

        contentValues.put(Category_Table.last_sync.getCursorKey(), model.<Long>getLngValue("mLastSync"));
        contentValues.put(Category_Table.order.getCursorKey(), model.<Long>getLngValue("order"));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<Category, ?> model) {
        // Updates bind exactly the same columns as inserts, including id, so any change to
        // bindToInsertValues also changes what an update writes.
        this.bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Category, ?> model, int start) {
        // Statement parameters are 1-based and offset by start; with start 0, id binds to 1, name
        // to 2, description to 3, iconUrl to 4, last_sync to 5 and order to 6, and this must match
        // the column order of the statement being bound.
        statement.bindLong(start + 1, model.<Long>getLngValue("id"));
        String valueNameref = model.<String>getStringValue("name");
        if (valueNameref != null) {
            statement.bindString(start + 2, valueNameref);
        } else {
            statement.bindNull(start + 2);
        }

        String valueDescription = model.<String>getStringValue("description");
        if (valueDescription != null) {
            statement.bindString(start + 3, valueDescription);
        } else {
            statement.bindNull(start + 3);
        }

        String valueIconUrl = model.<String>getStringValue("iconUrl");
        if (valueIconUrl != null) {
            statement.bindString(start + 4, valueIconUrl);
        } else {
            statement.bindNull(start + 4);
        }

        statement.bindLong(start + 5, model.<Long>getLngValue("mLastSync"));
        statement.bindLong(start + 6, model.<Long>getLngValue("order"));
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<Category, ?> model) {
        // Passing 0 as start gives positions 1 to 6, the same layout an insert uses.
        this.bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(ModelContainer<Category, ?> model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the container's id, and any count above zero means the row
        // exists.
        return new Select(Method.count()).from(Category.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(ModelContainer<Category, ?> model) {
        com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        // Only id forms the condition, so two containers with the same id address the same row
        // whatever their other values.
        clause.and(Category_Table.id.eq(model.<Long>getLngValue("id")));
        return clause;
    }

    @Override
    public final Category toModel (ModelContainer<Category, ?> model) {
        // Builds a fresh entity from the container's current values rather than loading an
        // existing row.
        Category entity = new Category();
        entity.setId(model.<Long>getLngValue("id"));
        entity.setName(model.<String>getStringValue("name"));
        entity.setDescription(model.<String>getStringValue("description"));
        entity.setIconUrl(model.<String>getStringValue("iconUrl"));
        entity.setLastSync(model.<Long>getLngValue("mLastSync"));
        entity.setOrder(model.<Long>getLngValue("order"));
        return entity;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<Category, ?> model) {
        // getColumnIndex returns -1 when the cursor lacks the column, for example with a query
        // that selected only id and name; a missing column and a SQL NULL both fall back to
        // putDefault, so each key gets either a cursor value or the container's default.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.put("id", cursor.getLong(index_id));
        } else {
            model.putDefault("id");
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.put("name", cursor.getString(index_name));
        } else {
            model.putDefault("name");
        }

        int index_description = cursor.getColumnIndex("description");
        if (index_description != -1 && !cursor.isNull(index_description)) {
            model.put("description", cursor.getString(index_description));
        } else {
            model.putDefault("description");
        }

        int index_iconUrl = cursor.getColumnIndex("iconUrl");
        if (index_iconUrl != -1 && !cursor.isNull(index_iconUrl)) {
            model.put("iconUrl", cursor.getString(index_iconUrl));
        } else {
            model.putDefault("iconUrl");
        }

        int index_mLastSync = cursor.getColumnIndex("last_sync");
        if (index_mLastSync != -1 && !cursor.isNull(index_mLastSync)) {
            model.put("mLastSync", cursor.getLong(index_mLastSync));
        } else {
            model.putDefault("last_sync");
        }

        int index_order = cursor.getColumnIndex("order");
        if (index_order != -1 && !cursor.isNull(index_order)) {
            model.put("order", cursor.getLong(index_order));
        } else {
            model.putDefault("order");
        }
    }

    @Override
    public final com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<Category> toForeignKeyContainer(Category model) {
        // Only model.getId() is copied, since the container identifies the referenced row by its
        // primary key alone.
        com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<Category>
                existingForeignKeyContainer = new com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<Category>(Category.class);
        existingForeignKeyContainer.put(Category_Table.id, model.getId());
        return existingForeignKeyContainer;
    }

    @Override
    public final String getTableName() {
        // The name comes back already wrapped in backticks, ready to place into SQL text.
        return "`category`";
    }
}
