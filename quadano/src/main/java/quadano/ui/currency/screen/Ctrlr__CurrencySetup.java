/*
 * Form for currencies: the user enters a symbol and its value, the pair is saved through Cur_Save,
 * and saved currencies are listed in a table. init sets the focus chain from symbol to value to
 * the Save button, and Enter on Save runs save. save checks the input, and on success clears the
 * fields and reloads the table. The table is filled only when loadCurrencies runs; initialize does
 * not call it. Clicking a row copies its symbol and value back into the fields.
 */
package quadano.ui.currency.screen;

import com.jfoenix.controls.JFXButton;

import fxapp.ui.action.BtnKey;
import fxapp.ui.focus.TField;
import fxapp.ui.screen.Closer;
import fxapp.ui.style.Labels;
import fxapp.ui.style.Tables;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

import px.quadano.inv.curr.Cur_Loader;
import px.quadano.inv.curr.Cur_Save;
import px.quadano.models.Currency;

public class Ctrlr__CurrencySetup implements Initializable {

    ObservableList<Currency> list;
    Currency currency = new Currency();
    /**
     * Shows a value with two decimals, so 82.5 appears as "82.50".
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    @FXML private GridPane root;
    @FXML private Label l_defaultCurrency;
    @FXML private Label l_message;
    @FXML private TextField tf_Symbol;
    @FXML private TextField tf_Value;
    @FXML private TableView<Currency> table;
    @FXML private TableColumn<Currency, String> tcol_Symbol;
    @FXML private TableColumn<Currency, String> tcol_value;    
    @FXML private JFXButton btn_close;
    @FXML private JFXButton btn_Save;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        init();
    }

    private void init() {                
        Tables tbl = new Tables(table);
        tbl.setDecimalColumn(tcol_value);        
        tbl.columnSize(tcol_Symbol, 100);
        tbl.fitResize();
        // Focus starts on the symbol field and moves on to the value field and then to Save.
        new TField(tf_Symbol).gainDefaultFocus();
        new TField(tf_Symbol).moveTo(tf_Value);
        new TField(tf_Value, tf_Symbol).moveTo(btn_Save);
        new BtnKey(btn_Save).onEnter(()->{save();});
    }

    private void save() {
        String symbol = tf_Symbol.getText();
        // An empty value becomes 0, which the zero check below rejects. Text that is not a number
        // is refused with a message.
        double inr;
        try {
            inr = tf_Value.getText().isEmpty() ? 0 : Double.parseDouble(tf_Value.getText());
        } catch (NumberFormatException ex) {
            new Labels().setLabel(l_message).setErrorText("Value must be a number");
            return;
        }
        // The number check comes first, so "abc" with an empty symbol reports the number error. A
        // blank value becomes 0 and fails at the zero check. Negative values pass.
        if (symbol.isEmpty()) {
            new Labels().setLabel(l_message).setErrorText("Symbol cannot be empty");
            return;
        }
        if (inr == 0) {
            new Labels().setLabel(l_message).setErrorText("Value cannot be zero");
            return;
        }
        // If the save fails, the fields keep their text so the user can correct it and try again.
        boolean ok = new Cur_Save().save(symbol, inr);
        if (ok) {
            clearFields();
        }
    }

    private void clearFields() {
        tf_Symbol.setText("");
        tf_Value.setText("");
        tf_Symbol.requestFocus();
        loadCurrencies();
    }
    
    public void loadCurrencies() {
        ArrayList<Currency> cList = new Cur_Loader().getAllCurrency();
        list = FXCollections.observableArrayList(cList);
        tcol_Symbol.setCellValueFactory(new PropertyValueFactory("symbol"));
        tcol_value.setCellValueFactory(new PropertyValueFactory("inr"));
        table.setItems(list);
        table.refresh();
        // setOnMouseClicked replaces the earlier handler, so reloading does not add extra
        // handlers.
        table.setOnMouseClicked(event -> {
            Currency selected = table.getSelectionModel().getSelectedItem();
            // a click with no row selected leaves the fields as they are
            if (selected == null) {
                return;
            }
            currency = selected;
            tf_Symbol.setText(currency.getSymbol());
            tf_Value.setText(df2.format(currency.getInr()));
        });
    }

    @FXML private void CloseMe(ActionEvent event) {
        // The cast needs this form's root to sit directly inside a StackPane.
        new Closer((StackPane) root.getParent()).close(root);        
    }       
}
