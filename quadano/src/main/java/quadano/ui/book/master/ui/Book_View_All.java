/*
 * Lists books in a table and lets the user reload, search, filter, print, export and edit them
 * from one screen. The constructor loads the FXML and takes the controls from its controller. It
 * then wires keys and buttons and queues the first load of the latest books on the FX thread. Each
 * load replaces itemList and hands it to the controller, so itemList holds what was last shown.
 * Print, export, delete and the observer callbacks all index into it. The filter panel and the
 * edit and stock screens call back through the publisher, category and book-list observer methods
 * to replace, remove or read rows.
 */
package quadano.ui.book.master.ui;

import com.peasx.desktop.export.ui.ExportToExcel;
import com.peasx.desktop.print.ui.PrintPreview;

import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.action.TextFields;
import fxapp.ui.dialog.DialogConfirm;
import fxapp.ui.dialog.OnOKPress;
import fxapp.ui.focus.TableFocus;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;
import fxapp.ui.screen.StackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;

import quadano.db.book.master.BookCounter;
import quadano.db.utils.obzerv.BookListObserver;
import quadano.db.utils.obzerv.CategoryObserver;
import quadano.db.utils.obzerv.PublisherObserver;
import quadano.ui.book.master.parts.Popup__View_All_Books;
import quadano.ui.book.stock.ui.IO_by_ItemId;
import quadano.ui.views.XMLs;
import quadano.ui.views.book.ctrlrs.Ctrlr__Book_View_All;
import quadano.ui.views.parts.ctrlrs.Ctrlr__Filter;

import px.quadano.inv.master.Book_ListLoader;
import px.quadano.inv.master.Book_Save;
import px.quadano.models.Books;
import px.quadano.models.Publisher;

public class Book_View_All extends InternalScreen
        implements XMLs, PublisherObserver, CategoryObserver, BookListObserver {

    Ctrlr__Book_View_All ctrlr;
    GridPane node;
    /**
     * Rows currently shown. Each load replaces the whole list, while delete and the observer
     * callbacks edit it in place by index. It is null until the first load runs.
     */
    ArrayList<Books> itemList;
    TextField tf_search;
    TableView<Books> table;

    private Button btn_add_new;
    private Button btn_filter_category;
    private Button btn_filter_publisher;
    private Button btn_view_all;
    private Button btn_print;
    private Button btn_export;

    /**
     * Set only by openFilter. The category and publisher callbacks remove its grid, so they rely
     * on a filter panel having been opened first.
     */
    StackManager stackCat;
    Ctrlr__Filter catFilter;
    Popup__View_All_Books popupMenu;

    public Book_View_All() {
        super("/quadano/ui/views/book/book_view_all.fxml", true);
        init();
    }

    private void init() {
        ctrlr = getLoader().getController();

        tf_search = ctrlr.getTF_Search();
        table = ctrlr.getTable();
        btn_add_new = ctrlr.getBtn_AddNew();
        btn_filter_category = ctrlr.getBtn_FilterCategory();
        btn_filter_publisher = ctrlr.getBtn_FilterPublisher();
        btn_print = ctrlr.getBtnPrint();
        btn_export = ctrlr.getBtnExport();
        btn_view_all = ctrlr.getBtn_ViewAll();
        popupMenu = new Popup__View_All_Books(table, this);

        setShorcut();
        setActions();
        // Deferred so the screen finishes building before the database is read. F5 runs the same
        // load again later.
        Platform.runLater(() -> {
            loadLatest();
        });
    }

    private void loadLatest() {
        itemList = new Book_ListLoader().latest();
        // The count shown is this separate title count, not the size of the list just loaded.
        int titleCount = new BookCounter().getTitleCount();
        ctrlr.setItems(itemList);
        ctrlr.setCount(titleCount);
        ctrlr.setTableFocus();
    }

    private void loadAll() {
        // Loads every book on a new thread so the button handler returns at once. The true
        // argument goes to the same loader flag that Stock_Summary sets from its zero-stock
        // checkbox.
        Task task = new Task<Integer>() {
            @Override
            protected Integer call() throws Exception {            
                itemList = new Book_ListLoader().all(true);
                ctrlr.setItems(itemList);
                ctrlr.setTableFocus();
                return 0;
            }

        };
        new Thread(task).start();

    }

    /**
     * Callers pass text that is already upper-cased and never empty. The result is taken on the
     * FX thread, and only while the field still holds this text, so a slower earlier search
     * cannot replace a newer one.
     */
    private void loadSearch(String text) {
        Task task = new Task<Integer>() {
            @Override
            protected Integer call() throws Exception {            
                ArrayList<Books> found = new Book_ListLoader().search(text);
                Platform.runLater(() -> {
                    if (text.equals(tf_search.getText().toUpperCase())) {
                        itemList = found;
                        ctrlr.setItems(itemList);
                    }
                });
                return 0;
            }
        };    
        new Thread(task).start();
      
    }

    @Override
    public void onChange(Publisher pub) {
        // Reached from the filter panel after a publisher is picked. The panel is removed first,
        // then the list is reloaded with only that publisher's code.
        stackCat.removeGrid();
        itemList = new Book_ListLoader().filterPublisher(pub.getPubCode());
        ctrlr.setItems(itemList);
        ctrlr.setTableFocus();
    }

    @Override
    public void loadCat(String category) {
        // Same sequence as the publisher pick, but the list is filtered by the category text.
        stackCat.removeGrid();
        itemList = new Book_ListLoader().filterCategory(category);
        ctrlr.setItems(itemList);
        ctrlr.setTableFocus();
    }

    @Override
    public void onItemChange(Books book, int index) {
        // Change_Opening_Stock passes back the index it was opened with, so the edited book
        // replaces the row it was read from.
        itemList.set(index, book);
        ctrlr.setItems(itemList);
    }

    @Override
    public void onItemRemoved(int index) {
        itemList.remove(index);
        ctrlr.setItems(itemList);
        ctrlr.setTableFocus();
    }

    @Override
    public Books getItem(int index) {
        return itemList.get(index);
    }

    public ArrayList<Books> getList() {
        return itemList;
    }

    private void setShorcut() {

        // set keyboard fucos
        node = (GridPane) getRoot();
        // Lets the keyboard move focus into the table. F3 jumps to the search box and F5 reloads
        // the latest books.
        new TableFocus(node).setKeys(table);

        // set key actions
        Nodes nodes = new Nodes(node);
        nodes.setKey__F3(tf_search);
        nodes.setKey__F5(() -> {
            loadLatest();
        });

        var tKey = new TableKey(table);
        // Enter opens the editor for the selected book, and Ctrl+Enter opens its stock in/out
        // screen.
        tKey.setKey__ENTER(() -> {
            var book = table.getSelectionModel().getSelectedItem();
            Screen.open(new Books_Master(book));
        });

        tKey.setKey__CTRL_ENTER(() -> {
            var book = table.getSelectionModel().getSelectedItem();
            Screen.open(new IO_by_ItemId(book));
        });

        tKey.setKey__DELETE(() -> {

            String txt = "Item will be deleted. \n"
                    + "You will no nonger be able to access the item. Still Proceed? ";

            DialogConfirm con = new DialogConfirm("Confirm Delete")
                    .build(txt, "DELETE", new OnOKPress() {
                        @Override
                        public void run() {
                            Book_Save sav = new Book_Save();
                            // Index and book are read when OK is pressed, not when Delete was. The
                            // row leaves itemList only if delById reports at least one row
                            // removed, so a failed delete leaves the table as it was.
                            int index = table.getSelectionModel().getSelectedIndex();
                            Books book = table.getSelectionModel().getSelectedItem();
                            if (sav.delById(book.getId()) > 0) {
                                itemList.remove(index);
                                ctrlr.setItems(itemList);
                            }
                        }
                    });
            con.show();

        });

        // O opens the opening-stock screen with this screen as observer. That screen reads the
        // book through getItem and writes it back through onItemChange.
        tKey.setKey__O(() -> {
            Screen.open(
                    new Change_Opening_Stock(
                            this,
                            table.getSelectionModel().getSelectedIndex()));
        });

        // The search action and Enter both upper-case the text before calling loadSearch, and both
        // ignore an empty box, so clearing the field keeps the last list on screen.
        new TextFields(tf_search).setSearchAction((text) -> {
            if (!text.isEmpty()) {
                loadSearch(text.toUpperCase());
            }
        });

        new TextFields(tf_search).setKeyAction(KeyCode.ENTER, () -> {
            String text = tf_search.getText().toUpperCase();
            if (!text.isEmpty()) {
                loadSearch(text);
            }
        });

    }

    private void setActions() {
        btn_add_new.setOnAction(e -> Platform.runLater(() -> {
            Screen.open(new Books_Master());
        }));

        btn_view_all.setOnAction(e -> {
            loadAll();
        });

        // filter type 0: by category
        btn_filter_category.setOnAction(e -> {
            openFilter(Ctrlr__Filter.FILTER_TYPE_CATEGORY);
        });

        // filter type 1: by publisher
        btn_filter_publisher.setOnAction(e -> {
            openFilter(Ctrlr__Filter.FILTER_TYPE_PUBLISHER);
        });

        btn_print.setOnAction(e -> {
            print();
        });

        btn_export.setOnAction(e -> {
            export();
        });

        // The context menu was built in init with the table and this screen, so it can act on rows
        // through the same observer methods.
        table.setContextMenu(popupMenu);

    }

    private void openFilter(int type) {
        // Builds the filter panel from its FXML over the parent screen and adds it to the centre.
        // Focus goes to the panel's search box.
        stackCat = new StackManager(getParent())
                .setGridResource("/quadano/ui/views/parts/filter.fxml");
        catFilter = stackCat.getFXLoader().getController();
        stackCat.addToCenter();
        catFilter.getTf_search().requestFocus();
        // This screen is passed as both callback targets, so the pick lands in onChange or
        // loadCat.
        catFilter.actions(type, this, this);
    }

    private void print() {
        HashMap<String, Object> map = new HashMap<>();
        // The report receives the HEADLINE parameter and the current itemList. It therefore prints
        // whatever the last load, search or filter left in the table.
        map.put("HEADLINE", "ITEM LIST");
        PrintPreview preview = new PrintPreview(map);
        preview.showList("info/print/001_item_list.jasper", itemList);
    }

    private void export() {
        List<String[]> expList = new ArrayList<>();
        String[] columns = {"ISBN/CODE", "TITLE", "AUTHOR", "PUBLISHER", "CATEGORY", "CURRENCY", "PRICE", "STOCK"};
        // Builds one row of eight strings per book, in the same order as columns. For example,
        // three listed books give three rows under the eight headers.
        for (Books master : itemList) {
            String[] arr = {
                master.getIsbn(),
                master.getTitle(),
                master.getAuthor(),
                master.getPublisher(),
                "" + master.getCategory(),
                "" + master.getCurrency(),
                "" + master.getPrice(),
                "" + master.getClosingStock()
            };
            expList.add(arr);
        }

        Screen.open(new ExportToExcel(expList, columns, "ListOfBooks"));
    }

}
