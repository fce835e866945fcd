/*
 * Runs parameterized SQL, each call on a fresh Kanexon connection, and copies each result row into
 * a new model instance by reflection. Column labels are matched to fields through key(). list()
 * does the mapping, one() builds on it, and number() reads a single value. prepare() and fields()
 * are shared with DbUpdater. Errors are printed, and list() then returns the rows read so far,
 * which can be none.
 */
package app.db2.query;

import app.db2.conn.Kanexon;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a query and maps each row onto a model: a column label matches the field of the same name,
 * compared without underscores and case (PUB_CODE fills pubCode, ITEM_ID fills item_id).
 */
public class Rows {

    public static <T> ArrayList<T> list(Class<T> model, String sql, Object... params) {
        ArrayList<T> list = new ArrayList<>();
        Map<String, Field> fields = fields(model);
        try (Connection conn = new Kanexon().db();
                PreparedStatement ps = prepare(conn, sql, params);
                ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                // The model needs a no-argument constructor. Without one, the catch ends the loop
                // and the rows read so far are returned.
                T row = model.getDeclaredConstructor().newInstance();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // The label is used, not the column name, so an alias such as SUM(AMT) AS
                    // TOTAL fills a field named total. Columns with no matching field are ignored.
                    Field f = fields.get(key(md.getColumnLabel(i)));
                    // A NULL column leaves the field at its default, so a primitive field is never
                    // assigned null.
                    if (f != null && rs.getObject(i) != null) {
                        f.set(row, convert(rs.getObject(i), f.getType()));
                    }
                }
                list.add(row);
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            System.out.println("Error: " + ex);
        }
        return list;
    }

    /**
     * The first row, or an empty model (id 0) when there is none.
     */
    public static <T> T one(Class<T> model, String sql, Object... params) {
        ArrayList<T> list = list(model, sql, params);
        try {
            // With no row, a fresh instance is returned with all fields at their defaults, so a
            // numeric id reads 0.
            return list.isEmpty() ? model.getDeclaredConstructor().newInstance() : list.get(0);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The first column of the first row, or 0 when there is no row.
     */
    public static double number(String sql, Object... params) {
        try (Connection conn = new Kanexon().db();
                PreparedStatement ps = prepare(conn, sql, params);
                ResultSet rs = ps.executeQuery()) {
            // 0 is returned both when there is no row and on an error.
            return rs.next() ? rs.getDouble(1) : 0;
        } catch (SQLException ex) {
            System.out.println("Error: " + ex);
            return 0;
        }
    }

    static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                // Derby needs a SQL type even for a null parameter, so the type is taken from the
                // statement's parameter metadata.
                ps.setNull(i + 1, ps.getParameterMetaData().getParameterType(i + 1));
            } else {
                ps.setObject(i + 1, params[i]);
            }
        }
        return ps;
    }

    static Map<String, Field> fields(Class<?> model) {
        Map<String, Field> map = new HashMap<>();
        for (Field f : model.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // key() lower-cases and drops underscores, so pubCode and pub_code both map to
                // pubcode. Only fields declared on the class itself are included, not inherited
                // ones.
                map.put(key(f.getName()), f);
            }
        }
        return map;
    }

    private static String key(String name) {
        return name.replace("_", "").toLowerCase();
    }

    /**
     * JDBC can return a number type other than the field's type, such as a BIGINT column as a Long
     * or a DECIMAL column as a BigDecimal, so the number is converted to the field's int, long or
     * double type. Any value is turned into text for a String field, and other types are set as
     * they come.
     */
    private static Object convert(Object value, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        return type == String.class ? value.toString() : value;
    }
}
