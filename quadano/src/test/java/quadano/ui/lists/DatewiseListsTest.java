/*
 * Runs each date-wise voucher list through one shared check. check seeds two parties, vouchers of
 * the tested type today, on the first of this month and in last month, plus a SALE as noise. It
 * then opens the list and steps through the range buttons. Each test then checks that Enter opens
 * a voucher screen with the expected headline. The purchase return and purchase tests go on to
 * search, F5, delete, totals and export.
 */
package quadano.ui.lists;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.List;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import quadano.ui.proforma.ProformaDatewise;
import quadano.ui.purchase.ui.Datewise;
import quadano.ui.purchase_order.PurchaseOrderDatewise;
import quadano.ui.purchase_return.PurchaseReturnDatewise;
import quadano.ui.sale_order.SaleOrderDatewise;

import px.quadano.models.VoucherMaster;

/**
 * The date-wise lists opened as from the menu.
 */
class DatewiseListsTest extends ListsTestBase {

    /**
     * The list starts with this month's vouchers of its type for all parties, and the range buttons
     * switch the range. Returns the screen's table.
     */
    TableView<VoucherMaster> check(String type, Supplier<InternalScreen> screen) {
        long ali = ledger("ALI BOOKS");
        long bob = ledger("BOB STORES");
        VoucherMaster a = vch(type, ali, TODAY, 100);
        VoucherMaster b = vch(type, bob, FIRST, 70);
        VoucherMaster last = vch(type, bob, LAST, 40);
        vch("SALE", ali, TODAY, 90);

        fx(() -> Screen.open(screen.get()));
        TableView<VoucherMaster> table = table();
        waitFor(() -> !table.getItems().isEmpty());
        // The default range is this month, so a and b show, but last month's voucher and the SALE
        // do not. ids sorts, so row order does not matter.
        assertEquals(ids(a, b), ids(table.getItems()));
        click("#btn_last_month");
        waitFor(() -> ids(last).equals(ids(table.getItems())));
        click("#btn_today");
        // On the first day of a month FIRST equals TODAY, so both a and b fall in today's range.
        waitFor(() -> ids(FIRST.equals(TODAY) ? new VoucherMaster[]{a, b} : new VoucherMaster[]{a})
                .equals(ids(table.getItems())));
        click("#btn_this_month");
        waitFor(() -> ids(a, b).equals(ids(table.getItems())));
        return table;
    }

    static void click(String id) {
        fx(() -> ((Button) lookup(top(), id)).fire());
        settle();
    }

    /**
     * Enter on the first row opens a voucher screen with that headline and voucher.
     */
    static void enterOpens(TableView<VoucherMaster> table, String headline) {
        // Selecting row 0 and reading its number in one FX call keeps the number tied to the row
        // that Enter opens.
        String no = fx(() -> {
            table.getSelectionModel().select(0);
            return table.getItems().get(0).getVoucherNo();
        });
        press(table, KeyCode.ENTER);
        // The list stays at holder index 0 and the opened voucher is index 1. The invoice label is
        // filled later, hence waitFor.
        Node voucher = fx(() -> holder.getChildren().get(1));
        waitFor(() -> ((Label) voucher.lookup("#l_invoice_no")).getText().endsWith(no));
        assertEquals(headline, ((Label) voucher.lookup("#l_headline")).getText());
    }

    @Test
    void proformas() {
        enterOpens(check("PROFORMA", ProformaDatewise::new), "PROFORMA");
    }

    @Test
    void saleOrders() {
        enterOpens(check("SALE_ORDER", SaleOrderDatewise::new), "SALE ORDER");
    }

    @Test
    void purchaseOrders() {
        enterOpens(check("PURCHASE_ORDER", PurchaseOrderDatewise::new), "PURCHASE ORDER");
    }

    @Test
    void purchaseReturnsWithSearchAndDelete() {
        TableView<VoucherMaster> table = check("PURCHASE_RETURN", PurchaseReturnDatewise::new);
        TextField search = lookup(top(), "#tf_search");
        // This month holds only b for BOB STORES, so two matching rows mean the search also
        // reaches last month's voucher.
        type(search, "bob");
        waitFor(() -> table.getItems().size() == 2);
        assertTrue(table.getItems().stream().allMatch(v -> v.getLedgerName().equals("BOB STORES")));
        // F5 brings back a two-row list that includes an ALI BOOKS voucher, the this-month range
        // again.
        press(table, KeyCode.F5);
        waitFor(() -> table.getItems().size() == 2 && table.getItems().stream()
                .anyMatch(v -> v.getLedgerName().equals("ALI BOOKS")));

        fx(() -> table.getSelectionModel().select(0));
        press(table, KeyCode.DELETE);
        Label deleting = lookup(top(), "#l_headline");
        assertTrue(deleting.getText().startsWith("DELETE PURCHASE_RETURN"), deleting.getText());
        // The confirmation screen is removed without being confirmed, so the voucher stays and row
        // 0 can still be opened.
        fx(() -> holder.getChildren().remove(1, holder.getChildren().size()));
        enterOpens(table, "PURCHASE RETURN");
    }

    @Test
    void purchasesWithTotalsSearchAndExport() {
        TableView<VoucherMaster> table = check("PURCHASE", Datewise::new);
        // For a (100) and b (70): count 2, billed (100 + 5) + (70 + 5) = 180, discount 5 + 5 = 10,
        // grand total 170.
        assertEquals(List.of("2", "180.00", "10.00", "170.00"), fx(() -> List.of(text("#l_count"),
                text("#l_amount"), text("#l_discount"), text("#l_grand_total"))));
        type(lookup(top(), "#tf_search"), "ali");
        waitFor(() -> table.getItems().size() == 1);
        enterOpens(table, "PURCHASE");
        Node list = fx(() -> holder.getChildren().get(0));
        // retainAll drops the voucher screen and keeps only the list. Export then adds exactly one
        // screen, giving a holder size of 2.
        fx(() -> holder.getChildren().retainAll(list));
        fx(() -> ((Button) lookup(list, "#btn_export")).fire());
        assertTrue(fx(() -> holder.getChildren().size() == 2));
    }

    static String text(String id) {
        // Does not switch to the FX thread itself, so callers wrap it in fx.
        return ((Label) lookup(top(), id)).getText();
    }
}
