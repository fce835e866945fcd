/*
 * Sale return entry screen: its lines move stock in (I), and the id constructor opens a stored
 * sale return.
 */
package quadano.ui.pos.ui;

import quadano.ui.pos.utils.POS_UI_Actions;

/**
 * Sale return voucher screen: stock moves in.
 */
public class SaleReturn extends PosVoucher {

    public SaleReturn() {
        super("SALE RETURN", "SALE_RETURN", "I", POS_UI_Actions.EXTRA_TYPE_RETURN);
    }

    public SaleReturn(long id) {
        super("SALE RETURN", "SALE_RETURN", "I", POS_UI_Actions.EXTRA_TYPE_RETURN, id);
    }
}
