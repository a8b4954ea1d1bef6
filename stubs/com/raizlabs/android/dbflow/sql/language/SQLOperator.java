/* A small replacement for DBFlow (com.raizlabs.android.dbflow, not served on Maven Central), written for this
 * project: only the members the app calls, working over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause; its values go into args, one per ?. */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
