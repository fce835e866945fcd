/*
 * A date-wise voucher list with extra controls: a search field, print and export buttons, and four
 * total labels. setTotals fills the labels from whatever list the caller passes, normally the one
 * shown in the table.
 */
package quadano.ui.view.purchase.ctrlr;

import com.jfoenix.controls.JFXButton;

import java.util.ArrayList;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import quadano.db.pos.vchMaster.ListSum;
import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of the date-wise purchase list, with search, print, export and totals.
 */
public class Ctrlr__Purchase_Datewise extends Ctrlr__VchList<VoucherMaster> {

    @FXML
    private TextField tf_search;
    @FXML
    private JFXButton btn_print, btn_export;
    @FXML
    private Label l_count, l_amount, l_discount, l_grand_total;

    /**
     * Number of vouchers, billed amount, discount and grand total of the list.
     */
    public void setTotals(ArrayList<VoucherMaster> list) {
        // ListSum adds up the list. The count is the list size, and the money values use the
        // shared DF format without grouping, so 1500 shows as "1500.00".
        ListSum sum = new ListSum();
        sum.sum(list);
        l_count.setText(String.valueOf(list.size()));
        l_amount.setText(DF.format(sum.getTotalBilled()));
        l_discount.setText(DF.format(sum.getTotalDiscount()));
        l_grand_total.setText(DF.format(sum.getGrandTotal()));
    }

    public TextField getTf_search() {
        return tf_search;
    }

    public JFXButton getBtnPrint() {
        return btn_print;
    }

    public JFXButton getBtnExport() {
        return btn_export;
    }
}
