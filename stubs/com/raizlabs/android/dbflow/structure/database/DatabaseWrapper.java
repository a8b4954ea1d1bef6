/* A small replacement for DBFlow (com.raizlabs.android.dbflow, not served on Maven Central), written for this
 * project: only the members the app calls, working over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure.database;

/** An open database connection as the queries use it. */
public interface DatabaseWrapper {

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
