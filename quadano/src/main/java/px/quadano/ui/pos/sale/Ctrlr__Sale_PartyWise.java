/*
 * Adds a print button and getters for the inherited dt_from and dt_to pickers to the shared
 * voucher list controller, so the party-wise sale screen can wire them.
 */
package px.quadano.ui.pos.sale;

import com.jfoenix.controls.JFXButton;

import javafx.fxml.FXML;
import javafx.scene.control.DatePicker;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of one party's sales, with a print button.
 */
public class Ctrlr__Sale_PartyWise extends Ctrlr__VchList<VoucherMaster> {

    @FXML
    private JFXButton btn_print;

    public JFXButton getBtn_Print() {
        return btn_print;
    }

    public DatePicker getDatePickerFrom() {
        return dt_from;
    }

    public DatePicker getDatePickerTo() {
        return dt_to;
    }
}
