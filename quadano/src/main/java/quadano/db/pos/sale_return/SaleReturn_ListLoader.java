/*
 * Fixes the inherited VchList queries to vouchers of type SALE_RETURN.
 */
package quadano.db.pos.sale_return;

import quadano.db.pos.vchMaster.VchList;

/**
 * Lists sale returns.
 */
public class SaleReturn_ListLoader extends VchList {

    public SaleReturn_ListLoader() {
        super("SALE_RETURN");
    }
}
