/*
 * Purchase return entry screen: its lines move stock out (O), and the id constructor opens a
 * stored purchase return.
 */
package quadano.ui.pos.ui;

import quadano.ui.pos.utils.POS_UI_Actions;

/**
 * Purchase return voucher screen: stock moves out.
 */
public class PurchaseReturn extends PosVoucher {

    public PurchaseReturn() {
        super("PURCHASE RETURN", "PURCHASE_RETURN", "O", POS_UI_Actions.EXTRA_TYPE_RETURN);
    }

    public PurchaseReturn(long id) {
        super("PURCHASE RETURN", "PURCHASE_RETURN", "O", POS_UI_Actions.EXTRA_TYPE_RETURN, id);
    }
}
