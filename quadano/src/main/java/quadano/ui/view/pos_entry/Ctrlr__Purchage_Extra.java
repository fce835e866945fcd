/*
 * Titles the extra panel from its master's voucher type; it needs setPosComponent first.
 */
package quadano.ui.view.pos_entry;

public class Ctrlr__Purchage_Extra extends Ctrlr__Extra {

    public void setData() {
        setData(pos.getMaster().getVoucherType());
    }
}
