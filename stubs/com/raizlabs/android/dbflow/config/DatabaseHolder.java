/* A small replacement for DBFlow (com.raizlabs.android.dbflow, not served on Maven Central), written for this
 * project: only the members the app calls, working over android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Knows every database definition and which database holds which model class. */
public abstract class DatabaseHolder {

    final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new HashMap<>();

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseClassLookupMap.get(databaseClass);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databaseClassLookupMap.values());
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
        databaseClassLookupMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }
}
