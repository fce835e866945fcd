/*
 * UI tests of the book form, the list's edit path and the spreadsheet import, each run against a
 * fresh database seeded through DbUpdater or addBook. The form test walks through entry,
 * validation, the shared author/publisher/category suggestion list, a save, and an edit from the
 * list. The import test builds an .xlsx file with Apache POI and feeds it to the private
 * processFile by reflection. It then checks which rows are shown, dropped and merged by ISBN into
 * the database.
 */
package quadano.ui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.db2.query.DbUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import px.quadano.models.Books;
import quadano.ui.book.master.ui.Book_View_All;
import quadano.ui.book.master.ui.Books_Master;
import quadano.ui.book.master.ui.XLS_Import;

class BookMasterTest extends BookTestBase {

    @Test
    void formSavesSuggestsAndEdits() {
        // Seeds a publisher whose code PNG differs from its name, and a currency $ at rate 80. The
        // test can then check that the name is shown but the code is saved, and that the rupee
        // price is derived.
        new DbUpdater().execute("INSERT INTO PUBLISHER VALUES (5, 'PNG', 'PENGUIN BOOKS')");
        new DbUpdater().execute("INSERT INTO CURRENCY VALUES (6, '$', 80)");
        // This existing book supplies the RUSKIN BOND author and the FICTION category that the
        // suggestions are expected to find.
        addBook("111", "Old Man", "Ruskin Bond", "X", "Fiction", "10", "2");

        Books_Master form = open(Books_Master::new);
        TextField title = lookup(form.getRoot(), "#tf_title");
        assertEquals("$", fx(() -> ((ComboBox<?>) lookup(form.getRoot(), "#cbx_currency")).getItems().get(0).toString()));
        press(title, KeyCode.TAB);
        // Leaving the still-empty title with TAB is expected to fill in an ISBN.
        assertFalse(text(form.getRoot(), "#tf_isbn").isEmpty());
        press(lookup(form.getRoot(), "#btn_save"), KeyCode.ENTER);
        // An ISBN alone is not enough: an empty title stops the save with this message.
        assertEquals("Title cannot be empty.", text(form.getRoot(), "#l_message"));

        ListView<?> lv = lookup(form.getRoot(), "#listView");
        TextField author = lookup(form.getRoot(), "#tf_author");
        type(author, "rus");
        assertTrue(fx(() -> lv.isVisible()));
        press(author, KeyCode.DOWN);
        // DOWN moves focus from the field into the shared suggestion list, ENTER takes the picked
        // entry, and focus then moves on to the publisher field.
        press(lv, KeyCode.ENTER);
        assertEquals("RUSKIN BOND", text(form.getRoot(), "#tf_author"));
        TextField publisher = lookup(form.getRoot(), "#tf_publisher");
        assertTrue(fx(() -> publisher.isFocused()));
        type(publisher, "peng");
        press(publisher, KeyCode.DOWN);
        press(lv, KeyCode.ENTER);
        assertEquals("PENGUIN BOOKS", text(form.getRoot(), "#tf_publisher"));
        type(lookup(form.getRoot(), "#tf_category"), "fic");
        press(lookup(form.getRoot(), "#tf_category"), KeyCode.DOWN);
        press(lv, KeyCode.ENTER);
        // After the category pick the suggestion list is hidden again.
        assertFalse(fx(() -> lv.isVisible()));
        fx(() -> {
            title.setText("Blue Umbrella");
            ((TextField) form.getRoot().lookup("#tf_price")).setText("5");
        });
        press(lookup(form.getRoot(), "#btn_save"), KeyCode.ENTER);
        // A successful save clears the form for the next book instead of closing it, and the new
        // book is the second entry of books().
        assertEquals("", fx(() -> title.getText()));
        Books saved = books().get(1);
        assertEquals("BLUE UMBRELLA", saved.getTitle());
        assertEquals("FICTION", saved.getCategory());
        // The publisher field showed PENGUIN BOOKS, but the stored value is its code PNG.
        assertEquals("PNG", saved.getPubCode());
        assertEquals("$", saved.getCurrency());
        fx(() -> form.doDefaultClose());

        Book_View_All list = open(Book_View_All::new);
        TableView<Books> table = lookup(list.getRoot(), "#table");
        // 400.0 is the price of 5 times the $ rate of 80, so row 0 here is BLUE UMBRELLA.
        assertEquals(400.0, fx(() -> table.getItems().get(0).getInrPrice()));
        // a sale after the list was loaded: the edit keeps the stock the database has
        new DbUpdater().execute("UPDATE BOOKS SET OUTWARD_STOCK = 2 WHERE TITLE = 'BLUE UMBRELLA'");
        press(table, KeyCode.ENTER);
        type(lookup(top(), "#tf_title"), "Blue Umbrella 2");
        // Trace: the loaded row held outward 0 while the database now holds 2. After the save, the
        // list is back on top, the title has changed and outward stock is still 2. The count stays
        // 2, so the edit updated the book rather than inserting a new one.
        press(lookup(top(), "#btn_save"), KeyCode.ENTER);
        assertEquals(list.getRoot(), top());
        assertEquals("BLUE UMBRELLA 2", books().get(1).getTitle());
        assertEquals(2, books().get(1).getOutwardStock());
        assertEquals(2, books().size());
    }

    @Test
    void xlsImportShowsDropsAndMergesByIsbn() throws Exception {
        addBook("9781", "Old Title", "A", "P", "C", "10", "4");
        File file = dataDir.resolve("books.xlsx").toFile();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            XSSFSheet sheet = wb.createSheet();
            // Row 0 is a header. 9781 repeats the existing ISBN with currency E, price 12.5 and
            // stock 7. 555 has only three cells, 556 is to be deleted in the preview, and
            // 9780306406157 is new.
            Object[][] rows = {{"ISBN"}, {"9781", "New Title", "a", "c", "p", "PC", "1", "2020", "en", "E", 12.5, 7},
                {"555", "Short", "b"}, {"556", "Dropped", "b", "c", "p", "PC", "1", "2021", "en", "INR", 3, 1},
                {"9780306406157", "Fresh", "b", "c", "p", "PC", "1", "2021", "en", "INR", 3, 2}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Strings become text cells and everything else numeric cells, so price and
                    // stock are numbers while the year stays text.
                    if (rows[r][c] instanceof String) {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                    }
                }
            }
            wb.write(out);
        }
        XLS_Import imp = open(XLS_Import::new);
        Method read = XLS_Import.class.getDeclaredMethod("processFile", File.class);
        read.setAccessible(true);
        // processFile is private, so it is made accessible and called by reflection on the FX
        // thread.
        fx(() -> read.invoke(imp, file));
        settle();
        TableView<Books> table = lookup(imp.getRoot(), "#table");
        // a row without price and stock is left out, and said so
        assertEquals(3, fx(() -> table.getItems().size()));
        // Of the four data rows only 555 fails; the header row is not counted among the unreadable
        // rows.
        assertEquals("1 row(s) could not be read and were left out", text(imp.getRoot(), "#l_message"));
        fx(() -> table.getSelectionModel().select(1));
        press(table, KeyCode.DELETE);
        // Deleting row 1, DROPPED, before the import moves FRESH up into its place.
        assertEquals("FRESH", fx(() -> table.getItems().get(1).getTitle()));

        click(imp.getRoot(), "#btn_add_to_db");
        waitFor(() -> table.getItems().isEmpty());
        assertEquals("Items imported", text(imp.getRoot(), "#l_message"));
        assertEquals(2, books().size());
        Books merged = book("9781");
        assertEquals(books().get(0).getId(), merged.getId());
        assertEquals("NEW TITLE", merged.getTitle());
        assertEquals("€", merged.getCurrency());
        assertEquals(7, merged.getClosingStock());
        // Trace: only 9781 and 9780306406157 end up stored. 9781 keeps its id but takes the
        // sheet's title, E becomes €, and its closing stock becomes 7. The new book's sheet stock
        // of 2 becomes its opening stock.
        assertEquals(2, book("9780306406157").getOpeningStock());
    }
}
