/*
 * Purchase order entry screen: its IO type is N/A, which PosStocks treats as no stock move, and
 * the id constructor opens a stored order.
 */
package quadano.ui.pos.ui;

import quadano.ui.pos.utils.POS_UI_Actions;

/**
 * Purchase order voucher screen: no stock moves.
 */
public class PurchaseOrder extends PosVoucher {

    public PurchaseOrder() {
        super("PURCHASE ORDER", "PURCHASE_ORDER", "N/A", POS_UI_Actions.EXTRA_TYPE_ORDER);
    }

    public PurchaseOrder(long id) {
        super("PURCHASE ORDER", "PURCHASE_ORDER", "N/A", POS_UI_Actions.EXTRA_TYPE_ORDER, id);
    }
}
