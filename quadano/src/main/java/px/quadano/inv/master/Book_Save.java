package px.quadano.inv.master;

import app.db2.query.DbUpdater;

/**
 * Removes books.
 */
public class Book_Save {

    /**
     * The number of rows removed.
     */
    public int delById(long id) {
        return new DbUpdater().execute("DELETE FROM BOOKS WHERE ID = ?", id);
    }
}
