/*
 * Lists the proforma vouchers of one party over a date range. With no ledger id, the ledger picker
 * overlay opens at start; when a ledger is picked, onLoad closes the picker, fetches the ledger
 * and loads its vouchers. The second constructor takes the ledger id and the range directly, so it
 * skips the picker and loads at once. F3 reopens the picker, Down moves focus to the table, and
 * Enter opens the selected proforma.
 */
package quadano.ui.proforma;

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

import quadano.db.pos.proforma.Proforma_ListLoader;
import quadano.db.utils.obzerv.SimpleListObserver;
import quadano.ui.pos.ui.Proforma;
import quadano.ui.view.parts.ctrlr.Ctrlr__LedgerPicker_Voucher;
import quadano.ui.view.proforma.ctrlr.Ctrlr__Proforma_PartyWise;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.SimpleList;
import px.quadano.models.VoucherMaster;

public class ProformaPartyWise extends InternalScreen implements SimpleListObserver {
	/**
	 * 0 means no party has been chosen yet; init opens the picker in that case.
	 */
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
	
	Ctrlr__Proforma_PartyWise ctrlr;
	Ctrlr__LedgerPicker_Voucher ledgerPicker;
	
	public ProformaPartyWise() {
		super("/quadano/ui/view/proforma/proforma_party_wise.fxml", true);
		init();
		setAction();
	}
	
	public ProformaPartyWise(long ledgerId,
			long from, long to) {
		super("/quadano/ui/view/proforma/proforma_party_wise.fxml", true);
		// Set before init so the picker stays closed.
		this.ledgerId = ledgerId;
		init();
		setAction();
		setDuration(from, to);
	}

	private void init() {
		ctrlr = super.getLoader().getController();
		
		table = ctrlr.getTable();
		btn_today = ctrlr.getBtn_today();
		btn_this_month = ctrlr.getBtn_this_month();
		btn_last_month = ctrlr.getBtn_last_month();
		btn_by_date = ctrlr.getBtn_by_date();
		
		stack = new StackManager(getParent())
				.setGridResource("/quadano/ui/view/parts/ledger_picker_voucher.fxml");
		
			ledgerPicker = stack.getFXLoader().getController();
			ledgerPicker.initLoader(0);
			
			if(ledgerId == 0)
				this.openPicker();
	}
	
	
	private void setDuration(long from, long to) {
		ctrlr.setDuration(from, to);
			loadByDate();
	}
	
	
	
	private void openPicker() {
		stack.addToCenter();
		ledgerPicker.getTfSearch().requestFocus();
		// Registers this screen as the picker's listener on each open, so a pick calls onLoad.
		ledgerPicker.setActions(this);
	}
	
	
	
	private void setAction() {
		root = (GridPane) super.getRoot();
		root.setFocusTraversable(true);
		root.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
			if(e.getCode() == KeyCode.F3) this.openPicker();
		});
		// Filters every key event type, so Down moves focus to the table from any child of the
		// root.
		root.addEventFilter(KeyEvent.ANY, e -> {
			if(e.getCode() == KeyCode.DOWN) this.table.requestFocus();
		});
		// Enter opens the proforma selected in the table.
		table.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
			if(e.getCode() == KeyCode.ENTER) 
				Screen.open(new Proforma(ctrlr.getSelectedId()));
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
		long duration[] = ctrlr.getDuration();
			list = new Proforma_ListLoader().byParty(ledgerId, duration[0], duration[1]);
			this.ctrlr.setItem(list);
			// After each load, focus goes to the table with its first row selected, ready for
			// Enter.
			ctrlr.getTable().requestFocus();
			ctrlr.getTable().getSelectionModel().select(0);
					
	}

	@Override
	public void onLoad(SimpleList simpleList) {
		this.stack.removeGrid();
		// The picked id replaces ledgerId before loadByDate, which queries by it.
		ledgerId = simpleList.getId();
		ledger = new LedgerList__POS().getById(ledgerId);
		loadByDate();
		ctrlr.setLedger(ledger);
		
	}
	

}
