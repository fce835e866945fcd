/*
 * Runs a challan entry screen on the shared POS window layout. The constructor takes the controls
 * from the controller and starts a fresh VoucherMaster, and POS_UI_Actions, built on a later FX
 * pulse, sends item, ledger and date events back through the PosObserver methods here. Each event
 * is passed to the PosComponent, which holds the master and its lines, and updateUI copies that
 * list and master back into the window.
 */
package quadano.ui.pos.ui;

import app.db2.query.AutoIncrement;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.StackManager;
import fxapp.utils.cmn.DateSetter;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import quadano.ui.pos.utils.POS_UI_Actions;
import quadano.ui.pos.utils.PosComponent;
import quadano.ui.pos.utils.PosObserver;
import quadano.ui.view.pos_entry.Ctrlr__PosWindow;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;
import px.quadano.pos.vchmaster.VchMaster_Loader;

public class Challan extends InternalScreen implements PosObserver {
    
    
    public Challan() {
        super("/quadano/ui/view/pos_entry/pos_entry_win.fxml", true);
        init();
    }
    /**
     * loadForEdit is queued after the load queued by init, and Platform.runLater runs them in that
     * order, so uiAction already exists when the ledger detail is set.
     */
    public Challan(long id) {
        super("/quadano/ui/view/pos_entry/pos_entry_win.fxml", true);
        init();
        Platform.runLater(() -> loadForEdit(id));
    }
    /**
     * pos comes from its field initializer, which runs after the superclass constructor and before
     * this body, so prepareVoucher can already use it.
     */
    private void init() {        
        ctrlr = getLoader().getController();
        l_headline = ctrlr.getL_headline();
        l_headline.setText("CHALLAN");
        l_invoice_no=ctrlr.getL_invoice_no();        
        tf_ledger =      ctrlr.getTf_ledger();
        tf_address =     ctrlr.getTf_address();
        tf_phone =       ctrlr.getTf_phone();
        tf_item_search = ctrlr.getTf_item_search();
        btn_add_party =  ctrlr.getBtn_add_party();
        table_item =     ctrlr.getItem_table();                
        btn_extra =      ctrlr.getBtnExtra();
        datePicker =     ctrlr.getDatePicker();        
        prepareVoucher();
        
        Platform.runLater(()-> load());
    }   
     
     private void load(){        
        uiAction  = new POS_UI_Actions(getParent(),(GridPane) getRoot());  
        uiAction.setObserver(this);         
        uiAction.setPosComponent(pos);
        uiAction.prepareFields(tf_ledger,tf_address,tf_phone,tf_item_search);
        uiAction.prepareTable(table_item);
        uiAction.preparExtra(btn_extra,POS_UI_Actions.EXTRA_TYPE_SALE);
        uiAction.prepareDate(datePicker);
     }
     private void loadForEdit(long id){
         // The stored voucher replaces the fresh master from prepareVoucher, and its lines and
         // ledger are then reloaded into pos.
         master= new VchMaster_Loader().byId(id).get();
         pos.setMaster(master);
         pos.reloadItems();
         pos.reloadLedger();
         uiAction.setLedgerDetail(pos.getPosLedger());
     }
        
    @Override
    public void onItemAdd(InvVoucher vch){
        pos.addItem(vch);
    }
  
      @Override
    public void onItemEdit(int index,InvVoucher vch){
        pos.updateItem(vch, index);
    }    
      
    @Override
    public void onItemDelete(int index){
        pos.deleteItem(index);
    }
     
    @Override
    public void onLedgerChange(Ledgers ledger){        
        pos.setPosLedger(ledger);
    }
    @Override
    public void onDateChange(long date){
        master.setLongdate(date);
        // a voucher that has lines is saved with its new date at once
        if (!pos.getPosItems().getObList().isEmpty()) pos.saveMaster();
    }  
 
    @Override
    public void onMasterUpdate(VoucherMaster master){
        // Keeps this screen's master and the component's in step when a new master arrives.
        this.master=master;        
        pos.setMaster(master);
    }
      
    @Override
    public void updateUI(){
        ctrlr.setItems(pos.getPosItems().getObList());
        ctrlr.setVchDetail(master);
    }
    
    @Override
    public void itemAlreadyAdded(int row){
        ctrlr.selectTableRow(row);
    }
    
     /**
      * Every new challan gets an auto-increment id, the CHALLAN group and type, ledger id 1 and
      * the controller's date. IO type "O" is set on pos before the master is handed over.
      */
     private void prepareVoucher(){               
        master = new VoucherMaster();
        master.setId(AutoIncrement.get().getId());                
        master.setVoucherGroup("CHALLAN");
        master.setVoucherType("CHALLAN");
        master.setLedgerId(1L);
        master.setLongdate(ctrlr.getLongDate());
        pos.setIOType(IO_TYPE);
        pos.setMaster(master);
    }
    
     PosComponent pos = new PosComponent(this);
     POS_UI_Actions uiAction; 
     VoucherMaster master;
    DateSetter ds = new DateSetter();
    String IO_TYPE="O";
    Ctrlr__PosWindow ctrlr;
    StackPane parent;
    StackManager stackCat;
    GridPane root;
    Label l_headline;
    Label l_invoice_no;    
    Button btn_add_party;
    Button btn_extra;
    
    TextField tf_ledger;
    TextField tf_address;
    TextField tf_phone;
    TextField tf_item_search;
    TableView<InvVoucher> table_item;
    DatePicker datePicker;
    
}
