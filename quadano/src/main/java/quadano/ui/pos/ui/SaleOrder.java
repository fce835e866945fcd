/*
 * Sale order entry screen: its IO type is N/A, so PosStocks moves no stock, and the id constructor
 * opens a stored order.
 */
package quadano.ui.pos.ui;

import quadano.ui.pos.utils.POS_UI_Actions;

/**
 * Sale order voucher screen: no stock moves.
 */
public class SaleOrder extends PosVoucher {

    public SaleOrder() {
        super("SALE ORDER", "SALE_ORDER", "N/A", POS_UI_Actions.EXTRA_TYPE_ORDER);
    }

    public SaleOrder(long id) {
        super("SALE ORDER", "SALE_ORDER", "N/A", POS_UI_Actions.EXTRA_TYPE_ORDER, id);
    }
}
