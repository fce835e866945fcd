package quadano.db.pos.vchMaster;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.VoucherMaster;

/**
 * Active vouchers of one voucher type, each with the name of its party. The list loaders of the
 * voucher types extend it.
 */
public class VchList {

    static final String SQL = "SELECT V.*, L.LEDGER_NAME FROM VOUCHER_MASTER V LEFT JOIN LEDGERS L"
            + " ON L.ID = V.LEDGER_ID WHERE V.IS_ACTIVE = 'Y' AND V.VOUCHER_TYPE = ? ";
    static final String ORDER = " ORDER BY V.LONGDATE, V.ID";

    /**
     * Sums of the vouchers, with the number of vouchers as INVOICE_COUNT; FROM and WHERE follow.
     */
    public static final String SUMS = "COUNT(V.ID) AS INVOICE_COUNT, COALESCE(SUM(V.TOTAL_ITEM), 0) AS TOTAL_ITEM,"
            + " COALESCE(SUM(V.TOTAL_QNTY), 0) AS TOTAL_QNTY, COALESCE(SUM(V.TOTAL_AMOUNT), 0) AS TOTAL_AMOUNT,"
            + " COALESCE(SUM(V.DISCOUNT), 0) AS DISCOUNT, COALESCE(SUM(V.OTHER_CHARGE_AMOUNT), 0) AS OTHER_CHARGE_AMOUNT,"
            + " COALESCE(SUM(V.ADJUSTMENT), 0) AS ADJUSTMENT, COALESCE(SUM(V.GRAND_TOTAL), 0) AS GRAND_TOTAL";

    private final String type;

    public VchList(String type) {
        this.type = type;
    }

    public ArrayList<VoucherMaster> byParty(long ledgerId, long from, long to) {
        return Rows.list(VoucherMaster.class, SQL + "AND V.LEDGER_ID = ? AND V.LONGDATE BETWEEN ? AND ?" + ORDER,
                type, ledgerId, from, to);
    }

    public ArrayList<VoucherMaster> byDate(long from, long to) {
        return Rows.list(VoucherMaster.class, SQL + "AND V.LONGDATE BETWEEN ? AND ?" + ORDER, type, from, to);
    }

    /**
     * Vouchers whose number or party name contains the text, in any case.
     */
    public ArrayList<VoucherMaster> search(String text) {
        String like = "%" + text.toUpperCase() + "%";
        return Rows.list(VoucherMaster.class, SQL + "AND (UPPER(V.VOUCHER_NO) LIKE ? OR UPPER(L.LEDGER_NAME) LIKE ?)"
                + ORDER, type, like, like);
    }
}
