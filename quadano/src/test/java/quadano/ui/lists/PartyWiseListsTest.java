/*
 * Runs each party-wise voucher list through one shared check. check seeds vouchers for two
 * parties, a voucher of another type, and an inactive voucher. It picks ALI and expects only the
 * active this-month voucher of the tested type, then last month's, then that voucher opened with
 * its headline. itemsSoldToAParty checks sale item lines per party and re-picking the party with
 * F3.
 */
package quadano.ui.lists;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import quadano.ui.challan.ChallanPartyWise;
import quadano.ui.proforma.ProformaPartyWise;
import quadano.ui.purchase.ui.PartyWise;
import quadano.ui.purchase_return.PurchaseReturnPartyWise;
import quadano.ui.sale.ui.ItemFromParty;
import quadano.ui.sale_return.ui.SaleReturnPartyWise;

import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;

/**
 * The party-wise lists opened as from the menu, with the party picked in the voucher ledger picker.
 */
class PartyWiseListsTest extends ListsTestBase {

    /**
     * Shows the picked party's vouchers of its type in the range, Last month switches the range,
     * and Enter opens the voucher in its own screen.
     */
    void check(String type, Supplier<InternalScreen> screen, String headline) {
        long ali = ledger("ALI BOOKS");
        long bob = ledger("BOB STORES");
        VoucherMaster now = vch(type, ali, TODAY, 100);
        VoucherMaster last = vch(type, ali, LAST, 40);
        vch(type, bob, TODAY, 70);
        // The voucher of another type, for the same party on the same day, is SALE when testing
        // SALE_RETURN and SALE_RETURN otherwise. It must not show, so the list has to filter by
        // type.
        vch(type.equals("SALE_RETURN") ? "SALE" : "SALE_RETURN", ali, TODAY, 90);
        VoucherMaster off = vch(type, ali, TODAY, 30);
        off.setIsActive("N");
        // The update stores IS_ACTIVE 'N', so the list has to leave this voucher out even though
        // it matches party, type and date.
        new app.db2.query.DbUpdater().update(off);

        fx(() -> Screen.open(screen.get()));
        pickParty("ali");
        TableView<VoucherMaster> table = table();
        // Only now is listed. last is outside the range, the 70 voucher belongs to BOB, the 90 one
        // is another type and off is inactive.
        assertEquals(ids(now), ids(table.getItems()));
        assertEquals("ALI BOOKS", ((Label) lookup(top(), "#l_party")).getText());

        fx(() -> ((Button) lookup(top(), "#btn_last_month")).fire());
        assertEquals(ids(last), ids(table.getItems()));

        // After the switch the table holds only last, so Enter opens it as the holder's second
        // child.
        press(table, KeyCode.ENTER);
        Node voucher = fx(() -> holder.getChildren().get(1));
        waitFor(() -> ((Label) voucher.lookup("#l_invoice_no")).getText().endsWith(last.getVoucherNo()));
        assertEquals(headline, ((Label) voucher.lookup("#l_headline")).getText());
    }

    @Test
    void challans() {
        check("CHALLAN", ChallanPartyWise::new, "CHALLAN");
    }

    @Test
    void proformas() {
        check("PROFORMA", ProformaPartyWise::new, "PROFORMA");
    }

    @Test
    void purchases() {
        check("PURCHASE", PartyWise::new, "PURCHASE");
    }

    @Test
    void purchaseReturns() {
        check("PURCHASE_RETURN", PurchaseReturnPartyWise::new, "PURCHASE RETURN");
    }

    @Test
    void saleReturns() {
        check("SALE_RETURN", SaleReturnPartyWise::new, "SALE RETURN");
    }

    @Test
    void itemsSoldToAParty() {
        long ali = ledger("ALI BOOKS");
        long bob = ledger("BOB STORES");
        InvVoucher mine = item(vch("SALE", ali, TODAY, 10), "GITANJALI", 3);
        item(vch("SALE", bob, LAST, 10), "GODAN", 1);
        item(vch("PURCHASE", ali, TODAY, 10), "NIRMALA", 2);
        // Only mine is an ALI sale line this month. GODAN belongs to BOB, NIRMALA sits on a
        // PURCHASE, and old is in last month.
        InvVoucher old = item(vch("SALE", ali, LAST, 10), "KAPALKUNDALA", 1);

        fx(() -> Screen.open(new ItemFromParty()));
        pickParty("ALI");
        TableView<InvVoucher> table = table();
        assertEquals(java.util.List.of(mine.getId()), table.getItems().stream().map(InvVoucher::getId).toList());
        fx(() -> ((Button) lookup(top(), "#btn_last_month")).fire());
        assertEquals(java.util.List.of(old.getId()), table.getItems().stream().map(InvVoucher::getId).toList());

        // F3 reopens the party picker, and Escape in its search closes it, leaving only the list.
        press(table, KeyCode.F3);
        press(lookup(top(), "#tf_search"), KeyCode.ESCAPE);
        assertEquals(1, fx(() -> holder.getChildren().size()));
        press(table, KeyCode.F3);
        pickParty("BOB");
        // The range is still last month, so BOB's last-month GODAN line is the one shown.
        assertEquals("GODAN", table.getItems().get(0).getName());
    }
}
