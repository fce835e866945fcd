/*
 * Fixes the inherited VchList queries to vouchers of type PROFORMA.
 */
package quadano.db.pos.proforma;

import quadano.db.pos.vchMaster.VchList;

/**
 * Lists proforma vouchers.
 */
public class Proforma_ListLoader extends VchList {

    public Proforma_ListLoader() {
        super("PROFORMA");
    }
}
