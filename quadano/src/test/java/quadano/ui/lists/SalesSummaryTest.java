/*
 * Checks the sales summaries per party and per financial-year month, and one party's sales list
 * reached from them. sales() gives ALI sales of 100 today and 50 on the first, and BOB 70 today
 * and 40 last month. A CHALLAN and an inactive SALE for ALI are added as noise that every total
 * has to ignore. The ledger ids and vouchers are kept in fields so the assertions can compare by
 * id.
 */
package quadano.ui.lists;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fxapp.ui.screen.Screen;
import fxapp.utils.cmn.FYMonths;

import java.util.List;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import px.quadano.models.VoucherMaster;
import px.quadano.ui.pos.sale.PartySummary_Monthly;
import px.quadano.ui.pos.sale.PartySummery;

/**
 * Sales summed per party, per month, and one party's sales.
 */
class SalesSummaryTest extends ListsTestBase {

    long ali, bob;
    VoucherMaster aliNow, aliFirst, bobNow, bobLast;

    void sales() {
        ali = ledger("ALI BOOKS");
        bob = ledger("BOB STORES");
        aliNow = vch("SALE", ali, TODAY, 100);
        aliFirst = vch("SALE", ali, FIRST, 50);
        bobNow = vch("SALE", bob, TODAY, 70);
        bobLast = vch("SALE", bob, LAST, 40);
        vch("CHALLAN", ali, TODAY, 900);
        VoucherMaster off = vch("SALE", ali, TODAY, 800);
        off.setIsActive("N");
        new app.db2.query.DbUpdater().update(off);
    }

    static String text(String id) {
        return fx(() -> ((Label) lookup(top(), id)).getText());
    }

    @Test
    void partySummaryTotalsFilterAndPartySales() {
        sales();
        fx(() -> Screen.open(new PartySummery()));
        TableView<VoucherMaster> table = table();
        waitFor(() -> table.getItems().size() == 2);
        VoucherMaster first = table.getItems().get(0);
        // The ALI row sums its two active sales, 100 + 50 = 150. The 900 challan and the inactive
        // 800 sale are left out.
        assertEquals(List.of("ALI BOOKS", 2, 150.0), List.of(first.getLedgerName(), first.getInvoiceCount(), first.getGrandTotal()));
        waitFor(() -> "220.00".equals(text("#l_grand_total")));
        // Party count 2, invoices 3, items 3 × 1, quantity 3 × 2 = 6, billed 105 + 55 + 75 = 235,
        // discount 3 × 5 = 15. The grand total waited for above is 100 + 50 + 70 = 220.
        assertEquals(List.of("2", "3", "3", "6", "235.00", "15.00"), List.of(text("#l_party_count"),
                text("#l_invoice_count"), text("#l_item_count"), text("#l_qnty_count"), text("#l_billed"), text("#l_discount")));

        type(lookup(top(), "#tf_search"), "bob");
        waitFor(() -> table.getItems().size() == 1 && table.getItems().get(0).getGrandTotal() == 70);

        fx(() -> ((Button) lookup(top(), "#btn_last_month")).fire());
        waitFor(() -> table.getItems().size() == 1 && table.getItems().get(0).getGrandTotal() == 40);
        fx(() -> table.getSelectionModel().select(0));
        // Enter on the party row opens that party's sales list, which becomes the top table.
        press(table, KeyCode.ENTER);
        TableView<VoucherMaster> sales = table();
        waitFor(() -> ids(bobLast).equals(ids(sales.getItems())));
        // each load's thread ends once the load is done
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        fx(() -> ((Button) lookup(top(), "#btn_by_date")).fire());
        // Waits until every non-daemon thread is one that existed before the by-date reload.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().allMatch(t -> t.isDaemon() || before.contains(t)));
        fx(() -> ((Button) lookup(top(), "#btn_print")).fire());
        // The print preview is the newest window. It is closed so it does not outlive the test.
        Stage preview = fx(() -> (Stage) Window.getWindows().get(Window.getWindows().size() - 1));
        assertTrue(fx(() -> preview.getScene().getRoot() instanceof BorderPane));
        fx(() -> preview.close());

        fx(() -> sales.getSelectionModel().select(0));
        press(sales, KeyCode.ENTER);
        // The holder now holds the summary, the sales list and the voucher, at indexes 0 to 2.
        Node voucher = fx(() -> holder.getChildren().get(2));
        waitFor(() -> ((Label) voucher.lookup("#l_invoice_no")).getText().endsWith(bobLast.getVoucherNo()));
        assertEquals("SALE", ((Label) voucher.lookup("#l_headline")).getText());
    }

    @Test
    void monthRowsOfAParty() {
        sales();
        fx(() -> Screen.open(new PartySummary_Monthly()));
        Node screen = top();
        TableView<VoucherMaster> table = table();
        // One row per month of the financial year.
        waitFor(() -> table.getItems().size() == 12);
        // before a party is picked Enter opens nothing
        fx(() -> table.getSelectionModel().select(0));
        press(table, KeyCode.ENTER);
        assertEquals(screen, top());
        TextField search = lookup(screen, "#tf_search");
        type(search, "bob");
        press(search, KeyCode.DOWN);
        // Down moves from the search into the ledger table, and Enter there picks BOB STORES.
        press(lookup(top(), "#table_ledger"), KeyCode.ENTER);

        List<FYMonths.FYDates> months = new FYMonths().getMonths();
        // (month + 8) % 12 puts April at 0 and March at 11. In June (6), for example, the index is
        // 2. The next assertion checks this against the month names from FYMonths.
        int now = (TODAY.getMonthValue() + 8) % 12;
        int last = (LAST.getMonthValue() + 8) % 12;
        waitFor(() -> table.getItems().get(now).getGrandTotal() == 70);
        assertEquals(months.get(now).getStrMonth(), table.getItems().get(now).getMonth());
        double other = table.getItems().stream().mapToDouble(VoucherMaster::getGrandTotal).sum() - 70;
        // BOB's 40 is in the table only when last month's index is below this month's, that is, in
        // the same financial year. In April (index 0) last month is March (index 11), so the rest
        // sums to 0.
        assertEquals(last < now ? 40 : 0, other);

        fx(() -> table.getSelectionModel().select(now));
        press(table, KeyCode.ENTER);
        TableView<VoucherMaster> sales = table();
        waitFor(() -> ids(bobNow).equals(ids(sales.getItems())));
    }
}
