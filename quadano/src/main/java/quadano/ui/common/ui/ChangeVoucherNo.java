/*
 * Small dialog that edits the number of the voucher held by a PosComponent, saves the master,
 * tells the observer and closes.
 */
package quadano.ui.common.ui;

import fxapp.ui.action.BtnKey;
import fxapp.ui.focus.TField;
import fxapp.ui.screen.InternalScreen;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import quadano.ui.pos.utils.PosComponent;
import quadano.ui.pos.utils.PosObserver;

/**
 * Changes the number of the voucher held by pos and saves its master.
 */
public class ChangeVoucherNo extends InternalScreen {

    /**
     * Field initializers run after the super constructor has loaded the FXML and before the
     * constructor body, so these nodes exist when the body uses them.
     */
    private final TextField tf_voucher_no = (TextField) getRoot().lookup("#tf_voucher_no");
    private final Label l_message = (Label) getRoot().lookup("#l_message");

    public ChangeVoucherNo(PosComponent pos, PosObserver observer) {
        super("/quadano/ui/view/parts/change_voucher_no.fxml", true);
        String no = pos.getMaster().getVoucherNo();
        tf_voucher_no.setText(no == null ? "" : no);
        Runnable save = () -> {
            // A blank number is refused here, because saveMaster would otherwise replace it with
            // the next free number of the voucher's type.
            if (tf_voucher_no.getText().isBlank()) {
                l_message.setText("Voucher number cannot be empty");
                return;
            }
            pos.getMaster().setVoucherNo(tf_voucher_no.getText().trim());
            pos.saveMaster();
            observer.onMasterUpdate(pos.getMaster());
            observer.updateUI();
            doDefaultClose();
        };
        new TField(tf_voucher_no).action(save::run);
        new BtnKey((Button) getRoot().lookup("#btn_save")).onEnter(save::run);
    }
}
