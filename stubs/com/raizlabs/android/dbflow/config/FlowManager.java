// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModelView;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Entry point: init keeps the context and loads GeneratedDatabaseHolder by name; the static
 * lookups find each table's or view's database and adapters in it.
 */
public final class FlowManager {

    static final String DATABASE_HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;

    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Keeps the context and loads the holder; a later init starts over with closed databases. */
    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            holder.close();
            holder = null;
        }
        config = flowConfig;
        getDatabaseHolder();
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.getContext();
    }

    private static synchronized DatabaseHolder getDatabaseHolder() {
        if (holder == null) {
            try {
                // Only this one generated holder is loaded, while the real FlowManager keeps a
                // global holder that can merge the holders of several modules, so a table
                // registered by another module is not found here.
                holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + DATABASE_HOLDER_CLASS, e);
            }
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabase(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("No database named " + databaseName);
        }
        return definition;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database for " + databaseClass);
        }
        return definition;
    }

    /** The database a table or view class is registered in. */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabaseForTable(table);
        if (definition == null) {
            // The real FlowManager throws InvalidDBConfiguration for a class no database holds;
            // this stub throws IllegalArgumentException instead, so a caller catching the
            // library's type misses it.
            throw new IllegalArgumentException("No database holds " + table);
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = table == null ? null : getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No table adapter for " + table);
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public static <V extends BaseModelView<? extends Model>> ModelViewAdapter<? extends Model, V> getModelViewAdapter(Class<V> modelViewClass) {
        ModelViewAdapter<? extends Model, V> adapter = getDatabaseForTable(modelViewClass).getModelViewAdapterForTable(modelViewClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No view adapter for " + modelViewClass);
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        ModelContainerAdapter<T> adapter = getDatabaseForTable(table).getModelContainerAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No container adapter for " + table);
        }
        return adapter;
    }

    /** The adapter that reads rows of a table or of a view. */
    @SuppressWarnings("unchecked")
    public static <T> RetrievalAdapter<T> getRetrievalAdapter(Class<T> table) {
        DatabaseDefinition definition = getDatabaseForTable(table);
        RetrievalAdapter<T> adapter = definition.getModelAdapterForTable(table);
        if (adapter == null) {
            adapter = definition.getModelViewAdapterForTable(table);
        }
        if (adapter == null) {
            throw new IllegalArgumentException("No adapter for " + table);
        }
        return adapter;
    }

    /** The table class of a table name, or null (views have no table class). */
    public static Class<?> getTableClassForName(String databaseName, String tableName) {
        return getDatabase(databaseName).getModelClassForName(tableName);
    }

    /** The back-quoted SQL name of a table or view class. */
    public static String getTableName(Class<?> table) {
        DatabaseDefinition definition = getDatabaseForTable(table);
        ModelAdapter<?> adapter = definition.getModelAdapterForTable(table);
        if (adapter != null) {
            return adapter.getTableName();
        }
        ModelViewAdapter<?, ?> viewAdapter = definition.getModelViewAdapterForTable(table);
        if (viewAdapter != null) {
            return "`" + viewAdapter.getViewName() + "`";
        }
        throw new IllegalArgumentException("No table or view for " + table);
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return getDatabaseHolder().getTypeConverterForClass(clazz);
    }
}
