/*
 * Purchase entry screen: its lines move stock in (I), and the id constructor opens a stored
 * purchase.
 */
package quadano.ui.pos.ui;

import quadano.ui.pos.utils.POS_UI_Actions;

/**
 * Purchase voucher screen: stock moves in.
 */
public class Purchase extends PosVoucher {

    public Purchase() {
        super("PURCHASE", "PURCHASE", "I", POS_UI_Actions.EXTRA_TYPE_PURCHAGE);
    }

    public Purchase(long id) {
        super("PURCHASE", "PURCHASE", "I", POS_UI_Actions.EXTRA_TYPE_PURCHAGE, id);
    }
}
