/*
 * Edits the other charges, discount and adjustment of the voucher master held by a PosComponent.
 * setPosComponent must run before save: it fills the fields from that master and keeps the
 * observer and component that save uses. Enter moves through the fields in order, and on the last
 * field or the Save button it saves. setData only sets the title and can be called at any time.
 */
package quadano.ui.view.pos_entry;

import fxapp.ui.action.BtnKey;
import fxapp.ui.action.Nodes;
import fxapp.ui.focus.TField;
import fxapp.ui.screen.Closer;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import quadano.ui.pos.utils.PosComponent;
import quadano.ui.pos.utils.PosObserver;

import px.quadano.models.VoucherMaster;

/**
 * The extra panel of a voucher: other charges, discount and adjustment of the master. Save writes
 * them, saves the master with its new grand total and closes the panel; Escape closes it.
 */
public class Ctrlr__Extra implements Initializable {

    @FXML GridPane root;
    @FXML Label l_title;
    @FXML Label l_message;
    @FXML TextField tf_other_charges;
    @FXML TextField tf_discount;
    @FXML TextField tf_adjustment;
    @FXML Button btn_save;

    /**
     * Set by setPosComponent and read by save. They are package-visible, so subclasses in this
     * package can reach the master.
     */
    PosObserver observer;
    PosComponent pos;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        new TField(tf_other_charges).moveTo(tf_discount);
        new TField(tf_discount, tf_other_charges).moveTo(tf_adjustment);
        new TField(tf_adjustment, tf_discount).action(this::save);
        new BtnKey(btn_save).onEnter(this::save);
        new Nodes(root).setKey__ESC(this::close);
    }

    public void setPosComponent(PosObserver observer, PosComponent pos) {
        this.observer = observer;
        this.pos = pos;
        VoucherMaster m = pos.getMaster();
        tf_other_charges.setText(String.valueOf(m.getOtherChargeAmount()));
        tf_discount.setText(String.valueOf(m.getDiscount()));
        tf_adjustment.setText(String.valueOf(m.getAdjustment()));
        tf_other_charges.requestFocus();
    }

    public void setData(String voucherType) {
        // Underscores in the type become spaces, so "SALE_ORDER" gives "SALE ORDER - EXTRA".
        l_title.setText(voucherType.replace('_', ' ') + " - EXTRA");
    }

    private void save() {
        VoucherMaster m = pos.getMaster();
        try {
            // Each field must parse as a double, e.g. "12.5". An empty field or "1,000" shows the
            // message and returns before anything is saved.
            m.setOtherChargeAmount(Double.parseDouble(tf_other_charges.getText().trim()));
            m.setDiscount(Double.parseDouble(tf_discount.getText().trim()));
            m.setAdjustment(Double.parseDouble(tf_adjustment.getText().trim()));
        } catch (NumberFormatException e) {
            l_message.setText("Enter numbers only");
            return;
        }
        // The order is: save the master, pass the updated master to the observer, refresh the
        // screen, then close the panel.
        pos.saveMaster();
        observer.onMasterUpdate(m);
        observer.updateUI();
        close();
    }

    private void close() {
        new Closer((StackPane) root.getParent()).close(root);
    }
}
