/*
 * Stand-in for DBFlow's query chain (From / Where; DBFlow is not served): conditions joined by
 * AND with their values bound as arguments, an order, offset and limit, run as a query or a delete.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DBFlow, where `where()` on a From returns a separate Where, this one builder keeps the
 * conditions itself and serves both select and delete chains.
 */
public class From<T> {

    private final Class<T> table;

    private final List<Operator<?>> conditions = new ArrayList<>();

    private OrderBy orderBy;

    private int offset = -1;

    private int limit = -1;

    From(Class<T> table) {
        this.table = table;
    }

    public From<T> where(Operator<?> condition) {
        conditions.add(condition);
        return this;
    }

    public From<T> and(Operator<?> condition) {
        return where(condition);
    }

    public From<T> orderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String whereClause(List<String> args) {
        if (conditions.isEmpty()) return null;
        StringBuilder where = new StringBuilder();
        for (Operator<?> condition : conditions) {
            if (where.length() > 0) where.append(" AND ");
            where.append(condition.getQuery());
            if (condition.getValue() != null) args.add(String.valueOf(condition.getValue()));
        }
        return where.toString();
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        String where = whereClause(args);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(FlowManager.quote(FlowManager.tableName(table)));
        if (where != null) sql.append(" WHERE ").append(where);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy.getQuery());
        if (limit >= 0 || offset >= 0) sql.append(" LIMIT ").append(limit);
        if (offset >= 0) sql.append(" OFFSET ").append(offset);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = FlowManager.getDatabase(table).rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                result.add(FlowManager.fromCursor(table, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** The first row, or null. */
    public T querySingle() {
        limit = 1;
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Always deletes the matching rows, even on a chain started from `select()`, unlike DBFlow,
     * where executing a select only runs the query.
     */
    public void execute() {
        List<String> args = new ArrayList<>();
        String where = whereClause(args);
        FlowManager.getDatabase(table).delete(FlowManager.tableName(table), where, args.toArray(new String[0]));
    }
}
