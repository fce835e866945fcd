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
