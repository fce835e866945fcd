/*
 * Shows purchase-return vouchers of one party (ledger) within a date range. Opened without
 * arguments, it first shows a ledger picker stacked over the screen. The picker calls back onLoad
 * with the chosen entry, which stores the ledger id, loads the vouchers and shows the ledger.
 * Opened with a ledger id and range, it skips the picker and loads at once. The ledgerId field is
 * shared state read by every load, so it must be set before loadByDate runs.
 */
package quadano.ui.purchase_return;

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

import quadano.db.pos.purchase_return.PurchaseReturn_ListLoader;
import quadano.db.utils.obzerv.SimpleListObserver;
import quadano.ui.pos.ui.PurchaseReturn;
import quadano.ui.view.parts.ctrlr.Ctrlr__LedgerPicker_Voucher;
import quadano.ui.view.purchase_return.ctrlr.Ctrlr__PurchaseReturn_PartyWise;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.SimpleList;
import px.quadano.models.VoucherMaster;

public class PurchaseReturnPartyWise extends InternalScreen implements SimpleListObserver {

    /**
     * Zero means no party chosen yet; init opens the picker only in that case.
     */
    long ledgerId = 0l;
    ArrayList<VoucherMaster> list;
    GridPane root;
    StackManager stack;
    TextField tf_search;
    TableView<VoucherMaster> table;
    JFXButton btn_today, btn_this_month, btn_last_month, btn_by_date;
    Ledgers ledger = new Ledgers();

    // controllers
    Ctrlr__PurchaseReturn_PartyWise ctrlr;
    Ctrlr__LedgerPicker_Voucher ledgerPicker;

    public PurchaseReturnPartyWise() {
        super("/quadano/ui/view/purchase_return/purchase_return_party_wise.fxml", true);
        init();
        setAction();
    }

    public PurchaseReturnPartyWise(long ledgerId, long from, long to) {
        super("/quadano/ui/view/purchase_return/purchase_return_party_wise.fxml", true);
        // Set before init, because init decides from ledgerId whether to open the picker.
        this.ledgerId = ledgerId;
        init();
        setAction();
        // Runs after init, which sets the ctrlr that setDuration uses.
        setDuration(from, to);
    }
    private void init() {
        ctrlr = getLoader().getController();

        // Initilize ui elements
        table = ctrlr.getTable();

        btn_today = ctrlr.getBtn_today();
        btn_this_month = ctrlr.getBtn_this_month();
        btn_last_month = ctrlr.getBtn_last_month();

        btn_by_date = ctrlr.getBtn_by_date();

        stack = new StackManager(getParent())
                .setGridResource("/quadano/ui/view/parts/ledger_picker_voucher.fxml");
        ledgerPicker = stack.getFXLoader().getController();
        ledgerPicker.initLoader(0);



        if (ledgerId == 0) { // if not from other ui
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
        // Passing this registers the screen as the picker's observer, so the chosen entry arrives
        // through onLoad.
        ledgerPicker.setActions(this);
    }
    private void setAction() {
        root = (GridPane) getRoot();

        root.setFocusTraversable(true);

        root.addEventFilter(KeyEvent.KEY_PRESSED, e-> {
            if(e.getCode() == KeyCode.F3) {
                openPicker();
            }
        });

        // Filtering KeyEvent.ANY means both the press and the release of Down move focus to the
        // table.
        root.addEventFilter(KeyEvent.ANY, e-> {
            if(e.getCode() == KeyCode.DOWN) {
                table.requestFocus();
            }
        });

        table.addEventFilter(KeyEvent.KEY_PRESSED, e-> {
            if(e.getCode() == KeyCode.ENTER) {
                Screen.open(new PurchaseReturn(ctrlr.getSelectedId()));
            }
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

    // load details
    private void loadByDate() {
        // load duration
        long[] duration = ctrlr.getDuration();

        // Unlike the datewise screens, this load runs directly on the calling thread. It then
        // focuses the table and selects its first row, so keyboard use can start at once. The
        // query filters by the current ledgerId and both range bounds.
        list = new PurchaseReturn_ListLoader()
                .byParty(ledgerId, duration[0], duration[1]);
        ctrlr.setItem(list);

        // set focus
        ctrlr.getTable().requestFocus();
        ctrlr.getTable().getSelectionModel().select(0);
    }

    // Interfaces
    @Override
    public void onLoad(SimpleList simpleList) {
        // The picker is removed first, and ledgerId is updated before loadByDate because the load
        // reads that field; the ledger record is fetched only to be shown through the controller.
        stack.removeGrid();
        ledgerId = simpleList.getId();
        ledger = new LedgerList__POS().getById(ledgerId);
        loadByDate();
        ctrlr.setLedger(ledger);
    }
}
