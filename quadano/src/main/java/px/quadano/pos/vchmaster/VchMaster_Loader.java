/*
 * Loads one voucher head by id, joined with its party's name, through chained calls: byId stores
 * the row and get returns it.
 */
package px.quadano.pos.vchmaster;

import app.db2.query.Rows;

import px.quadano.models.VoucherMaster;

/**
 * Loads one voucher master with its ledger name: new VchMaster_Loader().byId(id).get().
 */
public class VchMaster_Loader {

    /**
     * Starts as an empty VoucherMaster, so get() before byId returns defaults (id 0, isActive "Y")
     * instead of null.
     */
    private VoucherMaster master = new VoucherMaster();

    public VchMaster_Loader byId(long id) {
        // LEFT JOIN keeps a voucher whose LEDGER_ID matches no ledger; it then loads without a
        // ledger name.
        master = Rows.one(VoucherMaster.class, "SELECT M.*, L.LEDGER_NAME FROM VOUCHER_MASTER M "
                + "LEFT JOIN LEDGERS L ON L.ID = M.LEDGER_ID WHERE M.ID = ?", id);
        return this;
    }

    public VoucherMaster get() {
        return master;
    }
}
