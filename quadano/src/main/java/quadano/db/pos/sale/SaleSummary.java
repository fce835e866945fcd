/*
 * Sums one party's active sales over an inclusive date range.
 */
package quadano.db.pos.sale;

import app.db2.query.Rows;

import quadano.db.pos.vchMaster.VchList;

import px.quadano.models.VoucherMaster;

/**
 * Sums of one party's sales in a range.
 */
public class SaleSummary {

    public VoucherMaster byParty(long ledgerId, long from, long to) {
        // An aggregate without GROUP BY yields one row even when no sale matches: INVOICE_COUNT 0
        // and, through COALESCE, zero sums.
        VoucherMaster vm = Rows.one(VoucherMaster.class, "SELECT " + VchList.SUMS + " FROM VOUCHER_MASTER V"
                + " WHERE V.IS_ACTIVE = 'Y' AND V.VOUCHER_TYPE = 'SALE' AND V.LEDGER_ID = ?"
                + " AND V.LONGDATE BETWEEN ? AND ?", ledgerId, from, to);
        // The aggregate does not select LEDGER_ID, so it is copied in here.
        vm.setLedgerId(ledgerId);
        return vm;
    }
}
