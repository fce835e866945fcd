package quadano.db.pos.sale;

import app.db2.query.Rows;

import java.util.ArrayList;

import quadano.db.pos.vchMaster.VchList;

import px.quadano.models.VoucherMaster;

/**
 * Lists sales, and sums them per party.
 */
public class Sale_ListLoader extends VchList {

    static final String SUMMARY = "SELECT V.LEDGER_ID, L.LEDGER_NAME, " + SUMS
            + " FROM VOUCHER_MASTER V LEFT JOIN LEDGERS L ON L.ID = V.LEDGER_ID"
            + " WHERE V.IS_ACTIVE = 'Y' AND V.VOUCHER_TYPE = 'SALE' AND V.LONGDATE BETWEEN ? AND ? ";
    static final String GROUP = " GROUP BY V.LEDGER_ID, L.LEDGER_NAME ORDER BY L.LEDGER_NAME";

    public Sale_ListLoader() {
        super("SALE");
    }

    /**
     * One row per party with the sums of its sales in the range.
     */
    public ArrayList<VoucherMaster> byPartySummery(long from, long to) {
        return Rows.list(VoucherMaster.class, SUMMARY + GROUP, from, to);
    }

    /**
     * byPartySummery for the parties whose name contains the text, in any case.
     */
    public ArrayList<VoucherMaster> byPartySummeryFilterName(String name, long from, long to) {
        return Rows.list(VoucherMaster.class, SUMMARY + "AND UPPER(L.LEDGER_NAME) LIKE ?" + GROUP,
                from, to, "%" + name.toUpperCase() + "%");
    }
}
