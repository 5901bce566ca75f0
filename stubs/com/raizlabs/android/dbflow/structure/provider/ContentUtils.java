// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/**
 * Writes and reads models through a content provider, with the model's table adapter turning
 * models into ContentValues and rows back into models.
 */
public class ContentUtils {

    /** baseContentUri + authority, then each path segment. */
    public static Uri buildUri(String baseContentUri, String authority, String... paths) {
        Uri.Builder builder = Uri.parse(baseContentUri + authority).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }

    private static ContentResolver resolver() {
        return FlowManager.getContext().getContentResolver();
    }

    @SuppressWarnings("unchecked")
    private static <T> ModelAdapter<T> adapter(T model) {
        return (ModelAdapter<T>) FlowManager.getModelAdapter(model.getClass());
    }

    /** Inserts the model and gives it the row id the provider returns (for autoincrementing keys). */
    public static <T> Uri insert(Uri insertUri, T model) {
        ModelAdapter<T> adapter = adapter(model);
        ContentValues values = new ContentValues();
        adapter.bindToInsertValues(values, model);
        Uri uri = resolver().insert(insertUri, values);
        if (uri != null && uri.getLastPathSegment() != null) {
            adapter.updateAutoIncrement(model, Long.valueOf(uri.getLastPathSegment()));
        }
        return uri;
    }

    /** Updates the model's row (found by its primary key); gives the number of rows changed. */
    public static <T> int update(Uri updateUri, T model) {
        ModelAdapter<T> adapter = adapter(model);
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, model);
        return resolver().update(updateUri, values, adapter.getPrimaryConditionClause(model).getQuery(), null);
    }

    /** Deletes the model's row; gives the number of rows deleted. */
    public static <T> int delete(Uri deleteUri, T model) {
        return resolver().delete(deleteUri, adapter(model).getPrimaryConditionClause(model).getQuery(), null);
    }

    public static <T> int bulkInsert(ContentResolver contentResolver, Uri bulkInsertUri, Class<T> table, List<T> models) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        ContentValues[] values = new ContentValues[models.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            adapter.bindToInsertValues(values[i], models.get(i));
        }
        return contentResolver.bulkInsert(bulkInsertUri, values);
    }

    /** Queries the provider with the conditions as selection; no columns means all columns. */
    public static Cursor query(ContentResolver contentResolver, Uri queryUri, ConditionGroup whereConditions,
                               String orderBy, String... columns) {
        return contentResolver.query(queryUri, columns == null || columns.length == 0 ? null : columns,
                whereConditions == null ? null : whereConditions.getQuery(), null, orderBy);
    }

    public static <T> List<T> queryList(Uri queryUri, Class<T> table, ConditionGroup whereConditions,
                                        String orderBy, String... columns) {
        Cursor cursor = query(resolver(), queryUri, whereConditions, orderBy, columns);
        return FlowManager.getModelAdapter(table).getListModelLoader().load(cursor);
    }

    /** The first matching model, or null. */
    public static <T> T querySingle(Uri queryUri, Class<T> table, ConditionGroup whereConditions,
                                    String orderBy, String... columns) {
        Cursor cursor = query(resolver(), queryUri, whereConditions, orderBy, columns);
        return FlowManager.getModelAdapter(table).getSingleModelLoader().load(cursor);
    }
}
