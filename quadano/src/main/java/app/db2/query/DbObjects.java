package app.db2.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one row of a model's table by column values, e.g. the book with a given ISBN.
 */
public class DbObjects {

    private final Class<?> model;
    private final List<String> where = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public DbObjects(Class<?> model) {
        this.model = model;
    }

    public DbObjects bindParam(String column, Object value) {
        where.add(column + " = ?");
        values.add(value);
        return this;
    }

    /**
     * The first matching row, or an empty model whose id is 0.
     */
    public Object getModel() {
        String sql = "SELECT * FROM " + DbUpdater.table(model)
                + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where));
        return Rows.one(model, sql, values.toArray());
    }
}
