package quadano.db.utils.obzerv;

/**
 * Takes a picked author.
 */
public interface AuthorObserver {

    void loadAuthor(String author);
}
