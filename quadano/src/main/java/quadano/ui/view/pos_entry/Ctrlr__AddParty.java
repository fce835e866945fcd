/*
 * Saves a new party ledger from a name, address and phone, then removes this form from the stack
 * pane that holds it. A blank name keeps the form open and focuses the name field.
 */
package quadano.ui.view.pos_entry;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;

import fxapp.ui.screen.Closer;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import px.accounts.v3.models.Ledgers;

/**
 * The form behind the voucher window's Add party button. A saved party can then be picked in the
 * party field.
 */
public class Ctrlr__AddParty {

    @FXML private GridPane root;
    @FXML private TextField tf_name;
    @FXML private TextField tf_address;
    @FXML private TextField tf_phone;

    @FXML private void save() {
        if (tf_name.getText().isBlank()) {
            tf_name.requestFocus();
            return;
        }
        Ledgers ledger = new Ledgers();
        // The id is taken from AutoIncrement before the insert. The name is stored upper-cased,
        // and address and phone as typed. The form closes only if insert reports a positive count.
        ledger.setId(AutoIncrement.get().getId());
        ledger.setLedgerName(tf_name.getText().toUpperCase());
        ledger.setAddress(tf_address.getText());
        ledger.setPhoneNo(tf_phone.getText());
        if (new DbUpdater().insert(ledger) > 0) {
            close();
        }
    }

    @FXML private void close() {
        new Closer((StackPane) root.getParent()).close(root);
    }
}
