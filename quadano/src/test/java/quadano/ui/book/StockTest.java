/*
 * Exercises the stock screens against two books entered through the form. twoBooks seeds the data:
 * book 111 gets one inward and one outward voucher line, and its BOOKS counters are set directly
 * to 5 in, 2 out and 13 closing, with publisher code PNG. Book 222 is entered with an empty stock.
 * Each test opens one screen, drives its filters, search and key shortcuts, and checks that the
 * table, the labels and the stored row agree.
 */
package quadano.ui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.db2.query.DbUpdater;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import px.quadano.models.Books;
import px.quadano.models.InvVoucher;
import px.quadano.models.Publisher;
import px.quadano.models.VoucherMaster;
import quadano.ui.book.master.ui.Stock_Summary;
import quadano.ui.book.stock.ui.ClosingAndCurrentStock;
import quadano.ui.book.stock.ui.Inventory_Statement_Summery;

class StockTest extends BookTestBase {

    /** Two books, one with no stock; the first gets 5 in and 2 out through vouchers. */
    void twoBooks() {
        addBook("111", "Alpha", "A", "Penguin", "C", "100", "10");
        addBook("222", "Beta", "B", "Harper", "C", "50", "");
        long id = book("111").getId();
        line(1, "I", 5, id);
        line(2, "O", 2, id);
        // The counters are written straight to the row so that closing 13 equals opening 10 +
        // inward 5 − outward 2. PUB_CODE 'PNG' is the code the publisher filter test later
        // inserts.
        new DbUpdater().execute("UPDATE BOOKS SET INWARD_STOCK = 5, OUTWARD_STOCK = 2, CLOSING_STOCK = 13,"
                + " PUB_CODE = 'PNG' WHERE ID = ?", id);
    }

    void line(long n, String io, int qnty, long itemId) {
        VoucherMaster m = new VoucherMaster();
        m.setId(n);
        m.setVoucherNo("V-" + n);
        m.setLedgerId(1);
        m.setLongdate(System.currentTimeMillis());
        new DbUpdater().insert(m);
        InvVoucher v = new InvVoucher();
        v.setId(n + 10);
        v.setVch_id(n);
        v.setItem_id(itemId);
        v.setIo_type(io);
        v.setQnty(qnty);
        v.setVoucher_type(io.equals("I") ? "PURCHASE" : "SALE");
        v.setLongdate(m.getLongdate());
        new DbUpdater().insert(v);
    }

    @Test
    void stockSummaryZeroStockOpeningAndReconcile() {
        twoBooks();
        Stock_Summary sum = open(Stock_Summary::new);
        TableView<Books> table = lookup(sum.getRoot(), "#table");
        // Two rows at first. After #btn_view_all only one is left, and after ticking the
        // zero-stock box and pressing the button again, the count is back to two.
        assertEquals(2, fx(() -> table.getItems().size()));
        click(sum.getRoot(), "#btn_view_all");
        waitFor(() -> table.getItems().size() == 1);
        fx(() -> ((CheckBox) lookup(sum.getRoot(), "#cbox_zero_stock")).setSelected(true));
        click(sum.getRoot(), "#btn_view_all");
        waitFor(() -> table.getItems().size() == 2);
        // "alp" matches only ALPHA, which leaves book 111 at row 0 for the opening-stock dialog.
        type(lookup(sum.getRoot(), "#tf_search"), "alp");
        waitFor(() -> table.getItems().size() == 1);

        fx(() -> table.getSelectionModel().select(0));
        press(table, KeyCode.O);
        // With inward 5 and outward 2 from twoBooks and no adjustment, an opening of 20 gives 20 +
        // 5 − 2 = 23.
        type(lookup(top(), "#tf_new_opening"), "20");
        // closing = opening + inward - outward + adjusted
        assertEquals("23", text(top(), "#tf_new_closing"));
        press(lookup(top(), "#btn_save"), KeyCode.ENTER);
        // Saving closes the dialog. The new closing then has to show in the table item, in the
        // rendered CLOSING cell and in the stored row.
        assertEquals(sum.getRoot(), top());
        assertEquals(23, fx(() -> table.getItems().get(0).getClosingStock()));
        assertEquals("23", shown(table, 0, "CLOSING"));
        assertEquals(23, book("111").getClosingStock());

        click(sum.getRoot(), "#btn_reconsile");
        TableView<Books> rt = lookup(top(), "#table");
        type(lookup(top(), "#tf_search"), "111");
        // Down moves focus from the search field into the result table, and Enter there picks the
        // row and asks for the counted stock.
        press(lookup(top(), "#tf_search"), KeyCode.DOWN);
        press(rt, KeyCode.ENTER);
        type(lookup(top(), "#tf_counted"), "21");
        press(lookup(top(), "#tf_counted"), KeyCode.ENTER);
        Books b = book("111");
        assertEquals(21, b.getClosingStock());
        // Adjusted is counted minus closing, 21 − 23 = −2, and opening 20 + 5 − 2 − 2 = 21 keeps
        // the identity checked on the next line.
        assertEquals(-2, b.getAdjustedStock());
        assertEquals(b.getClosingStock(), b.getOpeningStock() + b.getInwardStock() - b.getOutwardStock() + b.getAdjustedStock());
        assertEquals(21, fx(() -> rt.getItems().get(0).getClosingStock()));
    }

    @Test
    void closingStockListsFiltersAndOpensItemHistory() {
        twoBooks();
        Publisher p = new Publisher();
        p.setId(9);
        p.setPubCode("PNG");
        p.setPubName("PENGUIN");
        // Inserts a publisher with code PNG, the code twoBooks gave book 111, so filtering by this
        // publisher leaves only ALPHA.
        new DbUpdater().insert(p);
        ClosingAndCurrentStock cs = open(ClosingAndCurrentStock::new);
        TableView<Books> table = lookup(cs.getRoot(), "#table");
        assertEquals(2, fx(() -> table.getItems().size()));
        // Stock 13 comes from book 111, since book 222 has none. Value is 13 × price 100 =
        // 1300.00.
        assertEquals("Titles: 2   Stock: 13   Value (INR): 1300.00", text(cs.getRoot(), "#l_total"));
        click(cs.getRoot(), "#btn_view_all");
        waitFor(() -> table.getItems().size() == 1);
        type(lookup(cs.getRoot(), "#tf_search"), "bet");
        // The title was entered as "Beta" but the table shows "BETA".
        assertEquals("BETA", fx(() -> table.getItems().get(0).getTitle()));

        click(cs.getRoot(), "#btn_filter_publisher");
        type(lookup(top(), "#tf_search"), "png");
        ListView<?> lv = lookup(top(), "#listview");
        press(lookup(top(), "#tf_search"), KeyCode.DOWN);
        press(lv, KeyCode.ENTER);
        assertEquals(cs.getRoot(), top());
        assertEquals("ALPHA", fx(() -> table.getItems().get(0).getTitle()));

        // Ctrl+Enter opens the item history of the selected book. It shows both voucher lines made
        // by line(), V-2 second, with totals of 5 in and 2 out.
        press(table, KeyCode.ENTER, true);
        TableView<VoucherMaster> io = lookup(top(), "#table");
        assertEquals(2, fx(() -> io.getItems().size()));
        assertEquals("V-2", fx(() -> io.getItems().get(1).getVoucherNo()));
        assertEquals("CASH", fx(() -> io.getItems().get(1).getLedgerName()));
        assertEquals("In: 5   Out: 2", text(top(), "#l_total"));
        press(top(), KeyCode.ESCAPE);
        // After Escape closes the history, a plain Enter opens the book form itself, showing the
        // title field.
        press(table, KeyCode.ENTER);
        assertEquals("ALPHA", text(top(), "#tf_title"));
        press(top(), KeyCode.ESCAPE);
        press(table, KeyCode.O);
        // an emptied opening is saved as 0
        type(lookup(top(), "#tf_new_opening"), "");
        press(lookup(top(), "#btn_save"), KeyCode.ENTER);
        // With the opening saved as 0, STOCK shows 0 + 5 − 2 = 3.
        assertEquals("3", shown(table, 0, "STOCK"));
    }

    @Test
    void inventoryStatementShowsEveryColumnAndTotals() {
        twoBooks();
        Inventory_Statement_Summery st = open(Inventory_Statement_Summery::new);
        TableView<InvVoucher> table = lookup(st.getRoot(), "#table");
        // Only one row is listed. Its joined column values are opening 10, its value 1000.0 at
        // price 100, inward 5, outward 2, closing 13 and its value 1300.0. Null cells are dropped
        // by the replace.
        assertEquals(1, fx(() -> table.getItems().size()));
        String[] cells = fx(() -> table.getColumns().stream().map(c -> String.valueOf(c.getCellData(0))).toArray(String[]::new));
        assertEquals("111 ALPHA 10 1000.0 5 2 13 1300.0", String.join(" ", cells).replace("null ", ""));
        assertEquals("13 (1300.00)", text(st.getRoot(), "#l_closing"));
        assertEquals("5", text(st.getRoot(), "#l_inward"));
    }
}
