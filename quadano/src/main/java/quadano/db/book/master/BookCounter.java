package quadano.db.book.master;

import app.db2.query.Rows;

/**
 * Counts of the book master.
 */
public class BookCounter {

    public int getTitleCount() {
        return (int) Rows.number("SELECT COUNT(*) FROM BOOKS");
    }
}
