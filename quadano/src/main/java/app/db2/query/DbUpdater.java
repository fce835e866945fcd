/*
 * Builds INSERT and UPDATE statements from a model object by reflection. The table name is the
 * class's simple name in upper snake case. The columns are the model's instance fields whose snake
 * names appear in that table's metadata. Field values are bound as parameters through Rows.prepare
 * and run on a fresh connection per call. Errors are printed and reported as 0 rows changed.
 */
package app.db2.query;

import app.db2.conn.Kanexon;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inserts and updates a model in the table of its class name (VoucherMaster goes to
 * VOUCHER_MASTER). Each field that is a column of that table is written; others are skipped.
 */
public class DbUpdater {

    public int insert(Object model) {
        // The order of this list sets both the column list and the order of the bound values.
        List<Field> fields = columns(model.getClass());
        List<String> names = new ArrayList<>();
        List<String> marks = new ArrayList<>();
        for (Field f : fields) {
            names.add(snake(f.getName()));
            marks.add("?");
        }
        String sql = "INSERT INTO " + table(model.getClass()) + " (" + String.join(", ", names)
                + ") VALUES (" + String.join(", ", marks) + ")";
        return execute(sql, values(model, fields).toArray());
    }

    /**
     * Updates the row with the model's id.
     */
    public int update(Object model) {
        List<Field> fields = columns(model.getClass());
        List<String> sets = new ArrayList<>();
        List<Object> values = values(model, fields);
        Object id = null;
        for (int i = 0; i < fields.size(); i++) {
            String name = snake(fields.get(i).getName());
            sets.add(name + " = ?");
            // id keeps the value of the field whose snake name is ID and is bound last, for WHERE
            // ID = ?. The ID column is also in SET, assigned its own value. If no field maps to
            // ID, null is bound, which matches no row.
            id = name.equals("ID") ? values.get(i) : id;
        }
        values.add(id);
        String sql = "UPDATE " + table(model.getClass()) + " SET " + String.join(", ", sets) + " WHERE ID = ?";
        return execute(sql, values.toArray());
    }

    /**
     * Runs an INSERT, UPDATE or DELETE; the number of rows changed, 0 on error.
     */
    public int execute(String sql, Object... params) {
        try (Connection conn = new Kanexon().db();
                PreparedStatement ps = Rows.prepare(conn, sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException ex) {
            System.out.println("Error: " + ex);
            return 0;
        }
    }

    static String table(Class<?> model) {
        // For example, class VoucherMaster gives table VOUCHER_MASTER.
        return snake(model.getSimpleName());
    }

    static String snake(String name) {
        // A break is put only between a lowercase letter or digit and a following capital: pubCode
        // gives PUB_CODE, item2Id gives ITEM2_ID, item_id gives ITEM_ID, and a capital run such as
        // ISBNCode gives ISBNCODE.
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    private List<Field> columns(Class<?> model) {
        List<String> cols = new ArrayList<>();
        try (Connection conn = new Kanexon().db();
                ResultSet rs = conn.getMetaData().getColumns(null, "APP", table(model), null)) {
            while (rs.next()) {
                cols.add(rs.getString("COLUMN_NAME"));
            }
        } catch (SQLException ex) {
            System.out.println("Error: " + ex);
        }
        List<Field> fields = new ArrayList<>();
        // Rows.fields also makes each field accessible, which values() needs for f.get.
        for (Field f : Rows.fields(model).values()) {
            if (cols.contains(snake(f.getName()))) {
                fields.add(f);
            }
        }
        return fields;
    }

    private List<Object> values(Object model, List<Field> fields) {
        List<Object> values = new ArrayList<>();
        try {
            for (Field f : fields) {
                values.add(f.get(model));
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return values;
    }
}
