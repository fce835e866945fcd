/*
 * Lists invoice lines in the shared voucher-list frame, with item columns in place of the voucher
 * columns.
 */
package quadano.ui.view.sale.ctrlr;

import java.util.ArrayList;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.InvVoucher;

/**
 * Controller of the list of items sold to a party.
 */
public class Ctrlr__ItemFromParty extends Ctrlr__VchList<InvVoucher> {

    /**
     * The parent's initialize calls this instead of the voucher columns. Price, discount and
     * amount show two decimals, right-aligned.
     */
    @Override
    protected void addColumns() {
        column(table, "Code", "code", false);
        column(table, "Name", "name", false);
        column(table, "Author", "author", false);
        column(table, "Qnty", "qnty", false);
        column(table, "Price", "price", true);
        column(table, "Discount", "discount_amount", true);
        column(table, "Amount", "amount", true);
    }

    public void setList(ArrayList<InvVoucher> list) {
        setItems(list);
    }
}
