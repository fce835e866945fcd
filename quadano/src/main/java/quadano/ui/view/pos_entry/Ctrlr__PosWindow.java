/*
 * Holds the widgets of the voucher entry window and exposes them through getters, so the code that
 * drives the screen can fill and read them. initialize sets today's date, formats the serial and
 * money columns of the item table, and makes Add party open the add-party form in the centre of
 * the stack. setItems and selectTableRow show the voucher lines and move focus to them.
 * setVchDetail copies the master's number, date and totals into the labels.
 */
package quadano.ui.view.pos_entry;

import fxapp.ui.screen.StackManager;
import fxapp.ui.style.DatePickers;
import fxapp.ui.style.Tables;

import java.net.URL;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;

/**
 * Controller of the voucher entry window shared by all POS voucher screens.
 */
public class Ctrlr__PosWindow implements Initializable {

    @FXML Label l_headline;
    @FXML Label l_invoice_no;
    @FXML Label l_totals;
    @FXML Label l_grand_total;
    @FXML DatePicker datePicker;
    @FXML TextField tf_ledger;
    @FXML TextField tf_address;
    @FXML TextField tf_phone;
    @FXML TextField tf_item_search;
    @FXML Button btn_add_party;
    @FXML Button btnExtra;
    @FXML TableView<InvVoucher> item_table;
    @FXML TableColumn<InvVoucher, String> tcol_sl;
    @FXML TableColumn<InvVoucher, Double> tcol_price;
    @FXML TableColumn<InvVoucher, Double> tcol_disc;
    @FXML TableColumn<InvVoucher, Double> tcol_amount;

    /**
     * Groups thousands and keeps two decimals, so 1234.5 shows as "1,234.50".
     */
    private final DecimalFormat df = new DecimalFormat("#,##0.00");

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // This is only the starting date; setVchDetail later moves the picker to the master's
        // date.
        datePicker.setValue(LocalDate.now());
        Tables t = new Tables(item_table);
        t.setSerialNumberColumn(tcol_sl);
        t.setDecimalColumn(tcol_price);
        t.setDecimalColumn(tcol_disc);
        t.setDecimalColumn(tcol_amount);
        btn_add_party.setOnAction(e -> new StackManager()
                .setGridResource("/quadano/ui/view/pos_entry/add_party.fxml").addToCenter());
    }

    public long getLongDate() {
        // Returns the first millisecond of the picked day, so any time of day is dropped.
        return new DatePickers(datePicker).getFirstMillis();
    }

    public void setItems(ObservableList<InvVoucher> items) {
        item_table.setItems(items);
        // refresh redraws the rows even when the same list comes back with edited lines.
        item_table.refresh();
    }

    /**
     * Focus goes to the table first so keys reach it, and scrollTo brings the selected row into
     * view.
     */
    public void selectTableRow(int row) {
        item_table.requestFocus();
        item_table.getSelectionModel().select(row);
        item_table.scrollTo(row);
    }

    /**
     * Shows the number, date and totals of the master.
     */
    public void setVchDetail(VoucherMaster m) {
        // A master with no number shows an empty label rather than "No. null".
        l_invoice_no.setText(m.getVoucherNo() == null ? "" : "No. " + m.getVoucherNo());
        // The stored millis are read in the system time zone, and the picker is changed only when
        // that day differs from the one shown.
        LocalDate d = Instant.ofEpochMilli(m.getLongdate()).atZone(ZoneId.systemDefault()).toLocalDate();
        if (!d.equals(datePicker.getValue())) {
            datePicker.setValue(d);
        }
        // Example: 3 items, qty 5, item total 1000 and billed 950 give "Items 3   Qty 5   Item
        // total 1,000.00 ... Billed 950.00 ...".
        l_totals.setText("Items " + m.getTotalItem() + "   Qty " + m.getTotalQnty()
                + "   Item total " + df.format(m.getItemTotal()) + "   Item discount " + df.format(m.getItemDiscount())
                + "   Billed " + df.format(m.getTotalAmount()) + "   Discount " + df.format(m.getDiscount())
                + "   Other charges " + df.format(m.getOtherChargeAmount())
                + "   Adjustment " + df.format(m.getAdjustment()));
        l_grand_total.setText(df.format(m.getGrandTotal()));
    }

    public Label getL_headline() {
        return l_headline;
    }

    public Label getL_invoice_no() {
        return l_invoice_no;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public TextField getTf_ledger() {
        return tf_ledger;
    }

    public TextField getTf_address() {
        return tf_address;
    }

    public TextField getTf_phone() {
        return tf_phone;
    }

    public TextField getTf_item_search() {
        return tf_item_search;
    }

    public Button getBtn_add_party() {
        return btn_add_party;
    }

    public Button getBtnExtra() {
        return btnExtra;
    }

    public TableView<InvVoucher> getItem_table() {
        return item_table;
    }
}
