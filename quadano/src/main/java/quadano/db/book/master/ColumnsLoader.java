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
        return distinct("CATEGORY", text);
    }

    /**
     * The values of a BOOKS column that contain the (upper-case) text.
     */
    public ArrayList<SimpleList> distinct(String column, String text) {
        return Rows.list(SimpleList.class, "SELECT DISTINCT " + column + " AS DESCRIPTION FROM BOOKS WHERE UPPER("
                + column + ") LIKE ? ORDER BY 1", "%" + text + "%");
    }
}
