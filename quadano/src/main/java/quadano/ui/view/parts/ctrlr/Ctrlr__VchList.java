package quadano.ui.view.parts.ctrlr;

import com.jfoenix.controls.JFXButton;

import fxapp.ui.style.DatePickers;
import fxapp.ui.style.Tables;

import java.net.URL;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.VoucherMaster;

/**
 * Shared controller of the voucher lists: a from/to range with Today, This month, Last month and
 * By date buttons over a table. The named list controllers extend it; their views hold the fx:ids
 * below (l_party only where a party is shown). The range starts at the first of the month and
 * ends today.
 */
public class Ctrlr__VchList<T> implements Initializable {

    public static final DecimalFormat DF = new DecimalFormat("0.00");

    @FXML
    protected TableView<T> table;
    @FXML
    protected DatePicker dt_from, dt_to;
    @FXML
    protected JFXButton btn_today, btn_this_month, btn_last_month, btn_by_date;
    @FXML
    protected Label l_party;
    private DatePickers pickF, pickT;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        pickF = new DatePickers(dt_from);
        pickT = new DatePickers(dt_to);
        pickF.setFirstMillisOfMonth();
        pickT.setToday();
        new Tables(table).fitResize();
        addColumns();
    }

    /**
     * The voucher columns; a list of other rows overrides it.
     */
    protected void addColumns() {
        column(table, "Date", "strDate", false);
        column(table, "Voucher No", "voucherNo", false);
        column(table, "Party", "ledgerName", false);
        column(table, "Items", "totalItem", false);
        column(table, "Qnty", "totalQnty", false);
        column(table, "Amount", "totalAmount", true);
        column(table, "Discount", "discount", true);
        column(table, "Grand Total", "grandTotal", true);
    }

    /**
     * Adds a column showing the property of each row; money columns show two decimals, right
     * aligned.
     */
    public static <S> void column(TableView<S> table, String title, String property, boolean money) {
        TableColumn<S, Object> col = new TableColumn<>(title);
        col.setCellValueFactory(new PropertyValueFactory<>(property));
        if (money) {
            new Tables(table).setDecimalColumn(col, DF);
            new Tables(table).cellAlign(col, 2);
        }
        table.getColumns().add(col);
    }

    /**
     * {first millisecond of the from-day, last millisecond of the to-day}.
     */
    public long[] getDuration() {
        return new long[]{pickF.getFirstMillis(), pickT.getLastMillis()};
    }

    public void setDuration(long from, long to) {
        dt_from.setValue(Instant.ofEpochMilli(from).atZone(ZoneId.systemDefault()).toLocalDate());
        dt_to.setValue(Instant.ofEpochMilli(to).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    public void setDuration_Today() {
        pickF.setToday();
        pickT.setToday();
    }

    public void setDuration_ThisMonth() {
        pickF.setFirstMillisOfMonth();
        pickT.setLastMillisOfMonth();
    }

    public void setDuration_LastMonth() {
        pickF.setFirstMillisOfLastMonth();
        pickT.setLastMillisOfLastMonth();
    }

    public void setItems(ArrayList<T> list) {
        table.setItems(FXCollections.observableArrayList(list));
    }

    public void setItem(ArrayList<T> list) {
        setItems(list);
    }

    public void setLedger(Ledgers ledger) {
        l_party.setText(ledger.getLedgerName());
    }

    public TableView<T> getTable() {
        return table;
    }

    /**
     * Id of the selected voucher; needs a selected row.
     */
    public long getSelectedId() {
        return ((VoucherMaster) table.getSelectionModel().getSelectedItem()).getId();
    }

    public JFXButton getBtn_today() {
        return btn_today;
    }

    public JFXButton getBtn_this_month() {
        return btn_this_month;
    }

    public JFXButton getBtn_last_month() {
        return btn_last_month;
    }

    public JFXButton getBtn_by_date() {
        return btn_by_date;
    }

    public JFXButton getBtnToday() {
        return btn_today;
    }

    public JFXButton getBtnThisMonth() {
        return btn_this_month;
    }

    public JFXButton getBtnLastMonth() {
        return btn_last_month;
    }

    public JFXButton getBtnViewByDate() {
        return btn_by_date;
    }

    public DatePicker getDtFrom() {
        return dt_from;
    }

    public DatePicker getDtTo() {
        return dt_to;
    }
}
