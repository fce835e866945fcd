/*
 * Callback that receives the book chosen from a search list.
 */
package quadano.ui.common.utils;

import px.quadano.models.Books;

public interface OnItemPicked {
    void pickItem(Books book);
}
