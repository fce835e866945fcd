/*
 * Shows a stock summary table of InvVoucher rows with totals for opening, inward, outward and
 * closing quantities and for opening and closing values. Initialization sets up the columns, the
 * two-decimal value columns and the from/to date pickers. No data is loaded here: outside code
 * reads the date range through getDuration and hands rows to setItem, which fills the table and
 * recomputes the totals. The by-date button, search field and table are exposed through getters
 * for that outside code.
 */
package quadano.ui.views.stock.ctrlr;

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

import px.quadano.models.InvVoucher;

public class Ctrlr__Inventory_Statement_Summary implements Initializable {

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        init();
        setActions();
    }

    /**
     * Runs once from initialize, before any setItem call, so the columns are configured before
     * rows appear.
     */
    private void init() {
        Tables t = new Tables(table);
        t.fitResize();
        t.columnSize(tcol_sl,60);
        t.columnSize(tcol_item_id,125);
        t.columnSize(tcol_opening,70);
        t.columnSize(tcol_opening_value,70);
        t.columnSize(tcol_inward,70);
        t.columnSize(tcol_outward,100);
        t.columnSize(tcol_closing,100);
        t.columnSize(tcol_closing_value,100);
        // The serial column is filled by the Tables helper rather than by a row property, so
        // loadTable binds no factory to tcol_sl.
        t.setSerialNumberColumn(tcol_sl);
        t.setDecimalColumn(tcol_opening_value, df);
        t.setDecimalColumn(tcol_closing_value, df);
        t.cellAlign(tcol_opening_value, 2);
        t.cellAlign(tcol_closing_value, 2);

        // The pickers are wrapped in DatePickers, which getDuration later reads, so these fields
        // must be set before it is called.
        pickF = new DatePickers(dt_from);
        pickF.setFirstMillisOfMonth();
        pickT = new DatePickers(dt_to);
        pickT.setToday();
    }//INIT

    /*----------------------------------------------------------------------------
                        DECLARATIONS
  ----------------------------------------------------------------------------*/
    ObservableList<InvVoucher> obList;
    /**
     * Shared by the value columns and the total labels, so both show two decimals.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DatePickers pickF, pickT;
    @FXML private DatePicker dt_from;
    @FXML private DatePicker dt_to;
    @FXML private Label l_opening;
    @FXML private Label l_inward;
    @FXML private Label l_closing;
    @FXML private Label l_outward;
    @FXML private TextField tf_search;
    @FXML private JFXButton btn_filter_category, btn_load_all, btn_valuation_method, btn_by_date;
    @FXML private TableView<InvVoucher> table;
    @FXML private TableColumn<InvVoucher, String> tcol_sl;
    @FXML private TableColumn<InvVoucher, String> tcol_item_id;
    @FXML private TableColumn<InvVoucher, String> tcol_title;
    @FXML private TableColumn<InvVoucher, String> tcol_opening;
    @FXML private TableColumn<InvVoucher, String> tcol_opening_value;
    @FXML private TableColumn<InvVoucher, String> tcol_inward;
    @FXML private TableColumn<InvVoucher, String> tcol_outward;
    @FXML private TableColumn<InvVoucher, String> tcol_closing;
    @FXML private TableColumn<InvVoucher, String> tcol_closing_value;

    /**
     * Returns {from, to} as a two-element array: the first millis of the from-picker's date and
     * the last millis of the to-picker's date.
     */
    public long[] getDuration() {
        long f = pickF.getFirstMillis();
        long t = pickT.getLastMillis();
        return new long[]{f, t};
    }

    /*--------------------------------------------------------------------------------
                        LOAD ITEMS TABLE
    --------------------------------------------------------------------------------*/
    public void setItem(ArrayList<InvVoucher>list) {
        obList= FXCollections.observableArrayList(list);
        loadTable();
        setTotals(list);
    }//LOAD TABLE

    /*-----------------------------------------------------------------------------
                            ACTIONS
  -----------------------------------------------------------------------------*/
    public void setActions() {
        table.addEventFilter(KeyEvent.ANY,e->{
            if(e.getCode()==KeyCode.ENTER){

            }
        });
    }

    /**
     * Sums every row in one pass; an empty list leaves all labels at zero, e.g. "0 (0.00)" for
     * opening and "0" for inward.
     */
    private void setTotals(ArrayList<InvVoucher> list) {
        int opening = 0, inward = 0, outward = 0, closing = 0;
        double openingValue = 0, closingValue = 0;
        for (InvVoucher v : list) {
            opening += v.getOpening();
            inward += v.getInward();
            outward += v.getOutward();
            closing += v.getClosing();
            openingValue += v.getOpening_value();
            closingValue += v.getClosing_value();
        }
        // Opening and closing labels show quantity with value in brackets, e.g. rows with opening
        // 5 and 7 and values 10.5 and 20 give "12 (30.50)".
        l_opening.setText(opening + " (" + df.format(openingValue) + ")");
        l_inward.setText("" + inward);
        l_outward.setText("" + outward);
        l_closing.setText(closing + " (" + df.format(closingValue) + ")");
    }//SUM UP

    /**
     * Property names must match InvVoucher's getters or properties, e.g. "opening_value" resolves
     * to getOpening_value(); a mismatch leaves that column blank without an exception.
     */
    private void loadTable(){
        tcol_item_id.setCellValueFactory(new PropertyValueFactory<>("code"));
        tcol_title.setCellValueFactory(new PropertyValueFactory<>("name"));
        tcol_opening.setCellValueFactory(new PropertyValueFactory<>("opening"));
        tcol_opening_value.setCellValueFactory(new PropertyValueFactory<>("opening_value"));
        tcol_inward.setCellValueFactory(new PropertyValueFactory<>("inward"));
        tcol_outward.setCellValueFactory(new PropertyValueFactory<>("outward"));
        tcol_closing.setCellValueFactory(new PropertyValueFactory<>("closing"));
        tcol_closing_value.setCellValueFactory(new PropertyValueFactory<>("closing_value"));

        table.setItems(obList);
        // Queued so the cells redraw after the new items and factories are in place.
        Platform.runLater(()->table.refresh());
    }//LOAD TABLE

    /*--------------------------------------------------------------------------------
                            GETTERS
  --------------------------------------------------------------------------------*/
    public Button getBtnViewByDate() {
        return btn_by_date;
    }

    public TextField getTfSearch() {
        return tf_search;
    }

    public TableView<InvVoucher> getTable() {
        return table;
    }
}//CTRLR
