/*
 * Controller of the book list screen. initialize sets up the table's sizing and the price column's
 * decimal display and alignment through Tables. The surrounding screen pushes rows, the title
 * count and focus in through the setters, and attaches its own actions to the controls it gets
 * from the getters. setItems and setTableFocus may be called from any thread: off the FX thread
 * each re-posts itself with Platform.runLater and returns, so the table is only touched on the FX
 * thread. setCount has no such guard, so its caller must already be on that thread.
 */
package quadano.ui.views.book.ctrlrs;

import fxapp.ui.style.Tables;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import px.quadano.models.Books;

/**
 * Book list view. The screen loads on worker threads too, so the table is changed on the FX
 * thread.
 */
public class Ctrlr__Book_View_All implements Initializable {

    @FXML private TextField tf_search;
    @FXML private Button btn_add_new, btn_view_all, btn_filter_category, btn_filter_publisher, btn_print, btn_export;
    @FXML private Label l_count;
    @FXML private TableView<Books> table;
    @FXML private TableColumn<Books, Double> tcol_price;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        Tables t = new Tables(table);
        t.fitResize();
        t.setDecimalColumn(tcol_price);
        t.cellAlign(tcol_price, 2);
    }

    public void setItems(ArrayList<Books> list) {
        if (!Platform.isFxApplicationThread()) {
            // Hands the same list to a new call on the FX thread, and the return stops this call
            // from touching the table from a worker thread.
            Platform.runLater(() -> setItems(list));
            return;
        }
        // observableArrayList copies the elements into a new list, so later changes to the
        // caller's ArrayList do not reach the table.
        table.setItems(FXCollections.observableArrayList(list));
        // the same book objects come back changed, so the rows are redrawn
        table.refresh();
    }

    public void setCount(int count) {
        // Shows the number it is given, not the table's row count, so the caller has to keep the
        // two in step.
        l_count.setText("Titles: " + count);
    }

    /**
     * Focuses the table with a row selected.
     */
    public void setTableFocus() {
        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(this::setTableFocus);
            return;
        }
        table.requestFocus();
        // Selects row 0 only when nothing is selected yet, so an existing selection survives; on
        // an empty table it does nothing.
        if (table.getSelectionModel().isEmpty() && !table.getItems().isEmpty()) {
            table.getSelectionModel().select(0);
        }
    }

    public TextField getTF_Search() {
        return tf_search;
    }

    public TableView<Books> getTable() {
        return table;
    }

    public Button getBtn_AddNew() {
        return btn_add_new;
    }

    public Button getBtn_ViewAll() {
        return btn_view_all;
    }

    public Button getBtn_FilterCategory() {
        return btn_filter_category;
    }

    public Button getBtn_FilterPublisher() {
        return btn_filter_publisher;
    }

    public Button getBtnPrint() {
        return btn_print;
    }

    public Button getBtnExport() {
        return btn_export;
    }
}
