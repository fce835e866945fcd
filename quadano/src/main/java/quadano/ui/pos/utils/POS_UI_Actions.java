/*
 * Wires the keyboard shortcuts, pickers and pop-up panes of a point-of-sale entry screen, and
 * reports user actions to a PosObserver. The owner builds it with the parent StackPane, where
 * overlay grids are stacked, and the root GridPane, which receives the shortcut keys. setObserver
 * and setPosComponent must be called before prepareFields, because the item entry controller is
 * handed both values there. prepareFields links ledger picking, item picking and item entry: a
 * picked ledger fills the party fields, and a picked item opens the entry pane with its quantity
 * field focused. prepareTable, prepareDate and preparExtra bind the item table, the date picker
 * and the extra-details button.
 */
package quadano.ui.pos.utils;

import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.dialog.DialogConfirm;
import fxapp.ui.dialog.OnOKPress;
import fxapp.ui.focus.TField;
import fxapp.ui.screen.Screen;
import fxapp.ui.screen.StackManager;
import fxapp.ui.style.DatePickers;

import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import quadano.ui.common.ui.ChangeVoucherNo;
import quadano.ui.common.ui.ItemPicker;
import quadano.ui.common.ui.LedgerPicker;
import quadano.ui.common.utils.OnItemPicked;
import quadano.ui.common.utils.OnLedgerPicked;
import quadano.ui.pos.parts.POS__ConversionRate;
import quadano.ui.pos.parts.POS__ItemEntry;
import quadano.ui.view.pos_entry.Ctrlr__Purchage_Extra;
import quadano.ui.view.pos_entry.Ctrlr__Return_Extra;
import quadano.ui.view.pos_entry.Ctrlr__Sale_Extra;
import quadano.ui.view.pos_entry.Ctrlr__Sale_Order_Extra;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.Books;
import px.quadano.models.InvVoucher;

public class POS_UI_Actions {

		/**
		 * Values for the type argument of preparExtra; each one selects which extra-details form
		 * the button opens.
		 */
		public final static int EXTRA_TYPE_SALE = 1;
		public final static int EXTRA_TYPE_PURCHAGE = 2;
		public final static int EXTRA_TYPE_ORDER = 3;
		public final static int EXTRA_TYPE_RETURN = 4;
		
		
	/**
	 * Overlay managers stacked on the parent pane: ledger picker, item picker, item entry, and the
	 * extra-details form opened most recently.
	 */
	private StackManager showLedger, 
		showItems, 
		showItemEntry,
		extraStack;
	
	Ctrlr__Sale_Extra ctrlrSaleExtra;
	Ctrlr__Purchage_Extra ctrlrPurchageExtra;
	Ctrlr__Sale_Order_Extra ctrlrSaleOrderExtra;
	Ctrlr__Return_Extra ctrlrReturnExtra;
	
		
	PosObserver observer;
	PosComponent pos;
	
	LedgerPicker ledgerPicker;
	ItemPicker itemPicker;
	POS__ItemEntry itemEntry;
	
	private StackPane parent;
	private GridPane root;
	
	TableView ledgerTable;
	
	TextField tf_ledger;
	TextField tf_address;
	TextField tf_phone;
	TextField tf_item_search;
	
	
	
	
	  public POS_UI_Actions(StackPane parent, GridPane root) {
			this.parent = parent;
			this.root = root;
	  }
		

	  public void setObserver(PosObserver observer) {
			this.observer = observer;
	  }
	  
	  public void setPosComponent(PosComponent pos) {
		  this.pos = pos;
	  }


	public void prepareFields( 
				TextField tf_ledger,
				TextField tf_address,
				TextField tf_phone,
				TextField tf_item_search
	 ) {
		 
		this.tf_ledger = tf_ledger;
		this.tf_address = tf_address;
		this.tf_phone = tf_phone;
		this.tf_item_search = tf_item_search;
		
			// The ledger field takes focus when the screen opens.
			new TField(tf_ledger)
				.gainDefaultFocus();
			
			new TField(tf_address, tf_ledger)
				.moveTo(tf_item_search);
			
			this.showLedger = new StackManager(parent)
					.setGridResource(
								"/quadano/ui/view/parts/ledger_picker.fxml");
			// The controller exists only after setGridResource has loaded the FXML, so it is
			// fetched from the same StackManager.
			this.ledgerPicker = showLedger.getFXLoader().getController();
			ledgerPicker.setTextField(tf_ledger);
			
			
			this.showItems = new StackManager(parent)
					.setGridResource(
								"/quadano/ui/view/parts/item_picker.fxml");
			this.showItemEntry = new StackManager(parent)
					.setGridResource(
								"/quadano/ui/view/parts/pos_item_entry.fxml");
			
			
			this.itemPicker = showItems.getFXLoader().getController();
			itemPicker.setTextField(tf_item_search);
			
			this.itemEntry = showItemEntry.getFXLoader().getController();
					// Observer and pos are passed on at this moment, so later calls to setObserver
					// or setPosComponent on this class are not forwarded to the item entry
					// controller.
					itemEntry.setObserver(observer);
					itemEntry.setPosComponent(pos);
			
			
			ledgerPicker.setActions(showLedger, new OnLedgerPicked() {
				@Override
				public void loadLedger(Ledgers ledger) {
						// The fields are filled and focus moves to the address before listeners
						// hear of the change; the grid is closed here and also inside
						// setLedgerDetail.
						setLedgerDetail(ledger);
						tf_address.requestFocus();
						observer.onLedgerChange(ledger);
						showLedger.removeGrid();
				}
			});
			
			
			
			itemPicker.setActions(showItems, new OnItemPicked() {
				@Override
				public void pickItem(Books book) {
					// The entry pane is shown first, then it gets the book and the quantity field
					// is focused, and the item picker is closed last.
					showItemEntry.addToCenter();
					itemEntry.setBook(book);
					itemEntry.getTField_Qnty().requestFocus();
					showItems.removeGrid();
				}
			});
			
			
			//Leaving the ledger field closes the ledger picker
			new TField(this.tf_ledger)
				.moveTo(tf_address, () -> showLedger.removeGrid());
			
			//Escape - close item entry screen
			Nodes itementry = new Nodes(showItemEntry.getFXLoader().getRoot());
			// Escape hides the entry pane and returns focus to item search, so the next item can
			// be looked up.
			itementry.setKey__ESC(() -> {
				showItemEntry.removeGrid();
				tf_item_search.requestFocus();
			});
			
			//POS shortcut keys
			Nodes posRoot = new Nodes(root);
				posRoot.setKey__F3(tf_item_search);
				posRoot.setKey__CTRL_I(() -> Screen.open(new ChangeVoucherNo(pos, observer)));
				posRoot.setKey__CTRL_R(() -> Screen.open(new POS__ConversionRate(pos, observer)));
	
	}

		  
		  
	/**
	 * Enter edits the selected row; with no row selected the table keys do nothing.
	 */
	public void prepareTable(TableView<InvVoucher> itemTable) {
		TableKey tKey = new TableKey(itemTable);
			// The entry controller gets the whole item list plus the selected index, so an edit
			// refers back to that row.
			tKey.setKey__ENTER(() -> {
				this.showItemEntry.addToCenter();
				itemEntry.setInvVoucher(itemTable.getItems(), itemTable.getSelectionModel().getSelectedIndex());
				itemEntry.getTField_Qnty().requestFocus();
			});
			
			tKey.setKey__DELETE(() -> {
				// The delete reaches the observer only after the dialog's OK, and the row index is
				// read when OK is pressed, not when Delete was hit.
				new DialogConfirm("Warning!")
					.build("Item will be deleted from list. You will no longer be able to access it. "
							+ "Proceed? " , "DELETE", new OnOKPress() {
								@Override
								public void run() {
									observer.onItemDelete(itemTable.getSelectionModel().getSelectedIndex());
								}
						}).show();
				}
			);
			
			Nodes posRoot = new Nodes(root);
				// Ctrl+Space focuses the table and selects its first row; the size check skips the
				// selection when the table is empty.
				posRoot.setKey__CTRL_SPACE(() -> {
					itemTable.requestFocus();
					if(itemTable.getItems().size() > 0) {
						itemTable.getSelectionModel().select(0);
					}
				});
	}

	
	
	public void prepareDate(DatePicker picker) {
		picker.setOnAction(e -> {
			// The chosen day becomes the starting millisecond value that DatePickers computes, and
			// it is passed on as a long.
			long dat = new DatePickers(picker).getFirstMillis();
			 observer.onDateChange(dat);
		});
	}

	
	
	public void preparExtra(Button btn_extra, int type) {
		btn_extra.setOnAction(e -> {
			// Each case sets the resource again; a type outside the four constants matches no
			// case, so the button does nothing.
			String resource = "/quadano/ui/view/pos_entry/sale_extra.fxml";
			
			switch (type) {
				case EXTRA_TYPE_SALE : resource = "/quadano/ui/view/pos_entry/sale_extra.fxml";
						saleExtra(resource);
					break;
					
				case EXTRA_TYPE_PURCHAGE :  resource = "/quadano/ui/view/pos_entry/purchase_extra.fxml";
						purchageExtra(resource);
					break;
					
				case EXTRA_TYPE_ORDER :  resource = "/quadano/ui/view/pos_entry/sale_order_extra.fxml";
						orderExtra(resource);
					break;
					
				case EXTRA_TYPE_RETURN :  resource = "/quadano/ui/view/pos_entry/return_extra.fxml";
						returnExtra(resource);
						break;
			}
		});
	}
	
	
	
	private void saleExtra(String res) {
		// No form opens while the master voucher's id is 0. Each press loads a new form and
		// replaces extraStack and the controller field; for example, the sale type loads
		// sale_extra.fxml and passes the master's voucher type.
		if(pos.getMaster().getId() == 0) return;
		
		extraStack = new StackManager(parent)
					.setGridResource(res);
		ctrlrSaleExtra = extraStack.getFXLoader().getController();
		extraStack.addToCenter();
		ctrlrSaleExtra.setPosComponent(observer, pos);
		ctrlrSaleExtra.setData(pos.getMaster().getVoucherType());
	}
	
	
	private void purchageExtra(String res) {
		if(pos.getMaster().getId() == 0) return;
		
		extraStack = new StackManager(parent)
				.setGridResource(res);
		
		ctrlrPurchageExtra = extraStack.getFXLoader().getController();
		extraStack.addToCenter();
		ctrlrPurchageExtra.setPosComponent(observer, pos);
		// Unlike the other three forms, the purchase form's setData takes no voucher type.
		ctrlrPurchageExtra.setData();
	}
	
	
	private void orderExtra(String res) {
		if(pos.getMaster().getId() == 0) return;
		
		extraStack = new StackManager(parent)
				.setGridResource(res);
		
		ctrlrSaleOrderExtra = extraStack.getFXLoader().getController();
		extraStack.addToCenter();
		ctrlrSaleOrderExtra.setPosComponent(observer, pos);
		ctrlrSaleOrderExtra.setData(pos.getMaster().getVoucherType());
	}
	
	
	private void returnExtra(String res) {
		if(pos.getMaster().getId() == 0) return;
		
		extraStack = new StackManager(parent)
				.setGridResource(res);
		
		ctrlrReturnExtra = extraStack.getFXLoader().getController();
		extraStack.addToCenter();
		ctrlrReturnExtra.setPosComponent(observer, pos);
		ctrlrReturnExtra.setData(pos.getMaster().getVoucherType());
	}
	
	
	
	/**
	 * Fills name, address and phone from the ledger and closes the ledger picker; prepareFields
	 * must run first, since the fields and showLedger are set there.
	 */
	public void setLedgerDetail(Ledgers ledger) {
		System.out.println("address: " + ledger.getAddress());
			tf_ledger.setText(ledger.getLedgerName());
			tf_address.setText(ledger.getAddress());
			tf_phone.setText(ledger.getPhoneNo());
			showLedger.removeGrid();
	}
	
}
