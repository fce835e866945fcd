package quadano.ui.view.proforma.ctrlr;

import fxapp.ui.action.TableKey;
import fxapp.ui.screen.Screen;

import quadano.ui.pos.ui.Proforma;
import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the date-wise proforma list.
 */
public class Ctrlr__Proforma_Datewise extends Ctrlr__VchList<VoucherMaster> {

    /**
     * Enter on a row opens that proforma.
     */
    public void setActions() {
        new TableKey(table).setKey__ENTER(() -> Screen.open(new Proforma(getSelectedId())));
    }
}
