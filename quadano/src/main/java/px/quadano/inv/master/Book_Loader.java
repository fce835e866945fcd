package px.quadano.inv.master;

import app.db2.query.Rows;

import px.quadano.models.Books;

/**
 * One book with the INR value of its currency (1 when the currency is not set up).
 */
public class Book_Loader {

    public Books getById(long id) {
        return Rows.one(Books.class, Book_ListLoader.SELECT + " WHERE B.ID = ?", id);
    }

    public Books getByISBN(String isbn) {
        return Rows.one(Books.class, Book_ListLoader.SELECT + " WHERE B.ISBN = ?", isbn);
    }
}
