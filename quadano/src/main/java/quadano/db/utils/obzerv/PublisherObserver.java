package quadano.db.utils.obzerv;

import px.quadano.models.Publisher;

/**
 * Takes a picked publisher.
 */
public interface PublisherObserver {

    void onChange(Publisher pub);
}
