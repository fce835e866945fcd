package quadano.ui.view.sale_order.ctrlr;

import fxapp.ui.action.TableKey;
import fxapp.ui.screen.Screen;

import quadano.ui.pos.ui.SaleOrder;
import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the date-wise sale order list.
 */
public class Ctrlr__SaleOrder_Datewise extends Ctrlr__VchList<VoucherMaster> {

    /**
     * Enter on a row opens that sale order.
     */
    public void setActions() {
        new TableKey(table).setKey__ENTER(() -> Screen.open(new SaleOrder(getSelectedId())));
    }
}
