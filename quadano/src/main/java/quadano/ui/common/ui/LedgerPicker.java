/*
 * Runs the ledger search table that sits in a stacked overlay. Column sizing is put off with
 * runLater, and setTextField must be called before setActions, because setActions adds its
 * listeners to that field. Each change to the search text runs a ledger search on the uppercased
 * text, rebuilds the table and docks the overlay at the bottom. Enter on the table passes the
 * selected ledger to the OnLedgerPicked callback.
 */
package quadano.ui.common.ui;

import fxapp.ui.screen.Closer;
import fxapp.ui.screen.StackManager;
import fxapp.ui.style.Tables;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import quadano.ui.common.utils.OnLedgerPicked;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;

public class LedgerPicker implements Initializable {

    public LedgerPicker() {
    }

    @FXML
    TableView<Ledgers> table_ledger;
    @FXML
    TableColumn<Ledgers, String> tcol_id;
    @FXML
    TableColumn<Ledgers, String> tcol_ledger;
    @FXML
    TableColumn<Ledgers, String> tcol_address;
    @FXML
    TableColumn<Ledgers, String> tcol_phone;

    private StackManager addToStack;
    private TextField tfSearch;
    ObservableList<Ledgers> lList;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Sizing runs later on the FX thread, after initialize has returned.
        Platform.runLater(() -> {
            init();
        });
    }

    private void init() {
        Tables t = new Tables(table_ledger);
        table_ledger.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        t.columnSize(tcol_id, 50);
        t.columnSize(tcol_phone, 200);
        table_ledger.refresh();
    }

    public void setTextField(TextField tfSearch) {
        this.tfSearch = tfSearch;
    }

    /**
     * Needs a text field from setTextField first, or this fails on a null field.
     */
    public void setActions(StackManager addToStack, OnLedgerPicked lObserver) {
        tfSearch.textProperty().addListener((observable, oldValue, newValue) -> {
            lList = FXCollections.observableArrayList(new LedgerList__POS().search(newValue.toUpperCase()));
            loadTable();
            addToStack.addToBottom();
        });

        tfSearch.addEventFilter(KeyEvent.ANY, (e) -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                // Escape closes the whole stack pane only when the overlay is not added; otherwise
                // it does nothing.
                if (!addToStack.isAdded()) {
                    new Closer(addToStack.getStackPane()).close();
                }
            }

            if (e.getCode() == KeyCode.DOWN) {
                table_ledger.requestFocus();
                table_ledger.getSelectionModel().select(0);
            }
        });

        // Any key release re-docks the overlay. Backspace sends focus back to the search box.
        // Enter passes the selected item, which is null when no row is selected.
        table_ledger.addEventFilter(KeyEvent.KEY_RELEASED, (e) -> {
            addToStack.addToBottom();
            if (e.getCode() == KeyCode.BACK_SPACE) {
                tfSearch.requestFocus();
            }
            if (e.getCode() == KeyCode.ENTER) {
                lObserver.loadLedger(table_ledger.getSelectionModel().getSelectedItem());
            }
        });
    }

    /**
     * The cell factories are set again on each load; each name is matched to the ledger's getter,
     * for example "phoneNo" to getPhoneNo.
     */
    private void loadTable() {
        tcol_id.setCellValueFactory(new PropertyValueFactory("id"));
        tcol_ledger.setCellValueFactory(new PropertyValueFactory("ledgerName"));
        tcol_address.setCellValueFactory(new PropertyValueFactory("address"));
        tcol_phone.setCellValueFactory(new PropertyValueFactory("phoneNo"));
        table_ledger.setItems(lList);
    }

    public TableView getLedgerTable() {
        return table_ledger;
    }
}
