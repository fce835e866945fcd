package quadano.db.book.master;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.SimpleList;

/**
 * Distinct values of book columns.
 */
public class ColumnsLoader {

    /**
     * The categories that contain the (upper-case) text.
     */
    public ArrayList<SimpleList> getCategories(String text) {
        return Rows.list(SimpleList.class, "SELECT DISTINCT CATEGORY AS DESCRIPTION FROM BOOKS"
                + " WHERE UPPER(CATEGORY) LIKE ? ORDER BY 1", "%" + text + "%");
    }
}
