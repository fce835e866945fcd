package quadano.ui.pos;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;
import app.db2.query.Rows;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import px.quadano.models.Books;
import px.quadano.models.VoucherMaster;
import quadano.testutil.FxTestBase;

/**
 * Books, a party and the steps of voucher entry as a user takes them.
 */
abstract class PosTestBase extends FxTestBase {

    static long book(String isbn, String title, double price, String currency) {
        Books b = new Books();
        b.setId(AutoIncrement.get().getId());
        b.setIsbn(isbn);
        b.setTitle(title);
        b.setPrice(price);
        b.setCurrency(currency);
        b.setOpeningStock(10);
        b.setClosingStock(10);
        new DbUpdater().insert(b);
        return b.getId();
    }

    static Books stock(long bookId) {
        return Rows.one(Books.class, "SELECT * FROM BOOKS WHERE ID = ?", bookId);
    }

    static VoucherMaster master(String type) {
        return Rows.one(VoucherMaster.class, "SELECT * FROM VOUCHER_MASTER WHERE VOUCHER_TYPE = ?", type);
    }

    static <T extends InternalScreen> T open(java.util.concurrent.Callable<T> screen) {
        T s = fx(() -> {
            T opened = screen.call();
            Screen.open(opened);
            return opened;
        });
        settle();
        return s;
    }

    static Node focused() {
        return fx(() -> holder.getScene().getFocusOwner());
    }

    /** Types in the party field, moves into the list and picks the first party. */
    static void pickParty(Node root, String text) {
        TextField tf = lookup(root, "#tf_ledger");
        type(tf, text);
        press(tf, KeyCode.DOWN);
        press(focused(), KeyCode.ENTER);
    }

    /** Picks the first book found for the text and opens it in the item entry. */
    static void pickBook(Node root, String text) {
        TextField tf = lookup(root, "#tf_item_search");
        type(tf, text);
        press(tf, KeyCode.DOWN);
        press(focused(), KeyCode.ENTER);
    }

    static TextField entry(String id) {
        return lookup(holder, "#" + id);
    }

    /** Adds a line through the item entry: quantity and discount %. */
    static void addLine(Node root, String text, String qnty, String disc) {
        pickBook(root, text);
        type(entry("tf_qnty"), qnty);
        type(entry("tf_disc"), disc);
        press(lookup(holder, "#btn_save"), KeyCode.ENTER);
    }
}
