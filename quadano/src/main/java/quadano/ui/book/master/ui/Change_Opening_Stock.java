/*
 * Lets the user change one book's opening stock, recomputing closing stock while they type. The
 * book is read from the observer by index at construction. The same index is passed back on
 * success, so the observer's list must keep that row in place in between. Auth gates the Save
 * button, and the button's Enter handler runs save.
 */
package quadano.ui.book.master.ui;

import fxapp.ui.action.BtnKey;
import fxapp.ui.screen.InternalScreen;
import fxapp.utils.cmn.Auth;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import quadano.db.utils.obzerv.BookListObserver;
import quadano.ui.views.book.ctrlrs.Ctrlr__Change_Opening_Stock;

import px.quadano.inv.stock.StockUpdater;
import px.quadano.models.Books;

public class Change_Opening_Stock extends InternalScreen {

    Ctrlr__Change_Opening_Stock ctrlr;
    Books books;
    BookListObserver observer;
    int index;

    TextField tf_new_closing;
    TextField tf_new_opening;
    Label l_message;
    Button btn_save;

    public Change_Opening_Stock(BookListObserver observer, int index) {
        super("/quadano/ui/views/book/change_opening_stock.fxml");
        this.observer = observer;
        this.index = index;
        books = observer.getItem(index);
        init();
        setOnAction();
    }

    private void init() {
        ctrlr = getLoader().getController();
        ctrlr.setItems(books);

        tf_new_opening = ctrlr.getTfNewOpening();
        tf_new_closing = ctrlr.getTfNewClosing();
        btn_save = ctrlr.getBtnSave();
        l_message = ctrlr.getLMessage();

        new Auth().requires(btn_save);
    }

    private void setOnAction() {
        tf_new_opening.textProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {

            // Closing = opening + inward - outward + adjusted. For example, opening 10, inward 5,
            // outward 3 and adjusted -1 give 11. An empty field counts as 0. Text that is not a
            // whole number makes Integer.parseInt throw, so the closing field keeps its last
            // value.
            int opening = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);

            int closing = opening + books.getInwardStock()
                    - books.getOutwardStock()
                    + books.getAdjustedStock();

            tf_new_closing.setText(String.valueOf(closing));
        });

        new BtnKey(btn_save).onEnter(() -> {
            save();
        });
    }

    /**
     * Only the opening value (an empty field counts as 0) and the id are sent. On success the book
     * takes the new figures and goes to the observer; until then the listed book stays as it was.
     * On failure the screen stays open with no message.
     */
    private void save() {
        int opening = tf_new_opening.getText().isEmpty() ? 0 : Integer.parseInt(tf_new_opening.getText());
        boolean success
                = new StockUpdater().updateOpeningClosing(
                        opening,
                        books.getId());
        System.out.println(""+success);

        if (success) {
            books.setOpeningStock(opening);
            // Closing is read from the field the listener last wrote, so it matches the opening
            // just saved.
            books.setClosingStock(Integer.parseInt(tf_new_closing.getText()));
            l_message.setText("Successfully updated");
            // Hands the updated book back so the caller's list and table show the new figures
            // before this screen closes.
            observer.onItemChange(books, index);
            doDefaultClose();
        }
    }

}
