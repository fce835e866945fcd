/*
 * Saves each of the eight voucher types through its own screen and checks what it stores, then
 * reopens it. The test adds a party from the screen and enters two book lines. It then reads the
 * stored master, the book stock and the item lines back through SQL. Finally it closes the screen
 * and opens the same voucher again by id.
 */
package quadano.ui.pos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.db2.query.Rows;

import fxapp.ui.screen.InternalScreen;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;
import quadano.ui.pos.ui.Challan;
import quadano.ui.pos.ui.Proforma;
import quadano.ui.pos.ui.Purchase;
import quadano.ui.pos.ui.PurchaseOrder;
import quadano.ui.pos.ui.PurchaseReturn;
import quadano.ui.pos.ui.Sale;
import quadano.ui.pos.ui.SaleOrder;
import quadano.ui.pos.ui.SaleReturn;

class PosVoucherTest extends PosTestBase {

    /**
     * An id of 0 builds an empty screen for a new voucher, and any other id loads that voucher.
     * "PURCHASE_RETURN" and any unknown type fall to the default branch.
     */
    static InternalScreen screen(String type, long id) {
        return switch (type) {
            case "CHALLAN" -> id == 0 ? new Challan() : new Challan(id);
            case "PROFORMA" -> id == 0 ? new Proforma() : new Proforma(id);
            case "SALE" -> id == 0 ? new Sale() : new Sale(id);
            case "SALE_RETURN" -> id == 0 ? new SaleReturn() : new SaleReturn(id);
            case "PURCHASE" -> id == 0 ? new Purchase() : new Purchase(id);
            case "SALE_ORDER" -> id == 0 ? new SaleOrder() : new SaleOrder(id);
            case "PURCHASE_ORDER" -> id == 0 ? new PurchaseOrder() : new PurchaseOrder(id);
            default -> id == 0 ? new PurchaseReturn() : new PurchaseReturn(id);
        };
    }

    /**
     * The sign column gives the stock direction. It is -1 when the books leave stock, 1 when they
     * come in and 0 when stock does not move.
     */
    @ParameterizedTest
    @CsvSource({"CHALLAN, CHALLAN, -1", "PROFORMA, PROFORMA, 0", "SALE, SALE, -1", "SALE_RETURN, SALE RETURN, 1",
            "PURCHASE, PURCHASE, 1", "PURCHASE_RETURN, PURCHASE RETURN, -1", "SALE_ORDER, SALE ORDER, 0",
            "PURCHASE_ORDER, PURCHASE ORDER, 0"})
    void voucherIsSavedThroughItsScreenAndReopened(String type, String headline, int sign) {
        // Both books start with 10 in stock, so the closing stock checks below measure only this
        // voucher.
        long alpha = book("9780001", "ALPHA", 200, "INR"), beta = book("9780002", "BETA", 100, "INR");
        InternalScreen s = open(() -> screen(type, 0));
        assertEquals(headline, fx(() -> ((javafx.scene.control.Label) lookup(s.getRoot(), "#l_headline")).getText()));
        // a new party is added from the window, then picked
        fx(() -> ((Button) lookup(s.getRoot(), "#btn_add_party")).fire());
        var form = top();
        type(lookup(form, "#tf_name"), "Rama Books");
        fx(() -> ((Button) lookup(form, "#btn_save")).fire());
        // The party is stored upper-cased, so the lookup uses "RAMA BOOKS" even though "Rama
        // Books" was typed.
        long rama = Rows.one(Ledgers.class, "SELECT * FROM LEDGERS WHERE LEDGER_NAME = ?", "RAMA BOOKS").getId();
        // The lower-case search text must still find the upper-cased party.
        pickParty(s.getRoot(), "rama");
        // For ALPHA, 2 × 200 less 10% gives 360. BETA then adds 1 × 100, so the grand total is 460
        // and the total quantity is 3.
        addLine(s.getRoot(), "alpha", "2", "10");
        addLine(s.getRoot(), "beta", "1", "0");

        VoucherMaster m = master(type);
        assertEquals(rama, m.getLedgerId());
        // The first voucher saved for a type is numbered "1".
        assertEquals("1", m.getVoucherNo());
        assertEquals(460.0, m.getGrandTotal());
        assertEquals(3, m.getTotalQnty());
        assertEquals(sign == 0 ? "N/A" : sign > 0 ? "I" : "O", m.getIoType());
        // For SALE (sign -1), ALPHA drops from 10 to 8 and BETA from 10 to 9. For PURCHASE (sign
        // 1), they rise to 12 and 11.
        assertEquals(10 + 2 * sign, stock(alpha).getClosingStock());
        assertEquals(10 + sign, stock(beta).getClosingStock());
        // The two saved lines are keyed by both the voucher id and the type.
        assertEquals(2, Rows.list(InvVoucher.class, "SELECT * FROM INV_VOUCHER WHERE VCH_ID = ? AND VOUCHER_TYPE = ?",
                m.getId(), type).size());

        fx(() -> s.doDefaultClose());
        // Reopening by the saved id must reload both lines and the party name.
        InternalScreen again = open(() -> screen(type, m.getId()));
        TableView<InvVoucher> table = lookup(again.getRoot(), "#item_table");
        assertEquals(2, fx(() -> table.getItems().size()));
        assertEquals("RAMA BOOKS", fx(() -> ((TextField) lookup(again.getRoot(), "#tf_ledger")).getText()));
        // the party list does not pop up over a reopened voucher
        assertSame(again.getRoot(), top());
    }
}
