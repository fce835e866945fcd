/*
 * Common screen for the voucher entry windows. It builds or loads a VoucherMaster, hands it to a
 * PosComponent and wires the entry controls through POS_UI_Actions, which calls back into the
 * PosObserver methods here. Line, ledger and date changes go on to the PosComponent, and updateUI
 * redraws the table and voucher detail from it. The constructors only queue work with runLater, so
 * the controls are wired, and a stored voucher is then loaded, after the constructor returns and
 * in that order.
 */
package quadano.ui.pos.ui;

import app.db2.query.AutoIncrement;

import fxapp.ui.screen.InternalScreen;

import javafx.application.Platform;
import javafx.scene.layout.GridPane;

import quadano.ui.pos.utils.POS_UI_Actions;
import quadano.ui.pos.utils.PosComponent;
import quadano.ui.pos.utils.PosObserver;
import quadano.ui.view.pos_entry.Ctrlr__PosWindow;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;
import px.quadano.pos.vchmaster.VchMaster_Loader;

/**
 * The body of the sale, sale return, purchase, purchase return and order screens, shaped like
 * Challan: line, ledger and date changes from the entry UI go to the PosComponent.
 */
public class PosVoucher extends InternalScreen implements PosObserver {

    final PosComponent pos = new PosComponent(this);
    final Ctrlr__PosWindow ctrlr;
    POS_UI_Actions uiAction;
    VoucherMaster master;

    /**
     * A new voucher of voucherType on ledger 1, dated as the window's date picker.
     */
    PosVoucher(String headline, String voucherType, String ioType, int extraType) {
        super("/quadano/ui/view/pos_entry/pos_entry_win.fxml", true);
        ctrlr = getLoader().getController();
        ctrlr.getL_headline().setText(headline);
        master = new VoucherMaster();
        // A new voucher takes its id from the sequence at once, so lines added before the first
        // save already carry this id as their VCH_ID.
        master.setId(AutoIncrement.get().getId());
        master.setVoucherGroup(voucherType);
        master.setVoucherType(voucherType);
        master.setLedgerId(1L);
        master.setLongdate(ctrlr.getLongDate());
        pos.setIOType(ioType);
        pos.setMaster(master);
        Platform.runLater(() -> load(extraType));
    }

    /**
     * The stored voucher with this id, opened for editing.
     */
    PosVoucher(String headline, String voucherType, String ioType, int extraType, long id) {
        this(headline, voucherType, ioType, extraType);
        // This work is queued after load, so uiAction exists when setLedgerDetail runs; the stored
        // master replaces the new one built by the other constructor.
        Platform.runLater(() -> {
            master = new VchMaster_Loader().byId(id).get();
            pos.setMaster(master);
            pos.reloadItems();
            pos.reloadLedger();
            uiAction.setLedgerDetail(pos.getPosLedger());
        });
    }

    private void load(int extraType) {
        uiAction = new POS_UI_Actions(getParent(), (GridPane) getRoot());
        uiAction.setObserver(this);
        uiAction.setPosComponent(pos);
        uiAction.prepareFields(ctrlr.getTf_ledger(), ctrlr.getTf_address(), ctrlr.getTf_phone(),
                ctrlr.getTf_item_search());
        uiAction.prepareTable(ctrlr.getItem_table());
        uiAction.preparExtra(ctrlr.getBtnExtra(), extraType);
        uiAction.prepareDate(ctrlr.getDatePicker());
    }

    @Override
    public void onItemAdd(InvVoucher vch) {
        pos.addItem(vch);
    }

    @Override
    public void onItemEdit(int index, InvVoucher vch) {
        pos.updateItem(vch, index);
    }

    @Override
    public void onItemDelete(int index) {
        pos.deleteItem(index);
    }

    @Override
    public void onLedgerChange(Ledgers ledger) {
        pos.setPosLedger(ledger);
    }

    @Override
    public void onDateChange(long date) {
        master.setLongdate(date);
        // a voucher that has lines is saved with its new date at once
        if (!pos.getPosItems().getObList().isEmpty()) {
            pos.saveMaster();
        }
    }

    @Override
    public void onMasterUpdate(VoucherMaster master) {
        // This screen and pos must hold the same master, because onDateChange writes the date on
        // this one while saveMaster saves the one in pos.
        this.master = master;
        pos.setMaster(master);
    }

    @Override
    public void updateUI() {
        ctrlr.setItems(pos.getPosItems().getObList());
        ctrlr.setVchDetail(master);
    }

    @Override
    public void itemAlreadyAdded(int row) {
        ctrlr.selectTableRow(row);
    }
}
