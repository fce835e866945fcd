package quadano.ui.view.purchase_order.ctrlr;

import fxapp.ui.action.TableKey;
import fxapp.ui.screen.Screen;

import quadano.ui.pos.ui.PurchaseReturn;
import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of a date-wise list of purchase returns, the vouchers its screen loads
 * (PurchaseReturn_ListLoader).
 */
public class Ctrlr__PurchaseOrder_Datewise extends Ctrlr__VchList<VoucherMaster> {

    /**
     * Enter on a row opens that purchase return.
     */
    public void setActions() {
        new TableKey(table).setKey__ENTER(() -> Screen.open(new PurchaseReturn(getSelectedId())));
    }
}
