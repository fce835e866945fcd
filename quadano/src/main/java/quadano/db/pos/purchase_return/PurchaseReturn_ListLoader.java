/*
 * Fixes the inherited VchList queries to vouchers of type PURCHASE_RETURN only.
 */
package quadano.db.pos.purchase_return;

import quadano.db.pos.vchMaster.VchList;

/**
 * Lists purchase returns.
 */
public class PurchaseReturn_ListLoader extends VchList {

    public PurchaseReturn_ListLoader() {
        super("PURCHASE_RETURN");
    }
}
