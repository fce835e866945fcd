/*
 * Wraps a VchList fixed to PURCHASE instead of extending it.
 */
package quadano.db.pos.purchase;

import java.util.ArrayList;

import quadano.db.pos.vchMaster.VchList;

import px.quadano.models.VoucherMaster;

/**
 * Lists purchases. byDate and search keep their result for get().
 */
public class Purchase_ListLoader {

    private final VchList vchList = new VchList("PURCHASE");
    /**
     * Null until byDate or search runs, so get() before either returns null; each call replaces
     * the previous result.
     */
    private ArrayList<VoucherMaster> list;

    public Purchase_ListLoader byDate(long from, long to) {
        list = vchList.byDate(from, to);
        return this;
    }

    public Purchase_ListLoader search(String text) {
        list = vchList.search(text);
        return this;
    }

    public ArrayList<VoucherMaster> get() {
        return list;
    }

    /**
     * Unlike byDate and search, returns its rows directly and leaves the stored list untouched.
     */
    public ArrayList<VoucherMaster> byParty(long ledgerId, long from, long to) {
        return vchList.byParty(ledgerId, from, to);
    }
}
