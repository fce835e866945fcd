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
import quadano.ui.currency.screen.Ctrlr__CurrencySetup;
import quadano.ui.publisher.ui.AddPublisher;
import quadano.ui.publisher.ui.ListOfPublishers;

/**
 * The main window: a menu bar over the Screen holder, in which each menu entry opens its screen.
 */
public class MainWindow extends Application {

    @Override
    public void start(Stage stage) {
        StackPane holder = new StackPane();
        Screen.get().setHolder(holder);

        Menu books = new Menu("Books");
        item(books, "Publishers", () -> Screen.open(new ListOfPublishers()));
        item(books, "Add publisher", () -> Screen.open(new AddPublisher()));
        item(books, "Currency", () -> {
            InternalScreen currency = new InternalScreen("/quadano/ui/views/currency/currency_setup.fxml");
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

        Menu lists = new Menu("Lists");

        Menu data = new Menu("Data");
        item(data, "Backup & Restore", () -> Screen.open(new BackupRestore()));

        stage.setTitle("Quadano");
        stage.setScene(new Scene(new BorderPane(holder, new MenuBar(books, vouchers, lists, data), null, null, null), 1280, 800));
        stage.show();
    }

    private static void item(Menu menu, String text, Runnable action) {
        MenuItem item = new MenuItem(text);
        item.setOnAction(e -> action.run());
        menu.getItems().add(item);
    }
}
