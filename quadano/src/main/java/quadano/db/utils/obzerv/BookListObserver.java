package quadano.db.utils.obzerv;

import px.quadano.models.Books;

/**
 * A screen holding a list of books that child screens edit by index.
 */
public interface BookListObserver {

    void onItemChange(Books book, int index);

    void onItemRemoved(int index);

    Books getItem(int index);
}
