package app.db2.conn;

import java.sql.SQLException;

/**
 * Boots the embedded database again, for example after a restore replaced its files.
 */
public class DbServer {

    public static void connect() {
        try {
            new Kanexon().db().close();
        } catch (SQLException ex) {
            System.out.println("Error in connecting: " + ex);
        }
    }
}
