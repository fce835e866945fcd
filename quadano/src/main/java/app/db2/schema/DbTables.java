/*
 * Lists the names of ordinary tables in Derby's APP schema by reading the JDBC metadata. If an
 * error occurs, the names read so far are returned.
 */
package app.db2.schema;

import app.db2.conn.Kanexon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Names of the user tables in the database.
 */
public class DbTables {

    public List<String> getTableList() {
        List<String> list = new ArrayList<>();
        try (Connection conn = new Kanexon().db();
                ResultSet rs = conn.getMetaData().getTables(null, "APP", "%", new String[]{"TABLE"})) {
            while (rs.next()) {
                list.add(rs.getString("TABLE_NAME"));
            }
        } catch (SQLException ex) {
            System.out.println("Error: " + ex);
        }
        return list;
    }
}
