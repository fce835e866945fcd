/*
 * Opens JDBC connections to an embedded Derby database whose folder is DATA_LOCATION/FISCAL_YEAR,
 * creating the database on first connect and loading its tables from the bundled schema.sql
 * script. db() keeps a shared set of paths whose schema check has finished, so the check runs once
 * per path in a run. shutDownServer removes the path from that set before it shuts Derby down, so
 * the next db() checks the schema again, for example after a restore put new files in place.
 */
package app.db2.conn;

import fxapp.conf.Application;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connections to the embedded Derby database FISCAL_YEAR under DATA_LOCATION. The database and its
 * tables are created on first use.
 */
public class Kanexon {

    /**
     * A concurrent set, so db() can read it without taking the class lock.
     */
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();

    /**
     * A new connection; the caller closes it.
     */
    public Connection db() throws SQLException {
        String path = path();
        Connection conn = DriverManager.getConnection("jdbc:derby:" + path + ";create=true");
        // Double-checked: the outer test skips the lock once a path is marked, and the inner test
        // stops two threads that both missed the mark from running the script twice.
        if (!READY.contains(path)) {
            synchronized (Kanexon.class) {
                if (!READY.contains(path)) {
                    createSchema(conn);
                    // The path is marked only after createSchema returns, so if the script throws,
                    // the next call checks again.
                    READY.add(path);
                }
            }
        }
        return conn;
    }

    public void shutDownServer() {
        String path = path();
        // The mark is removed first, so a connection made after the shutdown runs the schema check
        // again.
        READY.remove(path);
        try {
            DriverManager.getConnection("jdbc:derby:" + path + ";shutdown=true");
        } catch (SQLException ex) {
            // Derby reports a clean shutdown as SQLState 08006
            System.out.println("Database closed: " + ex.getMessage());
        }
    }

    private static String path() {
        return Application.DATA_LOCATION + "/" + Application.FISCAL_YEAR;
    }

    // runs schema.sql when the database has no tables yet
    private void createSchema(Connection conn) throws SQLException {
        // BOOKS is the marker table: if it exists, the whole script is taken as already run.
        if (conn.getMetaData().getTables(null, "APP", "BOOKS", null).next()) {
            return;
        }
        try (InputStream in = Kanexon.class.getResourceAsStream("/app/db2/schema/schema.sql");
                Statement st = conn.createStatement()) {
            String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Statements are split at a semicolon followed by optional whitespace and a newline,
            // so a semicolon inside a line stays in its statement.
            for (String query : sql.split(";\\s*\n")) {
                if (!query.isBlank()) {
                    st.execute(query);
                }
            }
        } catch (IOException ex) {
            // Wrapped so that callers of db() handle only SQLException.
            throw new SQLException("Schema not readable", ex);
        }
    }
}
