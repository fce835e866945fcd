package quadano.ui.view.purchase_return.ctrlr;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the date-wise purchase return list, with a search field.
 */
public class Ctrlr__PurchaseReturn_Datewise extends Ctrlr__VchList<VoucherMaster> {

    @FXML
    private TextField tf_search;

    public TextField getSearchField() {
        return tf_search;
    }
}
