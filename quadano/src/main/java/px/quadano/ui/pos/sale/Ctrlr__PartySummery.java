/*
 * Backs the party summary view: it lays out the sales table, holds the from/to date pickers and
 * turns them into a millisecond range, and shows one row per party with totals. Callers read the
 * range with getDuration, fetch the rows themselves and pass them to setItem, which binds the
 * table and fills the total labels. The table binding and the label updates are both queued with
 * Platform.runLater, so they run on the FX thread even when setItem is called from a worker
 * thread. The buttons, search field, headline label and table are exposed so the owning screen can
 * attach its own handlers.
 */
package px.quadano.ui.pos.sale;

import com.jfoenix.controls.JFXButton;

import fxapp.ui.style.DatePickers;
import fxapp.ui.style.Tables;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import quadano.db.pos.vchMaster.ListSum;

import px.quadano.models.VoucherMaster;

public class Ctrlr__PartySummery implements Initializable {

    /**
     * Shared by every amount column and total label, so a value such as 1234.5 shows as 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Rows last passed to setItem; loadTable binds the table to this list when its queued update
     * runs.
     */
    ObservableList<VoucherMaster> obList;
    /**
     * Wrappers around dt_from and dt_to, created in initUi, so the duration methods work only
     * after initialization has run.
     */
    DatePickers pickF, pickT;

    @FXML
    private TableView<VoucherMaster> table;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_sl;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_ledger_name;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_item;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_qnty;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_billed_amount;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_discount;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_extra_charge;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_adjustment;
    @FXML
    private TableColumn<VoucherMaster, String> tcol_grand_total;
    @FXML
    private DatePicker dt_from;
    @FXML
    private DatePicker dt_to;
    @FXML
    private Button btn_by_date;
    @FXML
    private JFXButton btn_today;
    @FXML
    private JFXButton btn_this_month;
    @FXML
    private JFXButton btn_last_month;
    @FXML
    private Label l_billed;
    @FXML
    private Label l_discount;
    @FXML
    private Label l_grand_total;
    @FXML
    private Label l_invoice_count;
    @FXML
    private Label l_item_count;
    @FXML
    private Label l_qnty_count;
    @FXML
    private Label l_party_count;
    @FXML
    private Label l_headline;
    @FXML
    private TextField tf_search;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        initUi();
        setActions();
    }

    private void initUi() {
        Tables t = new Tables(table);

        // The serial column gets a width of 50 and each count and amount column gets 100; the
        // ledger name column is not sized here.
        t.columnSize(tcol_sl, 50);
        t.columnSize(tcol_item, 100);
        t.columnSize(tcol_qnty, 100);
        t.columnSize(tcol_billed_amount, 100);
        t.columnSize(tcol_discount, 100);
        t.columnSize(tcol_extra_charge, 100);
        t.columnSize(tcol_adjustment, 100);
        t.columnSize(tcol_grand_total, 100);
        t.fitResize();

        // The serial column is filled by the helper rather than by a property. Only the five money
        // columns get the two-decimal format, and the item and quantity counts are shown as they
        // come.
        t.setSerialNumberColumn(tcol_sl);
        t.setDecimalColumn(tcol_discount, df);
        t.setDecimalColumn(tcol_billed_amount, df);
        t.setDecimalColumn(tcol_extra_charge, df);
        t.setDecimalColumn(tcol_adjustment, df);
        t.setDecimalColumn(tcol_grand_total, df);

        t.cellAlign(tcol_billed_amount, 2);
        t.cellAlign(tcol_discount, 2);
        t.cellAlign(tcol_extra_charge, 2);
        t.cellAlign(tcol_adjustment, 2);
        t.cellAlign(tcol_grand_total, 2);

        // Queued so the refresh runs after the current FX work, once the column setup above is in
        // place.
        Platform.runLater(() -> {
            table.refresh();
        });
        // default range: start of the current month up to today
        pickF = new DatePickers(dt_from);
        pickT = new DatePickers(dt_to);
        pickF.setFirstMillisOfMonth();
        pickT.setToday();

    }

    private void setActions() {
        // arrow down in the search field moves focus to the first table row
        tf_search.addEventFilter(KeyEvent.ANY, e -> {
            if (e.getCode() == KeyCode.DOWN) {
                if (table.getItems().isEmpty()) {
                    return;
                }
                table.requestFocus();
                table.getSelectionModel().select(0);

            }

        });
    }

    /**
     * Because getDuration takes the first millisecond of the from-date and the last of the
     * to-date, setting both pickers to today covers the whole day.
     */
    public void setDurationToday() {
        pickF.setToday();
        pickT.setToday();

    }

    /**
     * Spans the whole current month, unlike the default range, which stops at today.
     */
    public void setDurationThisMonth() {
        pickF.setFirstMillisOfMonth();
        pickT.setLastMillisOfMonth();
    }

    public void setDurationLastMonth() {
        pickF.setFirstMillisOfLastMonth();
        pickT.setLastMillisOfLastMonth();

    }

    /**
     * Returns {from, to} in milliseconds: the start of the from-date and the end of the to-date,
     * so the same date in both pickers covers that full day.
     */
    public long[] getDuration() {
        long f = pickF.getFirstMillis();
        long t = pickT.getLastMillis();
        long[] time = {f, t};
        return time;
    }

    /**
     * Replaces the table rows and recomputes the totals from the same list. It returns this so a
     * call can be chained, as with focusTable.
     */
    public Ctrlr__PartySummery setItem(ArrayList<VoucherMaster> list) {
        obList = FXCollections.observableArrayList(list);
        loadTable();
        setTotal(list);
        return this;
    }

    private void setTotal(ArrayList<VoucherMaster> list) {

    Platform.runLater(()->{
        // ListSum totals the list passed in, not obList.
        ListSum sum = new ListSum();
        sum.sum(list);
        l_billed.setText(df.format(sum.getTotalBilled()));
        // The discount label shows discount plus adjustment together: a discount of 10.00 and an
        // adjustment of 2.50 reads 12.50.
        l_discount.setText(df.format(sum.getTotalDiscount()+sum.getTotalAdjustment()));
        l_grand_total.setText(df.format(sum.getGrandTotal()));
        l_invoice_count.setText(String.valueOf(sum.getTotalInvoice()));
        l_item_count.setText(String.valueOf(sum.getTotalItem()));
        l_qnty_count.setText(String.valueOf(sum.getTotalQnty()));
        l_party_count.setText(String.valueOf(sum.getTotalParty()));

    });}



    private void loadTable() {
        Platform.runLater(() -> {
            // Each factory reads the named VoucherMaster property through its property method or
            // getter; a name with neither leaves that column's cells empty.
            tcol_ledger_name.setCellValueFactory(new PropertyValueFactory<>("ledgerName"));
            tcol_item.setCellValueFactory(new PropertyValueFactory<>("totalItem"));
            tcol_qnty.setCellValueFactory(new PropertyValueFactory<>("totalQnty"));
            tcol_billed_amount.setCellValueFactory(new PropertyValueFactory<>("totalAmount"));
            tcol_discount.setCellValueFactory(new PropertyValueFactory<>("discount"));
            tcol_extra_charge.setCellValueFactory(new PropertyValueFactory<>("otherChargeAmount"));
            tcol_adjustment.setCellValueFactory(new PropertyValueFactory<>("adjustment"));
            tcol_grand_total.setCellValueFactory(new PropertyValueFactory<>("grandTotal"));
            table.setItems(obList);
            table.refresh();
        });

    }

    /**
     * Passing true moves focus to the table and selects the first row; passing false hands focus
     * back to the search field.
     */
    public void focusTable(boolean selectFirst) {
        if (selectFirst) {
            table.requestFocus();
            table.getSelectionModel().select(0);

        } else {
            tf_search.requestFocus();
        }
    }

    public Button getBtnViewByDate() {

        return btn_by_date;
    }

    public Button getBtnToday() {
        return btn_today;
    }

    public Button getBtnThisMonth() {
        return btn_this_month;
    }

    public Button getBtnLastMonth() {
        return btn_last_month;
    }

    public TextField getTfSearch() {
        return tf_search;
    }

    public Label getLabel() {
        return l_headline;
    }

    public TableView<VoucherMaster> getTable() {
        return table;
    }

    /**
     * Needs a selected row, because the selection model returns null when none is chosen.
     */
    public long getSelectedLedgerId() {
        return table.getSelectionModel().getSelectedItem().getLedgerId();
    }

}
