package quadano.ui.pos.utils;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;
import app.db2.query.Rows;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;

/**
 * Holds one voucher: its master, ledger and lines. Every line change is written through PosToDb,
 * which then saves the master's totals and moves the stock.
 */
public class PosComponent {

    private final PosObserver observer;
    private final PosItems posItems = new PosItems();
    private final PosToDb toDb = new PosToDb(this);
    private VoucherMaster master = new VoucherMaster();
    private Ledgers ledger;
    private String ioType = "N/A";

    public PosComponent(PosObserver observer) {
        this.observer = observer;
    }

    public void addItem(InvVoucher vch) {
        vch.setId(AutoIncrement.get().getId());
        fill(vch);
        posItems.obList.add(vch);
        toDb.saveItem(vch);
        observer.updateUI();
    }

    /**
     * vch replaces the line at index; the old line is kept for the stock move.
     */
    public void updateItem(InvVoucher vch, int index) {
        InvVoucher old = posItems.obList.get(index);
        vch.setId(old.getId());
        fill(vch);
        posItems.obList.set(index, vch);
        toDb.updateItem(vch, old);
        observer.updateUI();
    }

    /**
     * An index of -1 (no row selected) does nothing.
     */
    public void deleteItem(int index) {
        if (index < 0) {
            return;
        }
        toDb.deleteItem(posItems.obList.remove(index));
        observer.updateUI();
    }

    private void fill(InvVoucher vch) {
        vch.setVch_id(master.getId());
        vch.setIo_type(ioType);
        vch.setVoucher_type(master.getVoucherType());
        vch.setLongdate(master.getLongdate());
        vch.setIs_active("Y");
    }

    /**
     * Sums the lines into the master and inserts or updates it. Billed amount = item total - item
     * discount (the sum of the line amounts); grand total = billed - discount + other charges +
     * adjustment (a signed round-off). A master without a number gets the next one of its type.
     * The lines take the master's date.
     */
    public void saveMaster() {
        double itemTotal = 0, itemDiscount = 0, billed = 0;
        int qnty = 0;
        for (InvVoucher v : posItems.obList) {
            itemTotal += v.getPrice() * v.getQnty();
            itemDiscount += v.getDiscount_amount() * v.getQnty();
            billed += v.getAmount();
            qnty += v.getQnty();
        }
        master.setItemTotal(round(itemTotal));
        master.setItemDiscount(round(itemDiscount));
        master.setTotalAmount(round(billed));
        master.setGrandTotal(round(billed - master.getDiscount() + master.getOtherChargeAmount()
                + master.getAdjustment()));
        master.setTotalItem(posItems.obList.size());
        master.setTotalQnty(qnty);
        master.setIoType(ioType);
        master.setIsActive("Y");
        if (master.getVoucherNo() == null || master.getVoucherNo().isBlank()) {
            // the next number of its type that no voucher has (Ctrl+I may have taken one)
            long no = (long) Rows.number("SELECT COUNT(*) FROM VOUCHER_MASTER WHERE VOUCHER_TYPE = ?",
                    master.getVoucherType()) + 1;
            while (Rows.number("SELECT COUNT(*) FROM VOUCHER_MASTER WHERE VOUCHER_TYPE = ? AND VOUCHER_NO = ?",
                    master.getVoucherType(), String.valueOf(no)) > 0) {
                no++;
            }
            master.setVoucherNo(String.valueOf(no));
        }
        if (new DbUpdater().update(master) == 0) {
            new DbUpdater().insert(master);
        }
        new DbUpdater().execute("UPDATE INV_VOUCHER SET LONGDATE = ? WHERE VCH_ID = ?",
                master.getLongdate(), master.getId());
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    public void reloadItems() {
        posItems.obList.setAll(Rows.list(InvVoucher.class,
                "SELECT * FROM INV_VOUCHER WHERE VCH_ID = ? AND IS_ACTIVE = ? ORDER BY ID", master.getId(), "Y"));
        observer.updateUI();
    }

    public void reloadLedger() {
        ledger = new LedgerList__POS().getById(master.getLedgerId());
    }

    public PosItems getPosItems() {
        return posItems;
    }

    public void setIOType(String ioType) {
        this.ioType = ioType;
    }

    public VoucherMaster getMaster() {
        return master;
    }

    public void setMaster(VoucherMaster master) {
        this.master = master;
    }

    public Ledgers getPosLedger() {
        if (ledger == null) {
            reloadLedger();
        }
        return ledger;
    }

    /**
     * A voucher that already has lines is saved with its new ledger at once.
     */
    public void setPosLedger(Ledgers ledger) {
        this.ledger = ledger;
        master.setLedgerId(ledger.getId());
        master.setLedgerName(ledger.getLedgerName());
        if (!posItems.obList.isEmpty()) {
            saveMaster();
        }
    }

    /**
     * The voucher's lines.
     */
    public static class PosItems {

        private final ObservableList<InvVoucher> obList = FXCollections.observableArrayList();

        public ObservableList<InvVoucher> getObList() {
            return obList;
        }

        /**
         * The row of the book in the list, or -1.
         */
        public int itemAlreadyAdded(long itemId) {
            for (int i = 0; i < obList.size(); i++) {
                if (obList.get(i).getItem_id() == itemId) {
                    return i;
                }
            }
            return -1;
        }
    }
}
