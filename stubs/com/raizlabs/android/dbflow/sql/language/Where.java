/* A small replacement for DBFlow (com.raizlabs.android.dbflow, not served on Maven Central), written for this
 * project: only the members the app calls, working over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A query with its conditions (joined with AND), run against the model's database. */
public class Where<T> {

    private final From<T> from;
    private final List<SQLOperator> conditions = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    private FlowCursor query(DatabaseWrapper wrapper, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder sql = new StringBuilder(from.select.count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                .append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return wrapper.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    /** The first matching row as a model, or null. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        try (FlowCursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase(), "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    /** Whether any row matches (for a count query: whether the count is above 0). */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper, null)) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !from.select.count || cursor.getLong(0) > 0;
        }
    }
}
