/*
 * Controller of the stock reconcile screen. It sets the counted-stock input filter and fills the
 * table, while the calling screen handles searching, selection and saving through the controls
 * from the getters.
 */
package quadano.ui.views.stock.ctrlr;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

import px.quadano.models.Books;

/**
 * Stock reconcile view: found books and the counted stock of the selected one.
 */
public class Ctrlr__Stock_Reconcile implements Initializable {

    @FXML private TextField tf_search, tf_counted;
    @FXML private Button btn_save;
    @FXML private Label l_message;
    @FXML private TableView<Books> table;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Only text made of digits alone is accepted, so the counted stock is a non-negative whole
        // number or blank; whoever reads the field still has to handle blank.
        tf_counted.setTextFormatter(new TextFormatter<String>(c -> c.getControlNewText().matches("\\d*") ? c : null));
    }

    public void setItems(ArrayList<Books> list) {
        table.setItems(FXCollections.observableArrayList(list));
    }

    public TextField getTfSearch() {
        return tf_search;
    }

    public TextField getTfCounted() {
        return tf_counted;
    }

    public Button getBtnSave() {
        return btn_save;
    }

    public Label getLMessage() {
        return l_message;
    }

    public TableView<Books> getTable() {
        return table;
    }
}
