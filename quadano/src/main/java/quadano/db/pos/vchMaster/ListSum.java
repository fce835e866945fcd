/*
 * Adds a list of per-party sum rows into grand totals, and counts distinct parties by ledger id.
 */
package quadano.db.pos.vchMaster;

import java.util.ArrayList;
import java.util.HashSet;

import px.quadano.models.VoucherMaster;

/**
 * Totals of a list of per-party sums, as loaded by Sale_ListLoader.byPartySummery.
 */
public class ListSum {

    /**
     * Totals are never reset, so calling sum twice on one instance adds the second list on top of
     * the first.
     */
    private double totalBilled, totalDiscount, totalAdjustment, grandTotal;
    private int totalInvoice, totalItem, totalQnty, totalParty;

    public void sum(ArrayList<VoucherMaster> list) {
        // Distinct ledger ids: two rows with ledger 5 count as one party. An empty list leaves
        // every total at 0 and gives 0 parties.
        HashSet<Long> parties = new HashSet<>();
        for (VoucherMaster vm : list) {
            totalBilled += vm.getTotalAmount();
            totalDiscount += vm.getDiscount();
            totalAdjustment += vm.getAdjustment();
            grandTotal += vm.getGrandTotal();
            // invoiceCount is the number of vouchers behind each row, so this is the voucher
            // count, not the row count.
            totalInvoice += vm.getInvoiceCount();
            totalItem += vm.getTotalItem();
            totalQnty += vm.getTotalQnty();
            parties.add(vm.getLedgerId());
        }
        totalParty = parties.size();
    }

    public double getTotalBilled() {
        return totalBilled;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public double getTotalAdjustment() {
        return totalAdjustment;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public int getTotalInvoice() {
        return totalInvoice;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public int getTotalQnty() {
        return totalQnty;
    }

    public int getTotalParty() {
        return totalParty;
    }
}
