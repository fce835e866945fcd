package px.quadano.inv.master;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.Books;

/**
 * Lists of books, each with the INR value of its currency. withZeroStock false leaves out books
 * whose closing stock is 0.
 */
public class Book_ListLoader {

    static final String SELECT = "SELECT B.*, COALESCE(C.INR, 1) AS INR_VALUE FROM BOOKS B"
            + " LEFT JOIN CURRENCY C ON C.SYMBOL = B.CURRENCY";
    private static final String NON_ZERO = " AND B.CLOSING_STOCK <> 0";

    /**
     * The 50 books added last, newest first.
     */
    public ArrayList<Books> latest() {
        return Rows.list(Books.class, SELECT + " ORDER BY B.ID DESC FETCH FIRST 50 ROWS ONLY");
    }

    public ArrayList<Books> all(boolean withZeroStock) {
        return Rows.list(Books.class, SELECT + " WHERE 1 = 1" + (withZeroStock ? "" : NON_ZERO) + " ORDER BY B.TITLE");
    }

    public ArrayList<Books> filterCategory(String category) {
        return Rows.list(Books.class, SELECT + " WHERE B.CATEGORY = ? ORDER BY B.TITLE", category);
    }

    public ArrayList<Books> filterPublisher(String pubCode) {
        return filterPublisher(pubCode, true);
    }

    public ArrayList<Books> filterPublisher(String pubCode, boolean withZeroStock) {
        return Rows.list(Books.class, SELECT + " WHERE B.PUB_CODE = ?" + (withZeroStock ? "" : NON_ZERO)
                + " ORDER BY B.TITLE", pubCode);
    }

    /**
     * Books whose ISBN, title, author or publisher contains the (upper-case) text.
     */
    public ArrayList<Books> search(String text) {
        String like = "%" + text + "%";
        return Rows.list(Books.class, SELECT + " WHERE UPPER(B.ISBN) LIKE ? OR UPPER(B.TITLE) LIKE ?"
                + " OR UPPER(B.AUTHOR) LIKE ? OR UPPER(B.PUBLISHER) LIKE ? ORDER BY B.TITLE", like, like, like, like);
    }
}
