// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Base of a content provider over one database. The database is looked up by name on each call,
 * so nothing here needs FlowManager before the first request.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /** Turns a column name a caller sends into the table's property. */
    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }

    protected BaseContentProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Inserts every row through the one-row overload inside one transaction, then notifies once. */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DatabaseWrapper database = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase();
        int count = 0;
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                count += bulkInsert(uri, contentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    protected abstract int bulkInsert(Uri uri, ContentValues values);

    protected abstract String getDatabaseName();
}
