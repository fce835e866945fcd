/*
 * Dialog that edits the conversion rate of the voucher held by a PosComponent, saves the master,
 * refreshes the observer and closes.
 */
package quadano.ui.pos.parts;

import fxapp.ui.action.BtnKey;
import fxapp.ui.focus.TField;
import fxapp.ui.screen.InternalScreen;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import quadano.ui.pos.utils.PosComponent;
import quadano.ui.pos.utils.PosObserver;

/**
 * Changes the conversion rate of the voucher held by pos and saves its master.
 */
public class POS__ConversionRate extends InternalScreen {

    /**
     * Field initializers run after the super constructor has loaded the FXML, so these lookups
     * find the nodes.
     */
    private final TextField tf_rate = (TextField) getRoot().lookup("#tf_rate");
    private final Label l_message = (Label) getRoot().lookup("#l_message");

    public POS__ConversionRate(PosComponent pos, PosObserver observer) {
        super("/quadano/ui/view/parts/conversion_rate.fxml", true);
        tf_rate.setText(String.valueOf(pos.getMaster().getConversionRate()));
        Runnable save = () -> {
            double rate;
            try {
                rate = Double.parseDouble(tf_rate.getText().trim());
            } catch (NumberFormatException e) {
                // Text that is not a number becomes 0, so the same check that rejects zero or a
                // negative rate also rejects it.
                rate = 0;
            }
            if (rate <= 0) {
                l_message.setText("Rate must be a number more than zero");
                return;
            }
            pos.getMaster().setConversionRate(rate);
            // saveMaster also recomputes the totals from the lines before the observer redraws.
            pos.saveMaster();
            observer.onMasterUpdate(pos.getMaster());
            observer.updateUI();
            doDefaultClose();
        };
        new TField(tf_rate).action(save::run);
        new BtnKey((Button) getRoot().lookup("#btn_save")).onEnter(save::run);
    }
}
