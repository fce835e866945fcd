/*
 * Builds the application window: a StackPane registered as the Screen holder, with a menu bar of
 * four menus above it. Every entry is made by item, which wraps a Runnable that builds a fresh
 * screen object and passes it to Screen.open, so each click creates a new instance. start
 * registers the holder before any menu exists, so no entry can fire before it is set.
 */
package quadano;

import app.sync.ui.BackupRestore;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import quadano.ui.book.master.ui.Book_View_All;
import quadano.ui.book.master.ui.Books_Master;
import quadano.ui.book.master.ui.Stock_Summary;
import quadano.ui.book.master.ui.XLS_Import;
import quadano.ui.book.stock.ui.ClosingAndCurrentStock;
import quadano.ui.book.stock.ui.Inventory_Statement_Summery;
import quadano.ui.challan.ChallanPartyWise;
import quadano.ui.currency.screen.Ctrlr__CurrencySetup;
import quadano.ui.pos.ui.Challan;
import quadano.ui.pos.ui.Proforma;
import quadano.ui.pos.ui.Purchase;
import quadano.ui.pos.ui.PurchaseOrder;
import quadano.ui.pos.ui.PurchaseReturn;
import quadano.ui.pos.ui.Sale;
import quadano.ui.pos.ui.SaleOrder;
import quadano.ui.pos.ui.SaleReturn;
import quadano.ui.proforma.ProformaDatewise;
import quadano.ui.proforma.ProformaPartyWise;
import quadano.ui.publisher.ui.AddPublisher;
import quadano.ui.publisher.ui.ListOfPublishers;
import quadano.ui.purchase.ui.Datewise;
import quadano.ui.purchase.ui.PartyWise;
import quadano.ui.purchase_order.PurchaseOrderDatewise;
import quadano.ui.purchase_return.PurchaseReturnDatewise;
import quadano.ui.purchase_return.PurchaseReturnPartyWise;
import quadano.ui.sale.ui.ItemFromParty;
import quadano.ui.sale_order.SaleOrderDatewise;
import quadano.ui.sale_return.ui.SaleReturnPartyWise;

import px.quadano.ui.pos.sale.PartySummary_Monthly;
import px.quadano.ui.pos.sale.PartySummery;

/**
 * The main window: a menu bar over the Screen holder, in which each menu entry opens its screen.
 */
public class MainWindow extends Application {

    /**
     * Called by the JavaFX launcher on the FX application thread after Main hands over
     * MainWindow.class.
     */
    @Override
    public void start(Stage stage) {
        StackPane holder = new StackPane();
        Screen.get().setHolder(holder);

        Menu books = new Menu("Books");
        item(books, "Publishers", () -> Screen.open(new ListOfPublishers()));
        item(books, "Add publisher", () -> Screen.open(new AddPublisher()));
        item(books, "Currency", () -> {
            // Built inline from FXML instead of a screen class; the controller is cast, so a view
            // naming another controller class throws ClassCastException on click. loadCurrencies
            // is called before Screen.open.
            InternalScreen currency = new InternalScreen("/quadano/ui/views/currency/currency_setup.fxml", true);
            ((Ctrlr__CurrencySetup) currency.getLoader().getController()).loadCurrencies();
            Screen.open(currency);
        });
        item(books, "Book list", () -> Screen.open(new Book_View_All()));
        item(books, "Add book", () -> Screen.open(new Books_Master()));
        item(books, "Import XLS", () -> Screen.open(new XLS_Import()));
        item(books, "Stock summary", () -> Screen.open(new Stock_Summary()));
        item(books, "Closing & current stock", () -> Screen.open(new ClosingAndCurrentStock()));
        item(books, "Inventory statement", () -> Screen.open(new Inventory_Statement_Summery()));

        Menu vouchers = new Menu("Vouchers");
        item(vouchers, "Challan", () -> Screen.open(new Challan()));
        item(vouchers, "Proforma", () -> Screen.open(new Proforma()));
        item(vouchers, "Sale", () -> Screen.open(new Sale()));
        item(vouchers, "Sale return", () -> Screen.open(new SaleReturn()));
        item(vouchers, "Purchase", () -> Screen.open(new Purchase()));
        item(vouchers, "Purchase return", () -> Screen.open(new PurchaseReturn()));
        item(vouchers, "Sale order", () -> Screen.open(new SaleOrder()));
        item(vouchers, "Purchase order", () -> Screen.open(new PurchaseOrder()));

        Menu lists = new Menu("Lists");
        // PartySummery and PartySummary_Monthly come from px.quadano.ui.pos.sale, unlike most
        // screens here.
        item(lists, "Sales by party", () -> Screen.open(new PartySummery()));
        item(lists, "Party sales by month", () -> Screen.open(new PartySummary_Monthly()));
        item(lists, "Items sold to a party", () -> Screen.open(new ItemFromParty()));
        item(lists, "Challans by party", () -> Screen.open(new ChallanPartyWise()));
        item(lists, "Proformas by party", () -> Screen.open(new ProformaPartyWise()));
        item(lists, "Proformas by date", () -> Screen.open(new ProformaDatewise()));
        item(lists, "Sale returns by party", () -> Screen.open(new SaleReturnPartyWise()));
        // This PartyWise is the purchase screen imported from quadano.ui.purchase.ui, not the sale
        // screen of the same name in px.quadano.ui.pos.sale, whose constructor needs a ledger id
        // and a date range.
        item(lists, "Purchases by party", () -> Screen.open(new PartyWise()));
        item(lists, "Purchases by date", () -> Screen.open(new Datewise()));
        item(lists, "Purchase returns by party", () -> Screen.open(new PurchaseReturnPartyWise()));
        item(lists, "Purchase returns by date", () -> Screen.open(new PurchaseReturnDatewise()));
        item(lists, "Sale orders by date", () -> Screen.open(new SaleOrderDatewise()));
        item(lists, "Purchase orders by date", () -> Screen.open(new PurchaseOrderDatewise()));

        Menu data = new Menu("Data");
        item(data, "Backup & Restore", () -> Screen.open(new BackupRestore()));

        stage.setTitle("Quadano");
        // The BorderPane arguments are centre, top, right, bottom, left: the holder fills the
        // centre under the menu bar, in an initial 1280 by 800 scene.
        stage.setScene(new Scene(new BorderPane(holder, new MenuBar(books, vouchers, lists, data), null, null, null), 1280, 800));
        stage.show();
    }

    /**
     * The event is ignored; each click just runs the Runnable on the FX thread.
     */
    private static void item(Menu menu, String text, Runnable action) {
        MenuItem item = new MenuItem(text);
        item.setOnAction(e -> action.run());
        menu.getItems().add(item);
    }
}
