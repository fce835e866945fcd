/*
 * Enters a sale through the Sale screen as a user would: pick the ledger, pick the item, type the
 * quantity, save. It then checks the stored voucher in the party summary and in the items sold to
 * that party.
 */
package quadano.ui.lists;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import javafx.scene.Node;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import quadano.ui.pos.ui.Sale;
import quadano.ui.sale.ui.ItemFromParty;

import px.quadano.models.Books;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;
import px.quadano.ui.pos.sale.PartySummery;

/**
 * A sale entered through the sale screen shows in the party summary and in the items sold to its
 * party.
 */
class SavedVouchersTest extends ListsTestBase {

    static void pickFirst(Node root, String field, String text) {
        TextField tf = lookup(root, field);
        type(tf, text);
        press(tf, KeyCode.DOWN);
        // Enter goes to whichever node holds focus after Down, that is, the suggestion list that
        // Down moved into.
        press(fx(() -> holder.getScene().getFocusOwner()), KeyCode.ENTER);
    }

    @Test
    void saleSavedThroughItsScreenIsListed() {
        Books b = new Books();
        b.setId(AutoIncrement.get().getId());
        b.setIsbn("9780001");
        b.setTitle("GITANJALI");
        b.setPrice(200);
        b.setCurrency("INR");
        // The book is stored at price 200 INR, so a quantity of 3 should total 600.
        new DbUpdater().insert(b);
        ledger("RAMA BOOKS");
        ledger("RAMU STORES");
        InternalScreen sale = fx(() -> new Sale());
        fx(() -> Screen.open(sale));
        settle();
        // "rama" matches RAMA BOOKS but not RAMU STORES.
        pickFirst(sale.getRoot(), "#tf_ledger", "rama");
        pickFirst(sale.getRoot(), "#tf_item_search", "gitanjali");
        type(lookup(holder, "#tf_qnty"), "3");
        press(lookup(holder, "#btn_save"), KeyCode.ENTER);
        // Clearing the holder makes the next screen opened the top one.
        fx(() -> holder.getChildren().clear());

        fx(() -> Screen.open(new PartySummery()));
        TableView<VoucherMaster> summary = table();
        waitFor(() -> summary.getItems().size() == 1);
        assertEquals("RAMA BOOKS", summary.getItems().get(0).getLedgerName());
        assertEquals(600.0, summary.getItems().get(0).getGrandTotal());
        fx(() -> holder.getChildren().clear());

        fx(() -> Screen.open(new ItemFromParty()));
        // "rama b" narrows the picker to RAMA BOOKS.
        pickParty("rama b");
        TableView<InvVoucher> items = table();
        assertEquals("GITANJALI", items.getItems().get(0).getName());
        assertEquals(3, items.getItems().get(0).getQnty());
    }
}
