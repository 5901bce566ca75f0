// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND or OR; a group inside a group is put in parentheses. */
public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> operators = new ArrayList<>();

    public static ConditionGroup clause(SQLCondition... conditions) {
        ConditionGroup group = new ConditionGroup();
        for (SQLCondition condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public ConditionGroup and(SQLCondition condition) {
        return add(" AND ", condition);
    }

    public ConditionGroup or(SQLCondition condition) {
        return add(" OR ", condition);
    }

    private ConditionGroup add(String operator, SQLCondition condition) {
        conditions.add(condition);
        operators.add(operator);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    /** The conditions as SQL; an empty group gives "". */
    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            SQLCondition condition = conditions.get(i);
            String text = condition.getQuery();
            if (text.isEmpty()) {
                continue;
            }
            if (query.length() > 0) {
                query.append(operators.get(i));
            }
            query.append(condition instanceof ConditionGroup ? "(" + text + ")" : text);
        }
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
