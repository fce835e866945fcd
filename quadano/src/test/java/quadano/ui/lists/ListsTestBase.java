/*
 * Seeds ledgers, voucher masters and item lines straight into the database for the list tests,
 * each with an id from AutoIncrement. It also offers helpers to compare vouchers by id, get the
 * top screen's table and pick a party. The three dates are fixed once when the class loads.
 */
package quadano.ui.lists;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import quadano.testutil.FxTestBase;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;

/**
 * Vouchers for the list tests: two parties, vouchers today, on the first of this month and in
 * last month.
 */
abstract class ListsTestBase extends FxTestBase {

    static final LocalDate TODAY = LocalDate.now();
    static final LocalDate FIRST = TODAY.withDayOfMonth(1);
    /**
     * The 10th of the previous month always lies in that month, whatever today is. FIRST equals
     * TODAY on the first of a month.
     */
    static final LocalDate LAST = TODAY.minusMonths(1).withDayOfMonth(10);

    static long ledger(String name) {
        Ledgers l = new Ledgers();
        l.setId(AutoIncrement.get().getId());
        l.setLedgerName(name);
        new DbUpdater().insert(l);
        return l.getId();
    }

    static long millis(LocalDate day) {
        // Noon in the system zone places the instant mid-day, away from the day's start and end.
        return day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static VoucherMaster vch(String type, long ledgerId, LocalDate day, double total) {
        VoucherMaster v = new VoucherMaster();
        v.setId(AutoIncrement.get().getId());
        // The number is the first two letters of the type plus the id, so a SALE with id 42 gets
        // "SA42". A type shorter than two characters throws.
        v.setVoucherNo(type.substring(0, 2) + v.getId());
        v.setVoucherType(type);
        v.setVoucherGroup(type);
        v.setLedgerId(ledgerId);
        v.setLongdate(millis(day));
        // Billed is total + 5, discount 5 and grand total equals total: vch(..., 100) stores 105,
        // 5 and 100.
        v.setTotalAmount(total + 5);
        v.setDiscount(5);
        v.setGrandTotal(total);
        v.setTotalItem(1);
        v.setTotalQnty(2);
        new DbUpdater().insert(v);
        return v;
    }

    static InvVoucher item(VoucherMaster v, String name, int qnty) {
        InvVoucher i = new InvVoucher();
        i.setId(AutoIncrement.get().getId());
        i.setVch_id(v.getId());
        i.setName(name);
        i.setQnty(qnty);
        // The line takes its voucher type from the master. No item id or io type is set.
        i.setVoucher_type(v.getVoucherType());
        new DbUpdater().insert(i);
        return i;
    }

    static List<Long> ids(List<VoucherMaster> list) {
        // Sorting makes the comparisons ignore the order of table rows.
        return list.stream().map(VoucherMaster::getId).sorted().collect(Collectors.toList());
    }

    static List<Long> ids(VoucherMaster... list) {
        return ids(List.of(list));
    }

    static <T> TableView<T> table() {
        return lookup(top(), "#table");
    }

    /**
     * Picks the party in the voucher ledger picker on top, as a user types and presses Enter.
     */
    static void pickParty(String name) {
        // The picker must already be the top screen, as a list shows it when opened.
        Node picker = top();
        TextField tf = lookup(picker, "#tf_search");
        type(tf, name);
        press(tf, KeyCode.ENTER);
    }
}
