package quadano.ui.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import px.quadano.inv.curr.Cur_Save;
import px.quadano.models.Currency;
import quadano.testutil.FxTestBase;
import quadano.ui.currency.screen.Ctrlr__CurrencySetup;

class CurrencyTest extends FxTestBase {

    private InternalScreen open() {
        // as the menu opens it
        InternalScreen screen = fx(() -> new InternalScreen("/quadano/ui/views/currency/currency_setup.fxml"));
        fx(() -> {
            ((Ctrlr__CurrencySetup) screen.getLoader().getController()).loadCurrencies();
            Screen.open(screen);
        });
        return screen;
    }

    private void save(InternalScreen screen, String symbol, String value) {
        type(lookup(screen.getRoot(), "#tf_Symbol"), symbol);
        type(lookup(screen.getRoot(), "#tf_Value"), value);
        press(lookup(screen.getRoot(), "#btn_Save"), KeyCode.ENTER);
    }

    @Test
    void currencyIsSavedListedAndPickedBackIntoTheFields() {
        new Cur_Save().save("$", 83);
        InternalScreen screen = open();
        TableView<Currency> table = lookup(screen.getRoot(), "#table");
        assertEquals(1, fx(() -> table.getItems().size()));

        save(screen, "€", "90.5");
        assertEquals(2, fx(() -> table.getItems().size()));
        // saving a known symbol changes its value
        save(screen, "€", "91");
        assertEquals(2, fx(() -> table.getItems().size()));

        fx(() -> table.getSelectionModel().select(1));
        fx(() -> table.getOnMouseClicked().handle(null));
        assertEquals("€", fx(() -> ((TextField) lookup(screen.getRoot(), "#tf_Symbol")).getText()));
        assertEquals("91.00", fx(() -> ((TextField) lookup(screen.getRoot(), "#tf_Value")).getText()));
    }

    @Test
    void emptySymbolOrZeroValueIsRefused() {
        InternalScreen screen = open();
        Label message = lookup(screen.getRoot(), "#l_message");
        save(screen, "", "80");
        assertEquals("Symbol cannot be empty", fx(() -> message.getText()));
        save(screen, "£", "0");
        assertEquals("Value cannot be zero", fx(() -> message.getText()));
        assertEquals(0, fx(() -> ((TableView<?>) lookup(screen.getRoot(), "#table")).getItems().size()));
    }
}
