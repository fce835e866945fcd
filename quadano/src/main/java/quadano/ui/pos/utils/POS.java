package quadano.ui.pos.utils;

import px.quadano.models.Books;

public interface POS {

    /**
     * Told when a book's price was changed from a voucher line.
     */
    interface OnPriceUpdate {
        void priceUpdated(Books book);
    }
}
