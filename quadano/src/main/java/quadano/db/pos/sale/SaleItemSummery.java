package quadano.db.pos.sale;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.InvVoucher;

/**
 * Stock statement of the items that have active lines of an IO type in a date range.
 */
public class SaleItemSummery {

    /**
     * One row per item: opening before from (opening stock, adjustments, which carry no date, and
     * the lines in 'I' and out 'O' before from), inward and outward within the range, and the INR
     * price for the values.
     */
    public ArrayList<InvVoucher> byDate(String ioType, long from, long to) {
        String sql = "SELECT B.ID AS ITEM_ID, B.ISBN AS CODE, B.TITLE AS NAME, B.PRICE * COALESCE(C.INR, 1) AS PRICE,"
                + " B.OPENING_STOCK + B.ADJUSTED_STOCK + SUM(CASE WHEN V.LONGDATE < ? THEN"
                + " (CASE V.IO_TYPE WHEN 'I' THEN V.QNTY WHEN 'O' THEN -V.QNTY ELSE 0 END) ELSE 0 END) AS OPENING,"
                + " SUM(CASE WHEN V.IO_TYPE = 'I' AND V.LONGDATE BETWEEN ? AND ? THEN V.QNTY ELSE 0 END) AS INWARD,"
                + " SUM(CASE WHEN V.IO_TYPE = 'O' AND V.LONGDATE BETWEEN ? AND ? THEN V.QNTY ELSE 0 END) AS OUTWARD"
                + " FROM BOOKS B JOIN INV_VOUCHER V ON V.ITEM_ID = B.ID AND V.IS_ACTIVE = 'Y'"
                + " LEFT JOIN CURRENCY C ON C.SYMBOL = B.CURRENCY"
                + " WHERE B.ID IN (SELECT ITEM_ID FROM INV_VOUCHER WHERE IO_TYPE = ? AND IS_ACTIVE = 'Y'"
                + " AND LONGDATE BETWEEN ? AND ?)"
                + " GROUP BY B.ID, B.ISBN, B.TITLE, B.PRICE, C.INR, B.OPENING_STOCK, B.ADJUSTED_STOCK ORDER BY B.TITLE";
        return Rows.list(InvVoucher.class, sql, from, from, to, from, to, ioType, from, to);
    }
}
