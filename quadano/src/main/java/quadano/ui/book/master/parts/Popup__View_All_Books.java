/*
 * Builds the book list's context menu out of key presses: each entry fires a KEY_PRESSED event at
 * the table or the screen root, so the handlers already bound to those keys do the work. Entries
 * aimed at the table are disabled while no row is selected.
 */
package quadano.ui.book.master.parts;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import quadano.ui.book.master.ui.Book_View_All;

import px.quadano.models.Books;

/**
 * Right-click menu of the book list. Each entry presses the key of the same action, so the
 * screen's own key actions run.
 */
public class Popup__View_All_Books extends ContextMenu {

    /**
     * Kept so item can tell table entries from the root entry by identity.
     */
    private final TableView<Books> table;

    public Popup__View_All_Books(TableView<Books> table, Book_View_All screen) {
        this.table = table;
        getItems().addAll(
                item("Edit (Enter)", table, KeyCode.ENTER, false),
                item("Stock in and out (Ctrl+Enter)", table, KeyCode.ENTER, true),
                item("Change opening stock (O)", table, KeyCode.O, false),
                item("Delete (Delete)", table, KeyCode.DELETE, false),
                item("Reload (F5)", screen.getRoot(), KeyCode.F5, false));
    }

    private MenuItem item(String text, Node target, KeyCode code, boolean ctrl) {
        MenuItem item = new MenuItem(text);
        // Identity check: only the four table entries bind; Reload targets the screen root and
        // stays enabled.
        if (target == table) {
            item.disableProperty().bind(table.getSelectionModel().selectedItemProperty().isNull());
        }
        // Arguments are character, text, key code, then shift, control, alt, meta; only control
        // varies, so Edit and Stock differ solely by Ctrl.
        item.setOnAction(e -> target.fireEvent(
                new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, ctrl, false, false)));
        return item;
    }
}
