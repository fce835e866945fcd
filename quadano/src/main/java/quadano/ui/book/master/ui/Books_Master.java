/*
 * Edits one book, either a blank new one or an existing one passed in, and saves it to the
 * database. The constructor loads the FXML, but wiring the fields, suggestions and Save key is
 * queued on the FX thread. setBook runs last, so the controller's fields exist before they are
 * filled. Picks from the suggestion list come back through the author, publisher, category and
 * language observer methods. Each fills its field and moves focus to the next one in entry order.
 */
package quadano.ui.book.master.ui;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;

import fxapp.ui.action.BtnKey;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.style.Labels;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import quadano.db.utils.obzerv.AuthorObserver;
import quadano.db.utils.obzerv.CategoryObserver;
import quadano.db.utils.obzerv.LangObserver;
import quadano.db.utils.obzerv.PublisherObserver;
import quadano.ui.book.master.parts.Suggestions;
import quadano.ui.book.master.util.Book__Master;
import quadano.ui.views.XMLs;
import quadano.ui.views.book.ctrlrs.Ctrlr__Book_Master;

import px.quadano.models.Books;
import px.quadano.models.Publisher;
import px.quadano.models.SimpleList;

public class Books_Master extends InternalScreen implements XMLs, PublisherObserver, CategoryObserver, LangObserver,
		AuthorObserver {

	private Ctrlr__Book_Master ctrlr;
	private GridPane root;

	TextField TF_ISBN, TF_Title, TF_Author, TF_Publisher, TF_Category, TF_Language, TF_Edition, TF_Year, TF_Price,
			TF_Stock;

	Button Btn_Save;
	Label l_message;
	ComboBox<SimpleList> cbx_currency;
	ListView<SimpleList> listView;

	public Books_Master() {
		super("/quadano/ui/views/book/book_master.fxml", true);
		Platform.runLater(() -> {
			init();
			actions();
		});

	}

	public Books_Master(Books book) {
		super("/quadano/ui/views/book/book_master.fxml", true);

		Platform.runLater(() -> {
			init();
			actions();
			// Runs after init, so ctrlr is already set when the book is handed to it.
			setBook(book);
		});

	}

	private void init() {
		ctrlr = getLoader().getController();
		TF_ISBN = ctrlr.gettf_ISBN();
		TF_Title = ctrlr.gettf_Title();
		TF_Author = ctrlr.gettf_Author();
		TF_Publisher = ctrlr.gettf_Publisher();
		TF_Category = ctrlr.gettf_Category();
		TF_Language = ctrlr.gettf_Language();
		TF_Edition = ctrlr.gettf_Edition();
		TF_Year = ctrlr.gettf_Year();
		TF_Price = ctrlr.gettf_Price();
		TF_Stock = ctrlr.gettf_Stock();
		Btn_Save = ctrlr.getbtn_Save();
		l_message = ctrlr.getl_Message();
		listView = ctrlr.getListView();
		cbx_currency = ctrlr.getCBox();

		new BtnKey(Btn_Save).onEnter(() -> {
			save();
		});
	}

	private void actions() {
		Suggestions sug = new Suggestions(listView);
		sug.setupUI(TF_Author, TF_Publisher, TF_Category, TF_Language);
		sug.setTfFocus();
		sug.setTFKeys();
		// This screen serves as all four observers the suggestion list reports picks to.
		sug.setTableEvent(this, this, this, this);
		util = new Book__Master();
		// Book__Master fills TF_ISBN automatically, so a new book starts with a code.
		util.autoCreateISBN(TF_ISBN);

	}

	private void setBook(Books book) {
		this.book = book;
		ctrlr.setBook(book);
	}

	@Override
	public void onChange(Publisher pub) {
		this.publisher = pub;
		ctrlr.setPublisher(publisher);
		TF_Publisher.setText(publisher.getPubName());
		TF_Category.requestFocus();
	}

	@Override
	public void loadCat(String category) {
		// The value goes onto book as well as into the field. book starts as a new Books, so this
		// works whether or not setBook ran.
		this.book.setCategory(category);
		TF_Category.setText(category);
		TF_Language.requestFocus();
	}

	@Override
	public void loadLanguage(String language) {
		this.book.setLanguage(language);
		TF_Language.setText(language);
		TF_Edition.requestFocus();
	}

	@Override
	public void loadAuthor(String author) {
		this.book.setAuthor(author);
		TF_Author.setText(author);
		TF_Publisher.requestFocus();
	}

	private void save() {

		if (!savable()) {
			return;
		}

		Labels l = new Labels().setLabel(l_message);
		l.setInfoText("Saving item.. please wait.");

		// Replaces book with the one the controller builds, so save works from what the form
		// holds.
		book = ctrlr.getBook();

		// An id above 0 means a stored book: it is updated and the screen closes. Otherwise a new
		// id comes from AutoIncrement and the row is inserted. The form is then cleared but kept
		// open for the next entry.
		if (book.getId() > 0) {
			int row = new DbUpdater().update(book);
			if (row > 0) {
				ctrlr.clearFields();
				book = new Books();
				l.setInfoText("Updated successfully");
				doDefaultClose();
			} else {
				l.setErrorText("Error in saving.");
			}
		} else {
			book.setId(AutoIncrement.get().getId());
			int row = new DbUpdater().insert(book);
			if (row > 0) {
				ctrlr.clearFields();
				book = new Books();
				l.setInfoText("Saved successfully");
			} else {
				l.setErrorText("Error in saving.");
			}
		}

	}

	/**
	 * Checks ISBN, title, publisher, category and price in that order. The first empty one takes
	 * focus and shows its message, and later fields are not checked. Author, language, edition,
	 * year and stock may stay empty.
	 */
	private boolean savable() {
		Labels l = new Labels().setLabel(l_message);

		if (TF_ISBN.getText().isEmpty()) {
			TF_ISBN.requestFocus();
			l.setErrorText("ISBN / Code cannot be empty.");
			return false;
		}

		if (TF_Title.getText().isEmpty()) {
			TF_Title.requestFocus();
			l.setErrorText("Title cannot be empty.");
			return false;
		}

		if (TF_Publisher.getText().isEmpty()) {
			TF_Publisher.requestFocus();
			l.setErrorText("Publisher cannot be empty.");
			return false;
		}

		if (TF_Category.getText().isEmpty()) {
			TF_Category.requestFocus();
			l.setErrorText("Category/Subject cannot be empty.");
			return false;
		}

		if (TF_Price.getText().isEmpty()) {
			TF_Price.requestFocus();
			l.setErrorText("Price cannot be empty.");
			return false;
		}

		return true;
	}

	/**
	 * Must not be null, because the pick callbacks set values on it before any save.
	 */
	Books book = new Books();
	Publisher publisher = new Publisher();
	Book__Master util;
}
