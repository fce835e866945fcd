package quadano.ui.view.purchase_order.ctrlr;

import fxapp.ui.action.TableKey;
import fxapp.ui.screen.Screen;

import quadano.ui.pos.ui.PurchaseOrder;
import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the date-wise purchase order list.
 */
public class Ctrlr__PurchaseOrder_Datewise extends Ctrlr__VchList<VoucherMaster> {

    /**
     * Enter on a row opens that purchase order.
     */
    public void setActions() {
        new TableKey(table).setKey__ENTER(() -> Screen.open(new PurchaseOrder(getSelectedId())));
    }
}
