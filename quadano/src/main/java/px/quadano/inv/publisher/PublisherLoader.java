package px.quadano.inv.publisher;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.Publisher;
import px.quadano.models.SimpleList;

/**
 * Reads publishers. all and search keep their result for get().
 */
public class PublisherLoader {

    private ArrayList<Publisher> list = new ArrayList<>();

    public PublisherLoader all() {
        list = Rows.list(Publisher.class, "SELECT * FROM PUBLISHER ORDER BY PUB_NAME");
        return this;
    }

    /**
     * Publishers whose name or code contains the upper-cased text.
     */
    public PublisherLoader search(String text) {
        list = Rows.list(Publisher.class, "SELECT * FROM PUBLISHER WHERE UPPER(PUB_NAME) LIKE ? OR UPPER(PUB_CODE) LIKE ?"
                + " ORDER BY PUB_NAME", "%" + text + "%", "%" + text + "%");
        return this;
    }

    public ArrayList<Publisher> get() {
        return list;
    }

    /**
     * Id and code of the publishers whose code or name contains the text.
     */
    public ArrayList<SimpleList> suggestPublisher(String text) {
        return Rows.list(SimpleList.class, "SELECT ID, PUB_CODE AS DESCRIPTION FROM PUBLISHER"
                + " WHERE UPPER(PUB_CODE) LIKE ? OR UPPER(PUB_NAME) LIKE ? ORDER BY PUB_CODE", "%" + text + "%", "%" + text + "%");
    }
}
