/*
 * Builds a screen that lists the items sold to one chosen party over a date range. The controller
 * from the FXML supplies the table and the four duration buttons. A ledger picker is stacked over
 * the screen at start and again on F3. Once a choice arrives in onLoad, the picker is removed and
 * the items are fetched for that id and the controller's current from/to pair. Every button first
 * moves the controller's range, except by-date, which keeps it, and then reloads. Loads are
 * skipped until a choice with a nonzero id is held.
 */
package quadano.ui.sale.ui;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.StackManager;

import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;

import quadano.db.pos.sale.SaleItemFromParty;
import quadano.db.utils.obzerv.SimpleListObserver;
import quadano.ui.view.parts.ctrlr.Ctrlr__LedgerPicker_Voucher;
import quadano.ui.view.sale.ctrlr.Ctrlr__ItemFromParty;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.SimpleList;

/**
 * Lists the items sold to one party over a date range. The party comes from the ledger picker,
 * which reports back through onLoad.
 */
public class ItemFromParty extends InternalScreen implements SimpleListObserver {

    ArrayList<InvVoucher> list;
    SimpleList simpleList;
    GridPane root;
    StackManager stack;

    TableView<InvVoucher> table;


    Button
            btn_today, btn_this_month, btn_last_month, btn_by_date;

    Ledgers ledger = new Ledgers();
    Ctrlr__ItemFromParty ctrlr;
    Ctrlr__LedgerPicker_Voucher ledgerPicker;

    public ItemFromParty() {
        super("/quadano/ui/view/sale/item_from_party.fxml", true);
        // init must run before setAction, since setAction wires the buttons and the table that
        // init fetches from the controller.
        init();
        setAction();
    }


    private void init() {
        ctrlr = getLoader().getController();
        btn_by_date = ctrlr.getBtn_by_date();
        btn_today = ctrlr.getBtn_today();
        btn_this_month = ctrlr.getBtn_this_month();
        btn_last_month = ctrlr.getBtn_last_month();
        table = ctrlr.getTable();

        stack = new StackManager(getParent())
                .setGridResource("/quadano/ui/view/parts/ledger_picker_voucher.fxml");

        ledgerPicker = stack.getFXLoader().getController();
        ledgerPicker.initLoader(0);

        // The picker opens during construction, so the user picks a party before any list is
        // shown.
        openPicker();
    }

    private void openPicker(){
        stack.addToCenter();
        ledgerPicker.getTfSearch().requestFocus();
        // This screen is handed to the picker as the observer whose onLoad receives the pick, and
        // this is repeated on each open.
        ledgerPicker.setActions(this);
    }


    private void setAction() {

        root = (GridPane) getRoot();
        root.setFocusTraversable(true);
        // A filter on the root sees F3 during the capture phase, so the picker reopens even while
        // a child such as the table has focus.
        root.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.F3) openPicker();
        });

        // By-date reloads with whatever range the controller holds now, for example dates the user
        // typed.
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


    @Override
    public void onLoad(SimpleList simpleList) {
        this.simpleList = simpleList;
        // The picker grid is removed before loading, so the table is uncovered when the list
        // arrives.
        stack.removeGrid();
        loadByDate();
    }

    private void loadByDate() {
        // Index 0 is used as the start of the range and index 1 as its end, as loadByParty takes
        // them.
        long[] duration = ctrlr.getDuration();
        // Nothing to load until a party has been picked
        if (simpleList == null || simpleList.getId() == 0) return;
        list = new SaleItemFromParty().loadByParty(simpleList.getId(), duration[0], duration[1]);
        ctrlr.setList(list);
    }

}
