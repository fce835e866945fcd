/*
 * Returns the active item lines of a party's active sale vouchers in a date range.
 */
package quadano.db.pos.sale;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.InvVoucher;

/**
 * The item rows of one party's sales in a range.
 */
public class SaleItemFromParty {

    public ArrayList<InvVoucher> loadByParty(long ledgerId, long from, long to) {
        // Both dates are inclusive; the inner join drops lines whose VCH_ID matches no voucher,
        // and rows sort by voucher date, then by line id.
        return Rows.list(InvVoucher.class, "SELECT I.* FROM INV_VOUCHER I JOIN VOUCHER_MASTER V ON V.ID = I.VCH_ID"
                + " WHERE V.IS_ACTIVE = 'Y' AND I.IS_ACTIVE = 'Y' AND V.VOUCHER_TYPE = 'SALE' AND V.LEDGER_ID = ?"
                + " AND V.LONGDATE BETWEEN ? AND ? ORDER BY V.LONGDATE, I.ID", ledgerId, from, to);
    }
}
