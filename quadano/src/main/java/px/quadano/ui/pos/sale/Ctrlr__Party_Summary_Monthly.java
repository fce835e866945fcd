/*
 * Sets up, when its view loads, a table of monthly sums: seven columns bound by property name
 * through Ctrlr__VchList.column, with the last argument true for the three money columns only. A
 * screen class reaches the search field and table through the getters and passes rows in through
 * setTableItems.
 */
package px.quadano.ui.pos.sale;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import quadano.ui.view.parts.ctrlr.Ctrlr__VchList;

import px.quadano.models.VoucherMaster;

/**
 * Controller of a party's sales by month: the party search field and one row per month.
 */
public class Ctrlr__Party_Summary_Monthly implements Initializable {

    @FXML
    private TextField tf_search;
    @FXML
    private TableView<VoucherMaster> table;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Columns are sized to share the table's width, so no horizontal scroll bar or filler
        // column appears.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        Ctrlr__VchList.column(table, "Month", "month", false);
        Ctrlr__VchList.column(table, "Invoices", "invoiceCount", false);
        Ctrlr__VchList.column(table, "Items", "totalItem", false);
        Ctrlr__VchList.column(table, "Qnty", "totalQnty", false);
        Ctrlr__VchList.column(table, "Amount", "totalAmount", true);
        Ctrlr__VchList.column(table, "Discount", "discount", true);
        Ctrlr__VchList.column(table, "Grand Total", "grandTotal", true);
    }

    /**
     * May be called off the FX thread; the table is set on it.
     */
    public void setTableItems(ObservableList<VoucherMaster> items) {
        // The table shows the new rows only after the FX thread runs the queued call, not by the
        // time this method returns.
        Platform.runLater(() -> table.setItems(items));
    }

    public TextField getTf_search() {
        return tf_search;
    }

    public TableView<VoucherMaster> getTable() {
        return table;
    }
}
