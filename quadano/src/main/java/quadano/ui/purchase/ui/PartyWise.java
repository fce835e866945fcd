/*
 * Lists purchase vouchers for one party ledger over a date range. When no ledger id is supplied,
 * or when F3 is pressed, a ledger picker is stacked over the screen. Choosing a ledger calls back
 * onLoad through SimpleListObserver, which removes the picker, records the ledger and loads its
 * vouchers. The second constructor skips the picker and loads at once for the given ledger and
 * range.
 */
package quadano.ui.purchase.ui;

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

import quadano.db.pos.purchase.Purchase_ListLoader;
import quadano.db.utils.obzerv.SimpleListObserver;
import quadano.ui.pos.ui.Purchase;
import quadano.ui.view.parts.ctrlr.Ctrlr__LedgerPicker_Voucher;
import quadano.ui.view.purchase.ctrlr.Ctrlr__Purchase_PartyWise;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.SimpleList;
import px.quadano.models.VoucherMaster;

public class PartyWise extends InternalScreen implements SimpleListObserver {

    long ledgerId = 0;
    ArrayList<VoucherMaster> list;
    GridPane root;
    StackManager stack;
    TextField tf_search;
    TableView<VoucherMaster> table;
    JFXButton btn_today, btn_this_month, btn_last_month, btn_by_date;
    Ledgers ledger = new Ledgers();
    Ctrlr__Purchase_PartyWise ctrlr;
    Ctrlr__LedgerPicker_Voucher ledgerPicker;

    public PartyWise() {
        super("/quadano/ui/view/purchase/purchase_party_wise.fxml", true);
        init();
        setAction();
    }

    public PartyWise(long ledgerId, long from, long to) {
        super("/quadano/ui/view/purchase/purchase_party_wise.fxml", true);
        // This must be set before init(), which opens the picker only while ledgerId is still 0.
        // For example, PartyWise(42, from, to) never shows the picker.
        this.ledgerId = ledgerId;
        init();
        setAction();
        setDuration(from, to);

    }

    private void init() {
        ctrlr = getLoader().getController();
        table = ctrlr.getTable();
        btn_today = ctrlr.getBtn_today();
        btn_this_month = ctrlr.getBtn_this_month();
        btn_last_month = ctrlr.getBtn_last_month();
        btn_by_date = ctrlr.getBtn_by_date();
        // The picker form is built once here and reused each time openPicker stacks it again.
        stack = new StackManager(getParent()).setGridResource("/quadano/ui/view/parts/ledger_picker_voucher.fxml");
        ledgerPicker = stack.getFXLoader().getController();
        ledgerPicker.initLoader(0);

        if (ledgerId == 0) {
            openPicker();
        }

    }

    private void setDuration(long from, long to) {
        ctrlr.setDuration(from, to);
        loadByDate();
    }

    private void openPicker() {
        stack.addToCenter();
        ledgerPicker.getTfSearch().requestFocus();
        // Registers this screen as the observer, so a ledger choice comes back through onLoad.
        ledgerPicker.setActions(this);
    }

    private void setAction() {
        root = (GridPane) getRoot();

        // Makes the root focusable, so it can itself be the target of key presses caught by the F3
        // filter below.
        root.setFocusTraversable(true);
        root.addEventFilter(KeyEvent.KEY_PRESSED, e -> {

            if (e.getCode() == KeyCode.F3) {
                openPicker();
            }

        });

        table.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER) {
                Screen.open(new Purchase(ctrlr.getSelectedId()));
            }
        });

        btn_by_date.setOnAction(e -> {
            loadByDate();
        });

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
        // Unlike the date-wise screen, byParty returns the list directly and is called without
        // runLater, so rows are ready before the focus calls that follow.
        list = new Purchase_ListLoader().byParty(ledgerId, duration[0], duration[1]);
        ctrlr.setItem(list);
        ctrlr.getTable().requestFocus();
        // Focusing the table and selecting its first row lets Enter open a voucher without further
        // navigation.
        ctrlr.getTable().getSelectionModel().select(0);
    }

    @Override
    public void onLoad(SimpleList simpleList) {
        // The picker is removed first, then the ledger is fetched by id and its vouchers loaded.
        // The ledger is handed to the controller last.
        stack.removeGrid();
        this.ledgerId = simpleList.getId();
        ledger = new LedgerList__POS().getById(ledgerId);
        loadByDate();
        ctrlr.setLedger(ledger);

    }

}
