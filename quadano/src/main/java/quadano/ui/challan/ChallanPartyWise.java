/*
 * Lists the challans of one party for a chosen period. The screen loads its layout, takes the
 * table and the period buttons from the controller, and puts a ledger picker into a stack overlay.
 * If no ledger id is given, the picker opens at once, and picking a party calls onLoad, which
 * closes the overlay, looks up the ledger and fills the table. Each period button sets the
 * controller's duration and then reloads, so the query always uses the current ledgerId and the
 * period the controller holds.
 */
package quadano.ui.challan;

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

import quadano.db.pos.challan.Challan_ListLoader;
import quadano.db.utils.obzerv.SimpleListObserver;
import quadano.ui.pos.ui.Challan;
import quadano.ui.view.challan.ctrlr.Ctrlr__Challan_PartyWise;
import quadano.ui.view.parts.ctrlr.Ctrlr__LedgerPicker_Voucher;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.SimpleList;
import px.quadano.models.VoucherMaster;

public class ChallanPartyWise extends InternalScreen implements SimpleListObserver {

    long ledgerId = 0;
    ArrayList<VoucherMaster> list;
    GridPane root;
    StackManager stack;
    TextField tf_search;
    TableView<VoucherMaster> table;
    JFXButton btn_today;
    JFXButton btn_this_month;
    JFXButton btn_last_month;
    JFXButton btn_by_date;
    Ledgers ledger = new Ledgers();
    Ctrlr__Challan_PartyWise ctrlr;
    Ctrlr__LedgerPicker_Voucher ledgerPicker;

    public ChallanPartyWise() {
        super("/quadano/ui/view/challan/challan_party_wise.fxml", true);
        init();
        setAction();
    }
    
    /**
     * ledgerId is set before init so that init sees a non-zero id and skips opening the picker;
     * setDuration runs last because it needs the controller that init fetches.
     */
    public ChallanPartyWise(long ledgerId, long from, long to) {
        super("/quadano/ui/view/challan/challan_party_wise.fxml", true);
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
        
        // The picker layout is loaded into a stack on this screen's parent, and its controller is
        // read from that same loader.
        stack = new StackManager(getParent()).setGridResource("/quadano/ui/view/parts/ledger_picker_voucher.fxml");
        ledgerPicker = stack.getFXLoader().getController();
        ledgerPicker.initLoader(0);
        if (ledgerId == 0) {
            openPicker();            
        }
    }

    private void setDuration(long from, long to){        
        ctrlr.setDuration(from, to);
        loadByDate();
    }

    private void openPicker() {
        stack.addToCenter();
        ledgerPicker.getTfSearch().requestFocus();
        ledgerPicker.setActions(this);
    }

    private void setAction() {
        root = (GridPane) getRoot();
        root.setFocusTraversable(true);
        // F3 reopens the picker at any time, so the user can switch to another party.
        root.addEventFilter(KeyEvent.KEY_PRESSED, (e) -> {
            if (e.getCode() == KeyCode.F3) {
                openPicker();                
            }
        });

        // Listening on every key event type means Down moves focus to the table from anywhere on
        // the screen.
        root.addEventFilter(KeyEvent.ANY, (e) -> {
            if (e.getCode() == KeyCode.DOWN) {
                table.requestFocus();
            }
        });

        // Enter opens the selected challan, by its id.
        table.addEventFilter(KeyEvent.KEY_PRESSED, (e) -> {
            if (e.getCode() == KeyCode.ENTER) {
                Screen.open(new Challan(ctrlr.getSelectedId()));                
            }
        });

        btn_by_date.setOnAction((event) -> {
            loadByDate();
        });

        btn_today.setOnAction((e) -> {
            ctrlr.setDuration_Today();
            loadByDate();
        });

        btn_this_month.setOnAction((e) -> {
            ctrlr.setDuration_ThisMonth();
            loadByDate();
        });

        btn_last_month.setOnAction((e) -> {
            ctrlr.setDuration_LastMonth();
            loadByDate();
        });
        
    }

    

    /**
     * duration[0] is the start and duration[1] is the end of the period. The first row is selected
     * so that Enter can open a challan straight away.
     */
    private void loadByDate() {
        long[] duration = ctrlr.getDuration();
        list = new Challan_ListLoader().byParty(ledgerId, duration[0], duration[1]);
        ctrlr.setItem(list);
        ctrlr.getTable().requestFocus();
        ctrlr.getTable().getSelectionModel().select(0);
    }

    @Override
    public void onLoad(SimpleList simpleList) {
        stack.removeGrid();
        ledgerId = simpleList.getId();
        ledger = new LedgerList__POS().getById(ledgerId);
        loadByDate();
        ctrlr.setLedger(ledger);        
    }

    
}
