/*
 * Fixes the voucher type of the inherited VchList queries to CHALLAN.
 */
package quadano.db.pos.challan;

import quadano.db.pos.vchMaster.VchList;

/**
 * Lists challans.
 */
public class Challan_ListLoader extends VchList {

    public Challan_ListLoader() {
        super("CHALLAN");
    }
}
