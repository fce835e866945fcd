/*
 * Lists books with their stock figures and lets the user reload, search, view all or filter by
 * publisher. Every loader replaces itemList and pushes it to the controller's table, so itemList
 * always holds what is shown. Keyboard shortcuts open the edit, item movement and opening stock
 * screens for the selected row. As a BookListObserver, the screen lets another screen read or
 * replace items by index and ask for a refresh; as a PublisherObserver, it receives the publisher
 * chosen in the filter grid that openFilter adds.
 */
package quadano.ui.book.stock.ui;

import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.action.TextFields;
import fxapp.ui.focus.TableFocus;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;
import fxapp.ui.screen.StackManager;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import quadano.db.utils.obzerv.BookListObserver;
import quadano.db.utils.obzerv.PublisherObserver;
import quadano.ui.book.master.ui.Books_Master;
import quadano.ui.book.master.ui.Change_Opening_Stock;
import quadano.ui.views.XMLs;
import quadano.ui.views.parts.ctrlrs.Ctrlr__Filter;
import quadano.ui.views.stock.ctrlr.Ctrlr__ClosingCurrentStock;

import px.quadano.inv.master.Book_ListLoader;
import px.quadano.models.Books;
import px.quadano.models.Publisher;

public class ClosingAndCurrentStock extends InternalScreen implements XMLs, PublisherObserver, BookListObserver {

    Ctrlr__ClosingCurrentStock ctrlr;
    GridPane node;
    ArrayList<Books> itemList;
    TextField tf_search;
    TableView<Books> table;
    private Button btn_add_new;
    private Button btn_filter_publisher, btn_view_all;
    StackManager stackCat;
    CheckBox chk_zerostock;
    Ctrlr__Filter catFilter;

    public ClosingAndCurrentStock() {
        super("/quadano/ui/views/stock/closing_current_stock.fxml", true);
        // Controls and key bindings are wired in the constructor, while the first data load is
        // deferred by init.
        init();

    }

    private void init() {
        ctrlr = getLoader().getController();
        tf_search = ctrlr.getTF_Search();
        table = ctrlr.getTable();
        btn_add_new = ctrlr.getBtn_AddNew();
        btn_filter_publisher = ctrlr.getBtn_FilterPublisher();
        btn_view_all = ctrlr.getBtn_ViewAll();
        chk_zerostock = ctrlr.getChk_zerostock();

        setShorcut();
        setActions();

        Platform.runLater(() -> loadLatest());
    }

    private void loadLatest() { 
        itemList = new Book_ListLoader().latest();
        ctrlr.setItems(itemList);
        ctrlr.setTableFocus();  
        ctrlr.setTotal();
    }

    private void loadAll() {
    
        new Thread(new Runnable() { 
            @Override
            public void run() {
                // The zero-stock checkbox is read on the background thread, and the result is
                // handed back to the FX thread to fill the table.
                itemList = new Book_ListLoader().all(chk_zerostock.isSelected()); 
                Platform.runLater(()->{
                    ctrlr.setItems(itemList);
                    ctrlr.setTableFocus();  
                });
            }
        }).start();
        
    }

    private void loadSearch(String text) { 
        itemList = new Book_ListLoader().search(text);
        ctrlr.setItems(itemList);
    }

    @Override
    public void onChange(Publisher pub) {
        // Removes the filter grid added by openFilter, so stackCat must have been set by an
        // earlier openFilter call.
        stackCat.removeGrid();
        itemList = new Book_ListLoader().filterPublisher(pub.getPubCode(), chk_zerostock.isSelected());
        ctrlr.setItems(itemList);
        ctrlr.setTableFocus();
    }

    /**
     * Replaces the item at the given index and refreshes the table.
     *
     * @param book, item to modify
     * @param index, index of the item on list
     */
    @Override
    public void onItemChange(Books book, int index) {
        // Replaces the element in place, so index must be within itemList.
        itemList.set(index, book);
        ctrlr.setItems(itemList);
    }

    @Override
    public void onItemRemoved(int index) {
        // itemList is not changed here; the table and focus are only refreshed from its current
        // contents.
        ctrlr.setItems(itemList);
        ctrlr.setTableFocus(); 
    }

    @Override
    public Books getItem(int index) {

        // Throws if index is out of range, e.g. -1 when no row is selected.
        return itemList.get(index);
    }

    /**
     * Returns the live list, so a caller's changes show up on the next refresh.
     */
    public ArrayList<Books> getList() {
        return itemList;
    }

    private void setShorcut() {
        node = (GridPane) getRoot();
        new TableFocus(node).setKeys(table);
        Nodes nodes = new Nodes(node);
        nodes.setKey__F3(tf_search);
        nodes.setKey__F5(() -> loadLatest());

        TableKey tKey = new TableKey(table);
        // ENTER edits the selected book, CTRL+ENTER opens its item movements, and O opens opening
        // stock change with this screen as observer and the selected index.
        tKey.setKey__ENTER(() -> {
            Books book = table.getSelectionModel().getSelectedItem();
            Screen.open(new Books_Master(book));
        });
        tKey.setKey__CTRL_ENTER(() -> {
            Books book = table.getSelectionModel().getSelectedItem();
            Screen.open(new IO_by_ItemId(book));
        });
        tKey.setKey__O(() -> {
            Screen.open(new Change_Opening_Stock(this, table.getSelectionModel().getSelectedIndex()));
        });

        // Search text is upper-cased before the lookup.
        new TextFields(tf_search).setSearchAction((t) -> loadSearch(t.toUpperCase()));
    }

    private void setActions() {
        btn_add_new.setOnAction(e -> {
            Platform.runLater(() -> {
                Screen.open(new Books_Master());
            });
        });
        btn_view_all.setOnAction(e -> {
            loadAll();
        });
        btn_filter_publisher.setOnAction(e -> {
            openFilter();
        });

    }

    private void openFilter() {
        // The filter grid is loaded and placed in the centre of the parent; actions(this)
        // registers this screen so a publisher choice reaches onChange.
        stackCat = new StackManager(getParent()).setGridResource("/quadano/ui/views/parts/filter.fxml");
        catFilter = stackCat.getFXLoader().getController();
        stackCat.addToCenter();
        catFilter.getTf_search().requestFocus();
        catFilter.actions(this);
    }
}
