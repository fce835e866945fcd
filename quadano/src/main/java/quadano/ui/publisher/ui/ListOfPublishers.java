/*
 * Publisher list screen. It loads every publisher into the controller's table, re-queries as
 * search text is typed, and opens the add/edit screen. Key handling gives F3 for search focus, F5
 * to reload and Ctrl+Space to jump into the table. Enter on a row opens that publisher for
 * editing. pubList is replaced whole on each load or search and passed to the controller.
 */
package quadano.ui.publisher.ui;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;

import quadano.ui.views.book.ctrlrs.Ctrlr__ListOf_Publisher;

import px.quadano.inv.publisher.PublisherLoader;
import px.quadano.models.Publisher;

public class ListOfPublishers extends InternalScreen {

    ArrayList<Publisher> pubList = new ArrayList<>();
    Ctrlr__ListOf_Publisher ctrlrs;

    Button btnAdd, btnViewAll;
    TextField tfSearch;
    TableView<Publisher> table;

    public ListOfPublishers() {
        super("/quadano/ui/views/book/list_of_publisher.fxml", true);
        init();
    }

    private void init() {

        ctrlrs = getLoader().getController();
        table = ctrlrs.getTable();
        btnAdd = ctrlrs.getAddBtn();
        btnViewAll = ctrlrs.getViewAllBtn();
        tfSearch = ctrlrs.getTfSearch();

        setActions();

        // Deferred with runLater, so the first load happens on a later FX pulse after the
        // constructor has returned, not during construction.
        Platform.runLater(() -> {
            loadAll();
        });
    }

    private void setActions() {

        btnAdd.setOnAction(e -> {

            Screen.open(new AddPublisher());
        });

        btnViewAll.setOnAction(e -> {

            loadAll();
        });

        // Runs on every text change, querying the loader each time with the uppercased text rather
        // than filtering the rows already shown.
        tfSearch.textProperty().addListener((observable, oldValue, newValue) -> {

            pubList = new PublisherLoader().search(newValue.toUpperCase()).get();
            ctrlrs.setData(pubList);

        });

        KeyCombination ctrlSpace = new KeyCodeCombination(
                KeyCode.SPACE,
                KeyCombination.CONTROL_DOWN);

        // Listening to KeyEvent.ANY means press and release events both pass through these checks,
        // not only key presses.
        getRoot().addEventFilter(KeyEvent.ANY, e -> {

            if (e.getCode() == KeyCode.F3) {
                tfSearch.requestFocus();
            }

            if (e.getCode() == KeyCode.F5) {
                Platform.runLater(() -> {
                    loadAll();
                });
            }

            if (ctrlSpace.match(e)) {
                if (!table.isFocused()) {
                    table.requestFocus();
                    // Selecting index 0 gives keyboard users a current row at once, so Enter works
                    // without pressing an arrow key first.
                    table.getSelectionModel().select(0);
                }

            }

        });

        table.addEventFilter(KeyEvent.KEY_PRESSED, e -> {

            if (e.getCode() == KeyCode.ENTER) {
                // Passes the selected publisher, so AddPublisher takes its update branch when that
                // publisher's id is positive.
                Screen.open(new AddPublisher(table.getSelectionModel().getSelectedItem()));
            }
        });

    }

    private void loadAll() {

        pubList = new PublisherLoader().all().get();
        ctrlrs.setData(pubList);
    }

}
