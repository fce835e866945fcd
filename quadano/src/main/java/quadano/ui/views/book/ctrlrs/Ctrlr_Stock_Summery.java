/*
 * Shows books in a table that fits its width. It exposes the search field, the view-all, filter
 * and reconcile buttons and the zero-stock box, so other code can attach actions and read them.
 * setData is the only way rows enter the table.
 */
package quadano.ui.views.book.ctrlrs;

import fxapp.ui.style.Tables;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import px.quadano.models.Books;

/**
 * Stock summary view: the stock counts of each book.
 */
public class Ctrlr_Stock_Summery implements Initializable {

    @FXML private TextField tf_search;
    @FXML private Button btn_view_all, btn_filter, btn_reconsile;
    @FXML private CheckBox cbox_zero_stock;
    @FXML private TableView<Books> table;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        new Tables(table).fitResize();
    }

    /**
     * Each call puts a new observable copy of the given list into the table. Later changes to the
     * ArrayList's membership only show after setData runs again.
     */
    public void setData(ArrayList<Books> list) {
        table.setItems(FXCollections.observableArrayList(list));
        // the same book objects come back changed, so the rows are redrawn
        table.refresh();
    }

    public TextField getTfSearch() {
        return tf_search;
    }

    public Button getBtn_view_all() {
        return btn_view_all;
    }

    public Button getBtn_filter() {
        return btn_filter;
    }

    public Button getBtn_reconsile() {
        return btn_reconsile;
    }

    public CheckBox getCheckboxZeroStock() {
        return cbox_zero_stock;
    }

    public TableView<Books> getTable() {
        return table;
    }
}
