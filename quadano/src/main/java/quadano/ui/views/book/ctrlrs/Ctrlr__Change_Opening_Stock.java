/*
 * Form for changing a book's opening stock. setItems fills a summary label and both fields from
 * the book. The save button, its action and the message label are handed to the calling screen,
 * which reads the new opening through getTfNewOpening. Only the close button is wired here; it
 * closes the form's parent node through Closer on the Screen holder.
 */
package quadano.ui.views.book.ctrlrs;

import fxapp.ui.screen.Closer;
import fxapp.ui.screen.Screen;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

import px.quadano.models.Books;

/**
 * Opening stock form: the book's stock counts, a new opening and the closing it gives.
 */
public class Ctrlr__Change_Opening_Stock implements Initializable {

    @FXML private Label l_title, l_stock, l_message;
    @FXML private TextField tf_new_opening, tf_new_closing;
    @FXML private Button btn_save, btn_close;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The filter refuses any edit whose resulting text is not digits only, so the field holds
        // a non-negative whole number or is empty; pasting "-1" or "2.5" is rejected whole.
        tf_new_opening.setTextFormatter(new TextFormatter<String>(c -> c.getControlNewText().matches("\\d*") ? c : null));
        // Users cannot type the closing; only code sets this field, as setItems does.
        tf_new_closing.setEditable(false);
        btn_close.setOnAction(e -> new Closer(Screen.get().getHolder()).close(btn_close.getParent()));
    }

    public void setItems(Books book) {
        l_title.setText(book.getIsbn() + "  " + book.getTitle());
        l_stock.setText("Opening " + book.getOpeningStock() + ", inward " + book.getInwardStock()
                + ", outward " + book.getOutwardStock() + ", adjusted " + book.getAdjustedStock()
                + ", closing " + book.getClosingStock());
        tf_new_opening.setText(String.valueOf(book.getOpeningStock()));
        tf_new_closing.setText(String.valueOf(book.getClosingStock()));
    }

    public TextField getTfNewOpening() {
        return tf_new_opening;
    }

    public TextField getTfNewClosing() {
        return tf_new_closing;
    }

    public Button getBtnSave() {
        return btn_save;
    }

    public Label getLMessage() {
        return l_message;
    }
}
