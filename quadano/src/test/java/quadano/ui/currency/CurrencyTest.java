/*
 * Opens the currency screen the way a user does, from the main window's first menu, then checks
 * saving, updating, picking a row back into the fields, and refusals. window holds the stage the
 * main window starts in. After each test closeWindow closes that stage and puts the test base's
 * holder back into Screen, so later screens open there again.
 */
package quadano.ui.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fxapp.ui.screen.Screen;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import px.quadano.inv.curr.Cur_Save;
import px.quadano.models.Currency;
import quadano.MainWindow;
import quadano.testutil.FxTestBase;

class CurrencyTest extends FxTestBase {

    private Stage window;

    /**
     * Opens the screen from the main window's menu.
     */
    private Node open() {
        fx(() -> {
            window = new Stage();
            new MainWindow().start(window);
            MenuBar bar = (MenuBar) ((BorderPane) window.getScene().getRoot()).getTop();
            // Fires the item labelled "Currency" in the first menu. get() throws if no such item
            // exists.
            bar.getMenus().get(0).getItems().stream().filter(i -> i.getText().equals("Currency")).findFirst().get().fire();
        });
        // The screen opened by the menu item is the holder's first child.
        return fx(() -> Screen.get().getHolder().getChildren().get(0));
    }

    @AfterEach
    void closeWindow() {
        fx(() -> {
            window.close();
            Screen.get().setHolder(holder);
        });
    }

    private void save(Node screen, String symbol, String value) {
        type(lookup(screen, "#tf_Symbol"), symbol);
        type(lookup(screen, "#tf_Value"), value);
        press(lookup(screen, "#btn_Save"), KeyCode.ENTER);
    }

    @Test
    void currencyIsSavedListedAndPickedBackIntoTheFields() {
        // Cur_Save stores "$" before the screen opens, so the table starts with one row.
        new Cur_Save().save("$", 83);
        Node screen = open();
        TableView<Currency> table = lookup(screen, "#table");
        assertEquals(1, fx(() -> table.getItems().size()));

        // "€" is a new symbol, so the row count rises to two.
        save(screen, "€", "90.5");
        assertEquals(2, fx(() -> table.getItems().size()));
        // saving a known symbol changes its value
        save(screen, "€", "91");
        assertEquals(2, fx(() -> table.getItems().size()));

        fx(() -> table.getSelectionModel().select(1));
        // The click handler is called with a null event, and it still copies the selected row into
        // the fields. The value comes back formatted with two decimals, 91 as "91.00".
        fx(() -> table.getOnMouseClicked().handle(null));
        assertEquals("€", fx(() -> ((TextField) lookup(screen, "#tf_Symbol")).getText()));
        assertEquals("91.00", fx(() -> ((TextField) lookup(screen, "#tf_Value")).getText()));
        // Escape closes the screen, leaving the holder empty.
        press(table, KeyCode.ESCAPE);
        assertEquals(0, fx(() -> Screen.get().getHolder().getChildren().size()));
    }

    @Test
    void emptySymbolOrZeroValueIsRefused() {
        Node screen = open();
        Label message = lookup(screen, "#l_message");
        // Each refused save only sets the message. With no seeded currency in this test the table
        // stays empty.
        save(screen, "", "80");
        assertEquals("Symbol cannot be empty", fx(() -> message.getText()));
        save(screen, "£", "0");
        assertEquals("Value cannot be zero", fx(() -> message.getText()));
        assertEquals(0, fx(() -> ((TableView<?>) lookup(screen, "#table")).getItems().size()));
    }
}
