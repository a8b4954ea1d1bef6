/* A small replacement for DBFlow (com.raizlabs.android.dbflow, not served on Maven Central), written for this
 * project: only the members the app calls, working over android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point: init loads the app's GeneratedDatabaseHolder (the class that lists its databases
 * and model adapters) and keeps the context the databases open with.
 */
public class FlowManager {

    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static DatabaseHolder holder;

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + DEFAULT_DATABASE_HOLDER_CLASSNAME, e);
            }
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) was not called");
        }
        return config.getContext();
    }

    private static DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) was not called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseClass.getName() + " is not registered");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model " + table.getName() + " is not registered in any database");
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    /** Closes every open database; a later init and open reopen them. */
    public static synchronized void close() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        config = null;
    }
}
