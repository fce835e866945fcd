package px.quadano.inv.stock;

import app.db2.query.DbUpdater;

/**
 * Stock changes of a book.
 */
public class StockUpdater {

    /**
     * Sets the opening stock and recomputes closing = opening + inward - outward + adjusted.
     */
    public boolean updateOpeningClosing(int opening, long id) {
        return new DbUpdater().execute("UPDATE BOOKS SET OPENING_STOCK = ?,"
                + " CLOSING_STOCK = ? + INWARD_STOCK - OUTWARD_STOCK + ADJUSTED_STOCK WHERE ID = ?",
                opening, opening, id) > 0;
    }
}
