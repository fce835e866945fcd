/*
 * Sale entry screen: its lines move stock out (O), and the id constructor opens a stored sale.
 */
package quadano.ui.pos.ui;

import quadano.ui.pos.utils.POS_UI_Actions;

/**
 * Sale voucher screen: stock moves out.
 */
public class Sale extends PosVoucher {

    public Sale() {
        super("SALE", "SALE", "O", POS_UI_Actions.EXTRA_TYPE_SALE);
    }

    public Sale(long id) {
        super("SALE", "SALE", "O", POS_UI_Actions.EXTRA_TYPE_SALE, id);
    }
}
