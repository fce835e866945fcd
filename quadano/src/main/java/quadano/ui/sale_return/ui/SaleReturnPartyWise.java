/*
 * Lists one ledger's sale-return vouchers over a date range and opens the selected return on
 * Enter. There are two ways in. The no-argument constructor leaves ledgerId at 0, so the picker
 * opens, and onLoad later sets the ledger and loads. The three-argument constructor presets the
 * ledger and the range and loads at once without the picker. ledgerId is the state that every load
 * reads, and F3 can reopen the picker to replace it. loadByDate has no guard, so a button pressed
 * before any pick queries with id 0.
 */
package quadano.ui.sale_return.ui;

import com.jfoenix.controls.JFXButton;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;
import fxapp.ui.screen.StackManager;

import java.util.ArrayList;

import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;

import quadano.db.pos.sale_return.SaleReturn_ListLoader;
import quadano.db.utils.obzerv.SimpleListObserver;
import quadano.ui.pos.ui.SaleReturn;
import quadano.ui.view.parts.ctrlr.Ctrlr__LedgerPicker_Voucher;
import quadano.ui.view.sale_return.ctrlr.Ctrlr__SaleReturn_PartyWise;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.SimpleList;
import px.quadano.models.VoucherMaster;

public class SaleReturnPartyWise extends InternalScreen implements SimpleListObserver {


    /**
     * 0 means no party has been chosen yet, and init checks it to decide whether to open the
     * picker.
     */
    long ledgerId=0;

    ArrayList<VoucherMaster> list;
    GridPane root;
    StackManager stack;

    TextField tf_search;
    TableView<VoucherMaster> table;


    JFXButton
            btn_today, btn_this_month, btn_last_month, btn_by_date;

    Ledgers ledger = new Ledgers();
    Ctrlr__SaleReturn_PartyWise ctrlr;
    Ctrlr__LedgerPicker_Voucher ledgerPicker;

    public SaleReturnPartyWise() {
        super("/quadano/ui/view/sale_return/sale_return_party_wise.fxml", true);
        init();
        setAction();
    }

    public SaleReturnPartyWise(long ledgerId, long from, long to) {
        super("/quadano/ui/view/sale_return/sale_return_party_wise.fxml", true);
        // This is set before init because init reads it to skip the picker when a ledger is given.
        this.ledgerId=ledgerId;
        init();
        setAction();
        // The range is applied after setAction, so the first load runs with the table already
        // wired. setDuration stores from/to in the controller and then loads.
        setDuration(from,to);
    }

    private void init() {
        ctrlr = getLoader().getController();
        table = ctrlr.getTable();
        btn_today = ctrlr.getBtn_today();
        btn_this_month = ctrlr.getBtn_this_month();
        btn_last_month = ctrlr.getBtn_last_month();
        btn_by_date = ctrlr.getBtn_by_date();


        stack = new StackManager(getParent())
                .setGridResource("/quadano/ui/view/parts/ledger_picker_voucher.fxml");

        ledgerPicker = stack.getFXLoader().getController();
        ledgerPicker.initLoader(0);
        // With a preset ledger the picker is built but not shown until F3.
        if (ledgerId==0) openPicker();
    }

    private void setDuration(long from, long to) {
        ctrlr.setDuration(from,to);
        loadByDate();
    }

    private void openPicker(){
        stack.addToCenter();
        ledgerPicker.getTfSearch().requestFocus();
        ledgerPicker.setActions(this);
    }

    private void setAction() {

        root = (GridPane) getRoot();
        root.setFocusTraversable(true);
        root.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.F3) openPicker();
        });

        // This filter takes every key event type, not only presses. A DOWN arrow anywhere on the
        // screen moves focus into the table.
        root.addEventFilter(KeyEvent.ANY, e -> {
            if (e.getCode() == KeyCode.DOWN) table.requestFocus();
        });

        // Enter on the table opens the SaleReturn screen for the voucher id the controller reports
        // as selected.
        table.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER)
                Screen.open(new SaleReturn(ctrlr.getSelectedId()));
        });


        btn_by_date.setOnAction(e -> loadByDate());
        btn_today.setOnAction(e -> {
            ctrlr.setDuration_Today();
            loadByDate();
        });
        btn_this_month.setOnAction(e -> {
            ctrlr.setDuration_ThisMonth();
            loadByDate();
        });
        btn_last_month.setOnAction(e -> {
            ctrlr.setDuration_LastMonth();
            loadByDate();
        });

    }

    private void loadByDate() {

        long[] duration = ctrlr.getDuration();

        list = new SaleReturn_ListLoader().byParty(ledgerId,duration[0],duration[1]);
        ctrlr.setItem(list);
        // The table gets focus and its first row is selected after each load, so Enter and the
        // arrows act on the results straight away.
        ctrlr.getTable().requestFocus();
        ctrlr.getTable().getSelectionModel().select(0);
    }

    @Override
    public void onLoad(SimpleList simpleList) {
        stack.removeGrid();
        // The picked id replaces ledgerId before loading. The full ledger is read by that id and
        // passed to the controller after the list is set.
        ledgerId = simpleList.getId();
        ledger = new LedgerList__POS().getById(ledgerId);
        loadByDate();
        ctrlr.setLedger(ledger);
    }


}
