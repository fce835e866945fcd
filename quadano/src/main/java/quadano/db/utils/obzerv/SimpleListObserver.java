package quadano.db.utils.obzerv;

import px.quadano.models.SimpleList;

/**
 * Told of the row picked from a list of id and text.
 */
public interface SimpleListObserver {

    void onLoad(SimpleList simpleList);
}
