/*
 * Shows a stock table of books that can be reloaded, searched, and opened for opening-stock
 * changes or reconciliation. init loads the latest books and fetches the controls, then setActions
 * wires the buttons, the search box and the O key. Each load replaces list and passes it to the
 * controller. The observer methods edit list by index and redisplay it, which is how
 * Change_Opening_Stock writes its result back.
 */
package quadano.ui.book.master.ui;

import fxapp.ui.action.OnKeyAction;
import fxapp.ui.action.TableKey;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import quadano.db.utils.obzerv.BookListObserver;
import quadano.ui.book.stock.ui.Stock_Reconcile;
import quadano.ui.views.book.ctrlrs.Ctrlr_Stock_Summery;

import px.quadano.inv.master.Book_ListLoader;
import px.quadano.models.Books;

public class Stock_Summary extends InternalScreen
        implements BookListObserver {

    Button btn_view_all;
    Button btn_filter;
    Button btn_reconsile;
    CheckBox cbox_show_zero_stock;
    TextField tf_search;
    GridPane root;
    TableView<Books> table;
    Ctrlr_Stock_Summery ctrlr;
    ArrayList<Books> list;

    public Stock_Summary() {
        super("/quadano/ui/views/book/stock_summary.fxml", true);
        init();
        setActions();
    }

    private void init() {
        ctrlr = getLoader().getController();
        // Runs before the controls are fetched, since it needs only ctrlr.
        loadLatestData();
        btn_view_all = ctrlr.getBtn_view_all();
        btn_filter = ctrlr.getBtn_filter();
        btn_reconsile = ctrlr.getBtn_reconsile();
        cbox_show_zero_stock = ctrlr.getCheckboxZeroStock();
        tf_search = ctrlr.getTfSearch();
        table = ctrlr.getTable();

    }

    private void setActions() {
        btn_view_all.setOnAction(e -> {

            // The checkbox state passes straight to the loader as withZeroStock.
            if (cbox_show_zero_stock.isSelected()) {
                loadAllData(true);
            } else {
                loadAllData(false);
            }

        });

        btn_filter.setOnAction(e -> {

        });

        btn_reconsile.setOnAction(e -> {
            Screen.open(new Stock_Reconcile());
        });

        // Every text change, including clearing the box, runs a new search. Each is queued on the
        // FX thread, and the last one to run sets the table.
        tf_search.textProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                loadSearchedData();
            }
        });

        var tKey = new TableKey(table);

        tKey.setKey__O(new OnKeyAction() {

            @Override
            public void run() {
                // This screen is the observer, so the opening-stock screen reads the book through
                // getItem and returns it through onItemChange.
                Screen.open(new Change_Opening_Stock(
                        Stock_Summary.this,
                        table.getSelectionModel().getSelectedIndex()));
            }
        });

    }

    private void loadLatestData() {
        list = new Book_ListLoader().latest();
        ctrlr.setData(list);
    }

    private void loadAllData(Boolean withZeroStock) {
        // Queued with runLater, so the load runs on the FX thread after the click handler returns.
        Platform.runLater(() -> {
            list = new Book_ListLoader().all(withZeroStock);
            ctrlr.setData(list);
        });
    }

    private void loadSearchedData() {
        Platform.runLater(() -> {
            list = new Book_ListLoader().search(
                tf_search.getText().toUpperCase());
            ctrlr.setData(list);
        });
    }

    @Override
    public void onItemChange(Books book, int index) {
        list.set(index, book);
        ctrlr.setData(list);
        // After the write-back the table gets focus and the edited row is selected again, so the
        // user can carry on from it.
        table.requestFocus();
        table.getSelectionModel().select(index);
    }

    @Override
    public void onItemRemoved(int index) {
        // Removes by position and redisplays, so the index must refer to list as it is now shown.
        list.remove(index);
        ctrlr.setData(list);
    }

    @Override
    public Books getItem(int index) {
        return list.get(index);
    }

    public ArrayList<Books> getList() {
        return list;
    }

}
