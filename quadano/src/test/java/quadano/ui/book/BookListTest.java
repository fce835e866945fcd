/*
 * UI tests of the book list screen. Each test starts from the two books added in openList and
 * drives the screen with keys, clicks and its context menu. The checks cover table rows, labels,
 * the screens opened on top and the database afterwards. waitFor and the settling inside the
 * helpers keep a step from reading the table before background loads finish.
 */
package quadano.ui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fxapp.utils.filez.XlsxFileReader;

import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import px.quadano.models.Books;
import quadano.ui.book.master.ui.Book_View_All;

class BookListTest extends BookTestBase {

    Book_View_All list;
    TableView<Books> table;

    /**
     * Two books with different publishers, categories and stock give the filters something to
     * separate; the last argument, 3 or 0, later shows up as the opening stock.
     */
    void openList() {
        addBook("111", "Alpha Tales", "Ann", "Penguin", "Fiction", "100", "3");
        addBook("222", "Beta Facts", "Bob", "Harper", "Science", "50", "0");
        list = open(Book_View_All::new);
        table = lookup(list.getRoot(), "#table");
    }

    @Test
    void listSearchFilterAndReload() {
        openList();
        assertEquals(2, fx(() -> table.getItems().size()));
        assertEquals("Titles: 2", text(list.getRoot(), "#l_count"));
        // Titles typed in mixed case come back upper case, and BETA FACTS is row 0 as loaded.
        assertEquals("BETA FACTS", fx(() -> table.getItems().get(0).getTitle()));

        TextField search = lookup(list.getRoot(), "#tf_search");
        press(table, KeyCode.F3);
        assertTrue(fx(() -> search.isFocused()));
        fx(() -> search.setText("alpha"));
        press(search, KeyCode.ENTER);
        // The search result arrives later, so the test polls until the one matching row is left;
        // lower-case "alpha" still finds the upper-case title.
        waitFor(() -> table.getItems().size() == 1);
        press(table, KeyCode.F5);
        assertEquals(2, fx(() -> table.getItems().size()));

        click(list.getRoot(), "#btn_filter_category");
        Node filter = top();
        type(lookup(filter, "#tf_search"), "sci");
        ListView<?> lv = lookup(filter, "#listview");
        assertEquals("SCIENCE", fx(() -> lv.getItems().get(0).toString()));
        press(lookup(filter, "#tf_search"), KeyCode.DOWN);
        // DOWN moves from the filter's search field into its list, and ENTER is expected to pick
        // SCIENCE, close the filter and leave only BETA FACTS in the list.
        press(lv, KeyCode.ENTER);
        assertEquals(list.getRoot(), top());
        assertEquals("BETA FACTS", fx(() -> table.getItems().get(0).getTitle()));
        assertEquals(1, fx(() -> table.getItems().size()));

        click(list.getRoot(), "#btn_view_all");
        waitFor(() -> table.getItems().size() == 2);
    }

    @Test
    void keysAndMenuOpenScreensAndDeleteAsks() {
        openList();
        fx(() -> table.getSelectionModel().select(1));
        // Row 1 is ALPHA TALES because BETA FACTS is row 0; ENTER opens its edit form on top, and
        // ctrl+ENTER opens a screen whose title label names it.
        press(table, KeyCode.ENTER);
        assertEquals("ALPHA TALES", text(top(), "#tf_title"));
        press(top(), KeyCode.ESCAPE);
        press(table, KeyCode.ENTER, true);
        assertTrue(text(top(), "#l_title").contains("ALPHA TALES"));
        press(top(), KeyCode.ESCAPE);
        // O opens the opening stock form, whose field starts at this book's opening of 3.
        press(table, KeyCode.O);
        assertEquals("3", text(top(), "#tf_new_opening"));
        click(top(), "#btn_close");

        MenuItem edit = fx(() -> table.getContextMenu().getItems().get(0));
        fx(() -> edit.fire());
        settle();
        assertEquals("ALPHA TALES", text(top(), "#tf_title"));
        press(top(), KeyCode.ESCAPE);

        // DELETE asks first, and only after OK is the row gone from both the table and the
        // database.
        press(table, KeyCode.DELETE);
        click(top(), "#btn_ok");
        assertEquals(1, fx(() -> table.getItems().size()));
        assertEquals(1, books().size());
        assertEquals("BETA FACTS", books().get(0).getTitle());

        // a new opening stock shows in the row at once
        fx(() -> table.getSelectionModel().select(0));
        press(table, KeyCode.O);
        type(lookup(top(), "#tf_new_opening"), "4");
        // After the delete, row 0 is BETA FACTS with opening 0, and saving 4 must change its STOCK
        // cell without reopening the list.
        press(lookup(top(), "#btn_save"), KeyCode.ENTER);
        assertEquals("4", shown(table, 0, "STOCK"));
    }

    @Test
    void printAndExport() throws Exception {
        openList();
        click(list.getRoot(), "#btn_print");
        Stage preview = fx(() -> (Stage) Window.getWindows().stream()
                .filter(w -> "Print preview".equals(((Stage) w).getTitle())).findFirst().get());
        // Printing opens a separate window titled Print preview, found among all open windows,
        // which holds an ImageView.
        assertTrue(fx(() -> preview.getScene().getRoot().lookup(".image-view") instanceof ImageView));
        fx(() -> preview.close());

        click(list.getRoot(), "#btn_export");
        String path = dataDir.resolve("books").toString();
        type(lookup(top(), "#tf_file"), path);
        // The export form gets a path without an extension, and the file is expected at that path
        // plus .xlsx.
        press(lookup(top(), "#btn_save"), KeyCode.ENTER);
        XlsxFileReader reader = new XlsxFileReader(path + ".xlsx", 0);
        reader.setColumnCount(8);
        reader.read();
        // Three rows means one header plus the two books. Column 1 holds TITLE, and row 2 is ALPHA
        // TALES, matching the table order.
        assertEquals(3, reader.getXlsData().size());
        assertEquals("TITLE", reader.getXlsData().get(0)[1]);
        assertEquals("ALPHA TALES", reader.getXlsData().get(2)[1]);
    }
}
