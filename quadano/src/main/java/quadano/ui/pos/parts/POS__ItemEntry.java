/*
 * Drives the point-of-sale item entry grid. A book arrives by ISBN lookup, from the item picker or
 * from a price change, and its details fill the fields; discount and line amount are then
 * recomputed as the user types. Enter on the save button turns the fields into an InvVoucher and
 * hands it to the PosObserver as a new line. The edit button returns it with the row index stored
 * by setInvVoucher. Listeners, overlays and the Ctrl+U binding exist only after init runs on a
 * later FX pulse, and setObserver and setPosComponent must be called before either button is used.
 */
package quadano.ui.pos.parts;

import fxapp.ui.action.BtnKey;
import fxapp.ui.action.Nodes;
import fxapp.ui.action.OnKeyAction;
import fxapp.ui.focus.TField;
import fxapp.ui.screen.Screen;
import fxapp.ui.screen.StackManager;
import fxapp.ui.style.Labels;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import quadano.ui.common.ui.ItemPicker;
import quadano.ui.common.utils.OnItemPicked;
import quadano.ui.pos.utils.POS;
import quadano.ui.pos.utils.PosComponent;
import quadano.ui.pos.utils.PosObserver;
import quadano.ui.view.parts.ctrlr.Ctrlr__Price;

import px.quadano.inv.master.Book_Loader;
import px.quadano.models.Books;
import px.quadano.models.InvVoucher;

public class POS__ItemEntry implements Initializable, POS.OnPriceUpdate {

    /**
     * Rate stored on each voucher; it starts at 1.0 and is replaced by the book's INR value in
     * setBook or by the loaded voucher's rate in setInvVoucher.
     */
    double conversionRate = 1.0;
    Labels lbls;
    private Books book;
    InvVoucher vch;

    private PosObserver observer;
    private PosComponent pos;
    /**
     * Row of the line being edited, or -1 while the fields hold a new item; it decides which
     * button the amount field focuses and which observer call gets the row.
     */
    private int itemIndex = -1;
    /**
     * Two-decimal pattern used for every money value written to a field, so 20 shows as 20.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private StackManager showItems;

    private StackManager stackChangePrice;
    private ItemPicker itemPicker;
    private Ctrlr__Price ctrlrPrice;
    StackPane parent;

    @FXML
    GridPane root;
    @FXML
    Button btn_save;
    @FXML
    Button btn_edit;
    @FXML
    TextField tf_isbn;
    @FXML
    TextField tf_title;
    @FXML
    TextField tf_author;
    @FXML
    TextField tf_publisher;
    @FXML
    TextField tf_price;
    @FXML
    TextField tf_curr;
    @FXML
    TextField tf_stock;
    @FXML
    TextField tf_sale_price;
    @FXML
    TextField tf_qnty;
    @FXML
    TextField tf_disc;
    @FXML
    TextField tf_disc_amount;
    @FXML
    TextField tf_amount;

    @FXML
    Label l_message;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // init is queued rather than run here, so until that later pulse the fields carry no
        // listeners and no picker or Ctrl+U binding exists.
        Platform.runLater(() -> init());
    }

    public void setObserver(PosObserver observer) {
        this.observer = observer;
    }

    public void setPosComponent(PosComponent pos) {
        this.pos = pos;
    }

    private void init() {
        parent = Screen.get().getHolder();
        lbls = new Labels().setLabel(l_message);
        
        /**
         ****************************************************
         * TFIELD ACTION|EVENTS AND FOCUS CONTROLS
         ****************************************************
        */

        new TField(tf_isbn).gainDefaultFocus();
        // An empty ISBN keeps focus on the ISBN field; otherwise the uppercased text is looked up
        // and the book is shown only when the lookup returns an id above zero, so an unknown code
        // leaves the previous fields in place.
        new TField(tf_isbn).moveTo(tf_qnty, () -> {
            if (tf_isbn.getText().trim().isEmpty()) {
                tf_isbn.requestFocus();
                return;
            }
            Books bk = new Book_Loader().getByISBN(tf_isbn.getText().toUpperCase());
            if (bk.getId() > 0) {
                setBook(bk);
            }
        });

        new TField(tf_sale_price, tf_isbn).moveTo(tf_qnty);
        new TField(tf_qnty, tf_sale_price).moveTo(tf_disc);
        new TField(tf_disc, tf_qnty).moveTo(tf_amount);
        new TField(tf_disc_amount, tf_qnty).moveTo(tf_amount);
        // Enter on the amount focuses save for a new item and edit when itemIndex holds a loaded
        // row.
        new TField(tf_amount, tf_disc)
                .action(() -> {
                    if (itemIndex < 0) {
                        btn_save.requestFocus();
                    } else {
                        btn_edit.requestFocus();
                    }
                });

        // Quantity and sale price changes recompute with the discount amount held fixed, so the
        // percentage follows it.
        tf_qnty.focusedProperty().addListener((observable, oldValue, newValue) -> {
            calculate(false);
        });
        tf_qnty.textProperty().addListener((observable, oldValue, newValue) -> {
            calculate(false);
        });

        tf_sale_price.textProperty().addListener((observable, oldValue, newValue) -> {
            calculate(false);
        });

        // The isFocused guards stop the two discount fields from feeding each other: calculate
        // writes into the other field, whose listener then does nothing because that field lacks
        // focus.
        tf_disc.textProperty().addListener((observable, oldValue, newValue) -> {
            if (tf_disc.isFocused()) {
                calculate(true);
            }
        });

        tf_disc_amount.textProperty().addListener((observable, oldValue, newValue) -> {
            if (tf_disc_amount.isFocused()) {
                calculate(false);
            }
        });

        /**
         ****************************************************
         * BUTTON ACTION|EVENTS
         ****************************************************
         */
        new BtnKey(btn_save)            
                .onEnter(() -> {
                    // Validation and the duplicate check come first, and the voucher is built
                    // while the fields still hold their values. Only then are the fields cleared;
                    // the observer receives the vch that was already built.
                    if (!canProceed()) {
                        return;
                    }
                    if(alreadyAdded()) return;
                    
                    lbls.setInfoText("Saving data.");   
                    getInvVoucher();                
                    clearFields();
                    observer.onItemAdd(vch);
                    resetItemIndex();
                    
                    lbls.setInfoText("Data saved.");                    
                });

        new BtnKey(btn_edit)
                .onEnter(() -> {
                    if (!canProceed()) {
                        return;
                    }
                    lbls.setInfoText("Saving data");
                    getInvVoucher();
                    clearFields();
                    // The observer gets the row index stored by setInvVoucher before
                    // resetItemIndex sets it back to -1.
                    observer.onItemEdit(itemIndex, vch);
                    resetItemIndex();
                    lbls.setInfoText("Data updated.");
                });

        /**
         ****************************************************
         * STACK_MANAGER
         ****************************************************
         */
        showItems = new StackManager(parent)
                .setGridResource("/quadano/ui/view/parts/item_picker.fxml");
        // The picker writes into the ISBN field; picking a book fills the fields, moves focus to
        // quantity and closes the picker overlay.
        itemPicker = showItems.getFXLoader().getController();
        itemPicker.setTextField(tf_isbn);
        itemPicker.setActions(showItems, new OnItemPicked() {
            @Override
            public void pickItem(Books book) {
                setBook(book);
                tf_qnty.requestFocus();
                showItems.removeGrid();
            }
        });

        stackChangePrice = new StackManager(parent)
                .setGridResource("/quadano/ui/view/parts/change_item_price.fxml");

        ctrlrPrice = stackChangePrice.getFXLoader().getController();
        Nodes posRoot = new Nodes(root);
        
        System.out.println("Setting up ctrl+u");
        
        // Ctrl+U opens the price overlay for the current book and registers this class as its
        // observer, so priceUpdated is called back with the changed book.
        posRoot.setKey__CTRL_U(new OnKeyAction() {
            @Override
            public void run() {
                POS__ItemEntry.this.stackChangePrice.addToCenter();
                POS__ItemEntry.this.ctrlrPrice.setObserver(POS__ItemEntry.this);
                POS__ItemEntry.this.ctrlrPrice.setItem(book);
            }
        });
    }

    @Override
    public void priceUpdated(Books book) {
        // Closing the overlay first, then refilling from the updated book also resets the sale
        // price to its new INR price.
        stackChangePrice.removeGrid();
        setBook(book);
    }

    /**
     * Parses the fields as they stand. Empty sale price and discount fields count as zero, as in
     * calculate; other non-numeric text throws NumberFormatException, and quantity must be a whole
     * number. A new voucher object is always built.
     */
    private void getInvVoucher() {
        vch = new InvVoucher();
        vch.setItem_id(book.getId());
        vch.setCode(book.getIsbn());
        vch.setName(book.getTitle());
        vch.setAuthor(book.getAuthor());
        vch.setPub_code(book.getPubCode());
        vch.setOrg_price(Double.parseDouble(tf_price.getText()));
        vch.setCurrency(tf_curr.getText());
        vch.setConversion_rate(conversionRate);
        vch.setPrice(tf_sale_price.getText().isEmpty() ? 0 : Double.parseDouble(tf_sale_price.getText()));
        vch.setQnty(Integer.parseInt(tf_qnty.getText()));
        // Unit is fixed and tax is zero for every line entered here.
        vch.setUnit("NOS.");

        vch.setDiscount(tf_disc.getText().isEmpty() ? 0 : Double.parseDouble(tf_disc.getText()));
        vch.setDiscount_amount(tf_disc_amount.getText().isEmpty() ? 0 : Double.parseDouble(tf_disc_amount.getText()));
        vch.setTax(0.0);
        // Amount is taken as calculate last formatted it, not recomputed.
        vch.setAmount(Double.parseDouble(tf_amount.getText()));
    }

    /**
     * setBook fills details from the stored book, then the voucher's own rate, price, discounts
     * and quantity overwrite them. Quantity is set last, and its listener runs calculate, which
     * recomputes percentage and amount from the loaded price and discount amount.
     */
    public void setInvVoucher(ObservableList<InvVoucher> list, int listIndex) {
        this.itemIndex = listIndex;
        this.vch = list.get(listIndex);
        book = new Book_Loader().getById(vch.getItem_id());
        setBook(book);

        conversionRate = vch.getConversion_rate();
        tf_sale_price.setText(df.format(vch.getPrice()));
        tf_amount.setText(df.format(vch.getAmount()));
        tf_disc.setText(df.format(vch.getDiscount()));
        tf_disc_amount.setText(df.format(vch.getDiscount_amount()));
        tf_qnty.setText(String.valueOf(vch.getQnty()));

        btn_edit.setDisable(false);
        btn_save.setDisable(true);
    }

    /**
     * Numeric fields reset to "0" rather than empty; the quantity change triggers calculate,
     * giving a zero amount.
     */
    private void clearFields() {
        tf_isbn.setText("");
        tf_title.setText("");
        tf_author.setText("");
        tf_publisher.setText("");
        tf_price.setText("0");
        tf_stock.setText("0");
        tf_disc.setText("0");
        tf_disc_amount.setText("0");
        tf_amount.setText("0");
        tf_qnty.setText("0");

        tf_isbn.requestFocus();
        btn_edit.setDisable(true);
        btn_save.setDisable(false);

        showItems.removeGrid();
    }

    /**
     * The sale price comes from the book's INR price. Writing it fires the sale price listener, so
     * the amount is recalculated once init has run.
     */
    public void setBook(Books book) {
        this.book = book;
        this.conversionRate=book.getInrValue();
        tf_isbn.setText(book.getIsbn());
        tf_title.setText(book.getTitle());
        tf_author.setText(book.getAuthor());
        tf_publisher.setText(book.getPubCode());
        tf_price.setText(df.format(book.getPrice()));
        tf_curr.setText(book.getCurrency());
        tf_stock.setText(String.valueOf(book.getClosingStock()));

        tf_sale_price.setText(df.format(book.getInrPrice()));
        l_message.setText("CTRL+U=UPDATE PRICE");
    }

    /**
     * Empty text counts as zero and non-numeric text makes BigDecimal throw. Example: price 200,
     * quantity 3, percentage 10 gives discA = 0.100000 × 200 = 20 and amount (200 − 20) × 3 =
     * 540.00. A typed amount of 30 instead gives discP = 30/200 × 100 = 15.00.
     */
    private void calculate(boolean percentage) {

        BigDecimal price = tf_sale_price.getText().isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(tf_sale_price.getText());
        BigDecimal qnty = tf_qnty.getText().isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(tf_qnty.getText());
        BigDecimal discP = tf_disc.getText().isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(tf_disc.getText());
        BigDecimal discA = tf_disc_amount.getText().isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(tf_disc_amount.getText());

        final BigDecimal HUNDRED = new BigDecimal("100");
        if (percentage) {
            // Dividing to six decimals with half-even rounding keeps a non-terminating quotient
            // such as 1/3 from throwing.
            discA = discP.divide(HUNDRED, 6, RoundingMode.HALF_EVEN).multiply(price);
            tf_disc_amount.setText(df.format(discA.doubleValue()));
        } else {
            // a zero price gives no meaningful percentage
            discP = price.signum() == 0 ? BigDecimal.ZERO
                    : discA.divide(price, 6, RoundingMode.HALF_EVEN).multiply(HUNDRED);
            tf_disc.setText(df.format(discP.doubleValue()));
        }
        BigDecimal amount = price.subtract(discA).multiply(qnty);
        tf_amount.setText(df.format(amount));
        showItems.removeGrid();
    }

    /**
     * Rejects a missing or zero-id book and an empty or zero quantity, focusing the offending
     * field; quantity text that is not an int makes parseInt throw.
     */
    private boolean canProceed() {
        if (book == null || book.getId() == 0) {
            lbls.setErrorText("Error: item not found");
            tf_isbn.requestFocus();
            return false;
        }
        if (tf_qnty.getText().isEmpty() || Integer.parseInt(tf_qnty.getText()) == 0) {
            lbls.setErrorText("Quantity cannot be zero");
            tf_qnty.requestFocus();
            return false;
        }
        return true;
    }
    
    private boolean alreadyAdded(){
        // A row of -1 means the book id is absent; any other row is reported to the observer and
        // the entry is refused.
        int row=pos.getPosItems().itemAlreadyAdded(book.getId());
        if(row >-1) {           
            observer.itemAlreadyAdded(row);
            lbls.setErrorText("Item already added");
            return true;
        }
        return false;
    }

    public TextField getTField_Qnty() {
        return tf_qnty;
    }

    public GridPane getRoot() {
        return root;
    }
    
      
    /**
     * Returns to new-item mode and replaces the book with a fresh Books, whose id canProceed
     * compares with zero.
     */
    private void resetItemIndex(){
        itemIndex=-1;
        book= new Books();
    }

}
