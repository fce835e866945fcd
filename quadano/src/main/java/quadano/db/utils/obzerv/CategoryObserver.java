package quadano.db.utils.obzerv;

/**
 * Takes a picked category.
 */
public interface CategoryObserver {

    void loadCat(String category);
}
