/*
 * Edits a book. A new book starts from clearFields; an existing one starts from setBook, which
 * reloads it from the database and fills the fields. getBook writes the trimmed, mostly
 * upper-cased text back into that same Books object and parses the price; stock is parsed only for
 * a new book. The publisher set by setBook or setPublisher decides whether the publisher code is
 * kept. The currency box lists the symbols from the CURRENCY table and is matched to the book's
 * currency by text.
 */
package quadano.ui.views.book.ctrlrs;

import app.db2.query.Rows;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

import px.quadano.inv.master.Book_Loader;
import px.quadano.models.Books;
import px.quadano.models.Publisher;
import px.quadano.models.SimpleList;

/**
 * Book form. getBook writes the fields into the book being edited, so its id and stock counts
 * stay; the stock field is the opening stock of a new book only.
 */
public class Ctrlr__Book_Master implements Initializable {

    @FXML private TextField tf_isbn, tf_title, tf_author, tf_publisher, tf_category, tf_language, tf_edition,
            tf_year, tf_price, tf_stock;
    @FXML private Button btn_save;
    @FXML private Label l_message;
    @FXML private ComboBox<SimpleList> cbx_currency;
    @FXML private ListView<SimpleList> listView;

    /**
     * getBook writes into this object. An id of 0 means a new book, and only then does the stock
     * field count.
     */
    private Books book = new Books();
    /**
     * The last picked publisher. getBook keeps its code only while the publisher field still shows
     * its name.
     */
    private Publisher publisher = new Publisher();

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Each currency is loaded as a SimpleList whose description is the symbol, so books store
        // and match the symbol text.
        cbx_currency.setItems(FXCollections.observableArrayList(
                Rows.list(SimpleList.class, "SELECT ID, SYMBOL AS DESCRIPTION FROM CURRENCY ORDER BY SYMBOL")));
        // A new book gets the first symbol in alphabetical order unless another is picked.
        cbx_currency.getSelectionModel().selectFirst();
        // An edit is refused if the whole text would stop being digits with at most one dot.
        // "12.50" and "12." pass; "1.2.3" and "-4" are refused.
        tf_price.setTextFormatter(new TextFormatter<String>(c -> c.getControlNewText().matches("\\d*\\.?\\d*") ? c : null));
        // Only digits are accepted, so the stock can be neither negative nor fractional.
        tf_stock.setTextFormatter(new TextFormatter<String>(c -> c.getControlNewText().matches("\\d*") ? c : null));
        // runLater moves the focus request after the current event, once the form has been placed.
        Platform.runLater(tf_isbn::requestFocus);
    }

    public void setBook(Books listed) {
        // a fresh copy, so a save keeps the stock the database has, not the one the list showed
        this.book = new Book_Loader().getById(listed.getId());
        // The publisher is rebuilt from the book's own code and name, so getBook keeps that code
        // while the field is left unchanged.
        publisher = new Publisher();
        publisher.setPubCode(book.getPubCode());
        publisher.setPubName(book.getPublisher());
        tf_isbn.setText(book.getIsbn());
        tf_title.setText(book.getTitle());
        tf_author.setText(book.getAuthor());
        tf_publisher.setText(book.getPublisher());
        tf_category.setText(book.getCategory());
        tf_language.setText(book.getLanguage());
        tf_edition.setText(book.getEdition());
        tf_year.setText(book.getPubYear());
        tf_price.setText(String.valueOf(book.getPrice()));
        tf_stock.setText(String.valueOf(book.getOpeningStock()));
        // opening stock of a saved book changes through Change_Opening_Stock
        tf_stock.setDisable(true);
        // Cleared first, so a currency missing from the box leaves nothing selected instead of the
        // previous choice.
        cbx_currency.getSelectionModel().clearSelection();
        cbx_currency.getItems().stream().filter(c -> c.getDescription().equals(book.getCurrency()))
                .findFirst().ifPresent(c -> cbx_currency.getSelectionModel().select(c));
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    /**
     * The publisher code is kept only while the field shows the picked publisher's name.
     */
    public Books getBook() {
        book.setIsbn(tf_isbn.getText().trim());
        book.setTitle(upper(tf_title));
        book.setAuthor(upper(tf_author));
        book.setPublisher(upper(tf_publisher));
        // The field is compared to the picked name ignoring case, since it was upper-cased just
        // above. A picked "Abc" with the field "ABC" keeps the code; any other name stores null.
        book.setPubCode(book.getPublisher().equalsIgnoreCase(publisher.getPubName()) ? publisher.getPubCode() : null);
        book.setCategory(upper(tf_category));
        book.setLanguage(upper(tf_language));
        book.setEdition(upper(tf_edition));
        book.setPubYear(tf_year.getText().trim());
        // The formatter lets only digits and a dot through, so this throws only on an empty or
        // dot-only field, and the exception reaches the caller.
        book.setPrice(Double.parseDouble(tf_price.getText()));
        SimpleList cur = cbx_currency.getSelectionModel().getSelectedItem();
        book.setCurrency(cur == null ? null : cur.getDescription());
        // Only a new book takes its stock from the field, as both opening and closing stock; an
        // empty field counts as 0. An edited book keeps the counts loaded in setBook.
        if (book.getId() == 0) {
            int stock = tf_stock.getText().isEmpty() ? 0 : Integer.parseInt(tf_stock.getText());
            book.setOpeningStock(stock);
            book.setClosingStock(stock);
        }
        return book;
    }

    /**
     * Title, author, publisher, category, language and edition pass through here; ISBN and year
     * are only trimmed.
     */
    private String upper(TextField tf) {
        return tf.getText().trim().toUpperCase();
    }

    /**
     * Resets the form for a new book. The stock field is enabled again, since setBook disabled it,
     * and the book and publisher are replaced, so the next getBook writes into a new object.
     */
    public void clearFields() {
        for (TextField tf : new TextField[]{tf_isbn, tf_title, tf_author, tf_publisher, tf_category, tf_language,
            tf_edition, tf_year, tf_price, tf_stock}) {
            tf.clear();
        }
        tf_stock.setDisable(false);
        book = new Books();
        publisher = new Publisher();
        tf_isbn.requestFocus();
    }

    public TextField gettf_ISBN() {
        return tf_isbn;
    }

    public TextField gettf_Title() {
        return tf_title;
    }

    public TextField gettf_Author() {
        return tf_author;
    }

    public TextField gettf_Publisher() {
        return tf_publisher;
    }

    public TextField gettf_Category() {
        return tf_category;
    }

    public TextField gettf_Language() {
        return tf_language;
    }

    public TextField gettf_Edition() {
        return tf_edition;
    }

    public TextField gettf_Year() {
        return tf_year;
    }

    public TextField gettf_Price() {
        return tf_price;
    }

    public TextField gettf_Stock() {
        return tf_stock;
    }

    public Button getbtn_Save() {
        return btn_save;
    }

    public Label getl_Message() {
        return l_message;
    }

    public ComboBox<SimpleList> getCBox() {
        return cbx_currency;
    }

    public ListView<SimpleList> getListView() {
        return listView;
    }
}
