/*
 * Controller of the closing and current stock screen. initialize formats the price and rupee-price
 * columns through Tables, setItems and setTableFocus fill and focus the table, and setTotal
 * queries the database directly for the totals line. The calling screen wires the search field,
 * the buttons and the zero-stock check box it gets from the getters. None of these methods switch
 * to the FX thread, so callers must already be on it.
 */
package quadano.ui.views.stock.ctrlr;

import app.db2.query.Rows;

import fxapp.ui.style.Tables;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import px.quadano.models.Books;

/**
 * Closing and current stock view, with the totals of the whole stock.
 */
public class Ctrlr__ClosingCurrentStock implements Initializable {

    @FXML private TextField tf_search;
    @FXML private Button btn_add_new, btn_view_all, btn_filter_publisher;
    @FXML private CheckBox chk_zerostock;
    @FXML private Label l_total;
    @FXML private TableView<Books> table;
    @FXML private TableColumn<Books, Double> tcol_price, tcol_inr_price;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        Tables t = new Tables(table);
        t.fitResize();
        t.setDecimalColumn(tcol_price);
        t.setDecimalColumn(tcol_inr_price);
        t.cellAlign(tcol_price, 2);
        t.cellAlign(tcol_inr_price, 2);
    }

    public void setItems(ArrayList<Books> list) {
        table.setItems(FXCollections.observableArrayList(list));
        // the same book objects come back changed, so the rows are redrawn
        table.refresh();
    }

    public void setTableFocus() {
        table.requestFocus();
        if (table.getSelectionModel().isEmpty() && !table.getItems().isEmpty()) {
            table.getSelectionModel().select(0);
        }
    }

    /**
     * Titles, copies in stock and their value in rupees, over all books.
     */
    public void setTotal() {
        // All three queries share this FROM clause. The LEFT JOIN keeps books whose currency has
        // no row in CURRENCY, so those books still count toward titles and copies.
        String from = " FROM BOOKS B LEFT JOIN CURRENCY C ON C.SYMBOL = B.CURRENCY";
        int titles = (int) Rows.number("SELECT COUNT(*)" + from);
        int copies = (int) Rows.number("SELECT SUM(B.CLOSING_STOCK)" + from);
        // COALESCE gives a book with no matching currency row a rate of 1, so its price counts as
        // rupees. For example, 3 copies at 10 in a currency with INR 80 add 2400, while the same
        // book with no currency row adds 30.
        double value = Rows.number("SELECT SUM(B.CLOSING_STOCK * B.PRICE * COALESCE(C.INR, 1))" + from);
        // The "0.00" pattern prints exactly two decimals, so 2400 shows as 2400.00.
        l_total.setText("Titles: " + titles + "   Stock: " + copies + "   Value (INR): "
                + new DecimalFormat("0.00").format(value));
    }

    public TextField getTF_Search() {
        return tf_search;
    }

    public Button getBtn_AddNew() {
        return btn_add_new;
    }

    public Button getBtn_ViewAll() {
        return btn_view_all;
    }

    public Button getBtn_FilterPublisher() {
        return btn_filter_publisher;
    }

    public CheckBox getChk_zerostock() {
        return chk_zerostock;
    }

    public TableView<Books> getTable() {
        return table;
    }
}
