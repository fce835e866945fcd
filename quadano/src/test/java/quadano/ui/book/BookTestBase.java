/*
 * Helpers for the book screen tests: they build and open screens on the FX thread, drive controls
 * by CSS id, read back what the UI shows, and query the BOOKS table directly. Tests can then
 * compare what a screen displays with the stored rows. addBook opens the book form, fills the
 * fields in FIELDS order, saves with Enter on the save button and closes the form again.
 */
package quadano.ui.book;

import app.db2.query.Rows;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.List;
import java.util.concurrent.Callable;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;

import px.quadano.models.Books;
import quadano.testutil.FxTestBase;
import quadano.ui.book.master.ui.Books_Master;

abstract class BookTestBase extends FxTestBase {

    /**
     * The value at index i of addBook goes to FIELDS[i]. Passing fewer values leaves the later
     * fields as the form set them, and passing more than seven throws
     * ArrayIndexOutOfBoundsException.
     */
    static final String[] FIELDS = {"#tf_isbn", "#tf_title", "#tf_author", "#tf_publisher", "#tf_category", "#tf_price", "#tf_stock"};

    /**
     * Enters a book through the book form: isbn, title, author, publisher, category, price, stock.
     */
    static void addBook(String... values) {
        Books_Master form = open(Books_Master::new);
        fx(() -> {
            for (int i = 0; i < values.length; i++) {
                ((TextField) form.getRoot().lookup(FIELDS[i])).setText(values[i]);
            }
        });
        // Save is triggered by pressing Enter on the button, the way a keyboard user would, rather
        // than by firing it directly.
        press(lookup(form.getRoot(), "#btn_save"), KeyCode.ENTER);
        fx(() -> form.doDefaultClose());
    }

    /**
     * Builds the screen on the FX thread and opens it, as the menu does.
     */
    static <T extends InternalScreen> T open(Callable<T> make) {
        // The constructor call and Screen.open both run inside one fx call, so the screen is built
        // and opened on the FX thread. settle() then runs before the screen is handed back.
        T screen = fx(() -> {
            T s = make.call();
            Screen.open(s);
            return s;
        });
        settle();
        return screen;
    }

    static void click(Node root, String id) {
        fx(() -> ((ButtonBase) root.lookup(id)).fire());
        settle();
    }

    static String text(Node root, String id) {
        // A Labeled returns its text. Any other node is cast to a text input, so an id that names
        // neither kind throws ClassCastException.
        return fx(() -> root.lookup(id) instanceof Labeled l ? l.getText() : ((TextInputControl) root.lookup(id)).getText());
    }

    /**
     * The text that the table shows in the row, in the column with that header.
     */
    static String shown(TableView<?> table, int row, String column) {
        // Reads the rendered cells rather than the items, so it checks what the cell factory
        // displays. Invisible cells left over from virtualization are skipped. get() throws
        // NoSuchElementException when no visible cell matches both the row and the column header.
        return fx(() -> table.lookupAll(".table-cell").stream().map(n -> (TableCell<?, ?>) n)
                .filter(c -> c.getIndex() == row && c.isVisible() && c.getTableColumn().getText().equals(column))
                .findFirst().get().getText());
    }

    static List<Books> books() {
        return Rows.list(Books.class, "SELECT * FROM BOOKS ORDER BY ID");
    }

    static Books book(String isbn) {
        return Rows.one(Books.class, "SELECT * FROM BOOKS WHERE ISBN = ?", isbn);
    }
}
