/*
 * Checks the point-of-sale voucher screens with the book, addLine, stock, master and entry helpers
 * of PosTestBase. It covers line amounts with discounts entered either way, a price change in the
 * book's currency, totals with extra charges, duplicate items, renumbering and conversion rate,
 * stock moves on add, edit and delete, a date change on a reopened voucher, and taking back a
 * whole voucher with VchDelete.
 */
package quadano.ui.pos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;
import app.db2.query.Rows;

import fxapp.ui.style.DatePickers;

import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import px.quadano.models.Currency;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;
import quadano.ui.pos.ui.PurchaseReturn;
import quadano.ui.pos.ui.Sale;
import quadano.ui.pos.ui.VchDelete;

class PosRulesTest extends PosTestBase {

    static String text(String id) {
        return fx(() -> entry(id).getText());
    }

    @Test
    void lineAmountFollowsDiscountBothWaysAndPriceChange() {
        Currency usd = new Currency();
        usd.setId(AutoIncrement.get().getId());
        usd.setSymbol("USD");
        usd.setInr(80);
        new DbUpdater().insert(usd);
        long gamma = book("9780003", "GAMMA", 10, "USD");
        Sale s = open(Sale::new);
        pickBook(s.getRoot(), "gamma");
        // A price of 10 USD at 80 INR per USD shows as 10 × 80 = 800.00.
        assertEquals("800.00", text("tf_sale_price"));
        type(entry("tf_qnty"), "2");
        type(entry("tf_disc"), "10");
        assertEquals("80.00", text("tf_disc_amount"));
        // The discount works per unit: 10% of 800 is 80, and the line is 2 × (800 − 80) = 1440.
        assertEquals("1440.00", text("tf_amount"));
        type(entry("tf_disc_amount"), "60");
        // Entering a 60 amount works back to 60 / 800 = 7.5%, and the line becomes 2 × (800 − 60)
        // = 1480.
        assertEquals("7.50", text("tf_disc"));
        assertEquals("1480.00", text("tf_amount"));

        // Ctrl+U: a new price in the book's currency, saved to the book and refilled
        press(entry("tf_qnty"), KeyCode.U, true);
        TextField price = lookup(holder, "#tf_new_price");
        fx(() -> price.setText("12"));
        press(price, KeyCode.ENTER);
        assertEquals(12.0, stock(gamma).getPrice());
        // The new price of 12 USD is stored on the book and refilled as 12 × 80 = 960.00.
        assertEquals("960.00", text("tf_sale_price"));
    }

    @Test
    void totalsExtrasAndItemAlreadyAdded() {
        book("9780001", "ALPHA", 200, "INR");
        Sale s = open(Sale::new);
        addLine(s.getRoot(), "alpha", "2", "10");
        addLine(s.getRoot(), "alpha", "5", "0");
        TableView<InvVoucher> table = lookup(s.getRoot(), "#item_table");
        assertEquals(1, fx(() -> table.getItems().size()));
        assertEquals(0, fx(() -> table.getSelectionModel().getSelectedIndex()));
        // The second ALPHA line is refused. The table keeps one row, with the existing row
        // selected.
        assertEquals("Item already added", fx(() -> ((Label) lookup(holder, "#l_message")).getText()));

        press(lookup(holder, "#tf_isbn"), KeyCode.ESCAPE);
        fx(() -> ((Button) lookup(s.getRoot(), "#btnExtra")).fire());
        type(lookup(holder, "#tf_other_charges"), "50");
        type(lookup(holder, "#tf_discount"), "10");
        type(lookup(holder, "#tf_adjustment"), "-0.5");
        press(lookup(holder, "#btn_save"), KeyCode.ENTER);
        VoucherMaster m = master("SALE");
        assertEquals(400.0, m.getItemTotal());
        assertEquals(40.0, m.getItemDiscount());
        assertEquals(360.0, m.getTotalAmount());
        // Item total 2 × 200 = 400, discount 2 × 20 = 40, total 360, grand total 360 + 50 − 10 −
        // 0.5 = 399.5.
        assertEquals(399.5, m.getGrandTotal());
        assertEquals("399.50", fx(() -> ((Label) lookup(s.getRoot(), "#l_grand_total")).getText()));

        // Ctrl+I: a new voucher number
        press(table, KeyCode.I, true);
        type(lookup(holder, "#tf_voucher_no"), "S-7");
        press(lookup(holder, "#tf_voucher_no"), KeyCode.ENTER);
        assertEquals("S-7", master("SALE").getVoucherNo());

        // Ctrl+R: the voucher's conversion rate
        press(table, KeyCode.R, true);
        type(lookup(holder, "#tf_rate"), "82.5");
        press(lookup(holder, "#btn_save"), KeyCode.ENTER);
        assertEquals(82.5, master("SALE").getConversionRate());
    }

    @Test
    void stockMovesOnAddEditAndDelete() {
        long alpha = book("9780001", "ALPHA", 200, "INR"), beta = book("9780002", "BETA", 100, "INR");
        Sale s = open(Sale::new);
        addLine(s.getRoot(), "alpha", "2", "0");
        // an emptied discount counts as none
        addLine(s.getRoot(), "beta", "1", "");
        // Selling 2 takes ALPHA's closing from 10 to 8. BETA returns to 10 below once its line is
        // deleted.
        assertEquals(8, stock(alpha).getClosingStock());
        assertEquals(2, stock(alpha).getOutwardStock());
        long id = master("SALE").getId();
        fx(() -> s.doDefaultClose());
        holderClear();

        // The voucher is reopened by the master id saved above.
        Sale again = open(() -> new Sale(id));
        TableView<InvVoucher> table = lookup(again.getRoot(), "#item_table");
        fx(() -> table.getSelectionModel().select(0));
        press(table, KeyCode.ENTER);
        type(entry("tf_qnty"), "3");
        press(lookup(holder, "#btn_edit"), KeyCode.ENTER);
        // Editing the quantity to 3 gives closing 10 − 3 = 7 and grand total 3 × 200 + 1 × 100 =
        // 700.
        assertEquals(7, stock(alpha).getClosingStock());
        assertEquals(700.0, master("SALE").getGrandTotal());

        fx(() -> table.getSelectionModel().select(1));
        press(table, KeyCode.DELETE);
        press(lookup(holder, "#btn_ok"), KeyCode.ENTER);
        assertEquals(10, stock(beta).getClosingStock());
        assertEquals(0, stock(beta).getOutwardStock());
        assertEquals(1, master("SALE").getTotalItem());
        // The deleted BETA line is kept as a row marked inactive. Its stock is given back.
        assertEquals(1, Rows.number("SELECT COUNT(*) FROM INV_VOUCHER WHERE IS_ACTIVE = 'N'"));

        // a new date on a reopened voucher is saved at once, on the master and its lines
        DatePicker picker = lookup(again.getRoot(), "#datePicker");
        fx(() -> picker.setValue(picker.getValue().minusDays(3)));
        // The stored date is the first millisecond of the picked day, on the master and on the one
        // line that is still active.
        long date = new DatePickers(picker).getFirstMillis();
        assertEquals(date, master("SALE").getLongdate());
        assertEquals(1, Rows.number("SELECT COUNT(*) FROM INV_VOUCHER WHERE IS_ACTIVE = 'Y' AND LONGDATE = ?", date));
    }

    @Test
    void vchDeleteTakesTheVoucherBack() {
        long alpha = book("9780001", "ALPHA", 200, "INR");
        PurchaseReturn s = open(PurchaseReturn::new);
        addLine(s.getRoot(), "alpha", "4", "0");
        // A purchase return of 4 lowers ALPHA from 10 to 6.
        assertEquals(6, stock(alpha).getClosingStock());
        long id = master("PURCHASE_RETURN").getId();
        holderClear();

        VchDelete d = open(() -> new VchDelete(id));
        press(lookup(d.getRoot(), "#btn_delete"), KeyCode.ENTER);
        press(lookup(holder, "#btn_ok"), KeyCode.ENTER);
        assertEquals(10, stock(alpha).getClosingStock());
        assertEquals("N", master("PURCHASE_RETURN").getIsActive());
        // Deleting the whole voucher restores the stock, marks the master inactive and leaves no
        // active line.
        assertEquals(0, Rows.number("SELECT COUNT(*) FROM INV_VOUCHER WHERE IS_ACTIVE = 'Y'"));
    }

    static void holderClear() {
        fx(() -> holder.getChildren().clear());
    }
}
