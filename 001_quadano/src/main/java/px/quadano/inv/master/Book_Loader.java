package px.quadano.inv.master;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.Books;

/**
 * Books with the INR value of their currency (1 when the currency is not set up).
 */
public class Book_Loader {

    private static final String SELECT = "SELECT B.*, COALESCE(C.INR, 1) AS INR_VALUE FROM BOOKS B "
            + "LEFT JOIN CURRENCY C ON C.SYMBOL = B.CURRENCY ";

    public Books getById(long id) {
        return Rows.one(Books.class, SELECT + "WHERE B.ID = ?", id);
    }

    public Books getByISBN(String isbn) {
        return Rows.one(Books.class, SELECT + "WHERE B.ISBN = ?", isbn);
    }

    /**
     * Books whose ISBN, title or author holds the text, ignoring case; at most 100, by title.
     */
    public ArrayList<Books> search(String text) {
        String like = "%" + text.toUpperCase() + "%";
        return Rows.list(Books.class, SELECT + "WHERE UPPER(B.ISBN) LIKE ? OR UPPER(B.TITLE) LIKE ? "
                + "OR UPPER(B.AUTHOR) LIKE ? ORDER BY B.TITLE FETCH FIRST 100 ROWS ONLY", like, like, like);
    }
}
