/*
 * Edits the price of one book. setItem loads a book into the form, and Enter in the price field or
 * on Save runs save. save parses and checks the text, writes the price to the BOOKS row, updates
 * the book object and passes it to the observer. setObserver must have been called before a save
 * gets past its checks.
 */
package quadano.ui.view.parts.ctrlr;

import app.db2.query.DbUpdater;

import fxapp.ui.action.BtnKey;
import fxapp.ui.focus.TField;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import quadano.ui.pos.utils.POS;

import px.quadano.models.Books;

/**
 * Changes a book's price (in its own currency) and tells the observer.
 */
public class Ctrlr__Price implements Initializable {

    @FXML Label l_title;
    @FXML Label l_message;
    @FXML TextField tf_new_price;
    @FXML Button btn_save;

    private Books book = new Books();
    private POS.OnPriceUpdate observer;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        new TField(tf_new_price).action(this::save);
        new BtnKey(btn_save).onEnter(this::save);
    }

    public void setObserver(POS.OnPriceUpdate observer) {
        this.observer = observer;
    }

    public void setItem(Books book) {
        // A null book is replaced by a new Books, so the getters below and in save always have an
        // object to read.
        this.book = book == null ? new Books() : book;
        // Id 0 means nothing is picked. Otherwise the title names the currency the price is in,
        // e.g. "Title (EUR)".
        l_title.setText(this.book.getId() == 0 ? "No item picked"
                : this.book.getTitle() + " (" + this.book.getCurrency() + ")");
        tf_new_price.setText(String.valueOf(this.book.getPrice()));
        l_message.setText("");
        tf_new_price.requestFocus();
    }

    private void save() {
        double price;
        try {
            // trim allows spaces around the number. An empty field or text such as "12,5" throws
            // and is reported without saving.
            price = Double.parseDouble(tf_new_price.getText().trim());
        } catch (NumberFormatException e) {
            l_message.setText("Price must be a number");
            return;
        }
        // A missing item is reported before a bad price. A zero or negative price, such as 0 or
        // -5, is refused.
        if (book.getId() == 0 || price <= 0) {
            l_message.setText(book.getId() == 0 ? "No item picked" : "Price must be more than zero");
            return;
        }
        // The parsed price is written to the row first, then set on the object the observer
        // receives.
        new DbUpdater().execute("UPDATE BOOKS SET PRICE = ? WHERE ID = ?", price, book.getId());
        book.setPrice(price);
        observer.priceUpdated(book);
    }
}
