package quadano.ui.common.ui;

import fxapp.ui.screen.StackManager;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import quadano.ui.common.utils.OnItemPicked;

import px.quadano.inv.master.Book_ListLoader;
import px.quadano.models.Books;

/**
 * Controller for a book search table under a text field. setTextField must be called before
 * setActions.
 */
public class ItemPicker {

    @FXML
    TableView<Books> table_item;

    private TextField tfSearch;

    public void setTextField(TextField tfSearch) {
        this.tfSearch = tfSearch;
    }

    /**
     * Typing lists the matching books; Down moves into the list, Escape closes it, Enter on a row
     * picks that book and Backspace goes back to the field.
     */
    public void setActions(StackManager addToStack, OnItemPicked observer) {
        tfSearch.textProperty().addListener((observable, oldValue, newValue) -> {
            table_item.setItems(FXCollections.observableArrayList(new Book_ListLoader().search(newValue.trim().toUpperCase())));
            addToStack.addToBottom();
        });
        tfSearch.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.DOWN && !table_item.getItems().isEmpty()) {
                addToStack.addToBottom();
                table_item.requestFocus();
                table_item.getSelectionModel().select(0);
            } else if (e.getCode() == KeyCode.ESCAPE && addToStack.isAdded()) {
                addToStack.removeGrid();
                e.consume();
            }
        });
        table_item.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.BACK_SPACE) {
                tfSearch.requestFocus();
            } else if (e.getCode() == KeyCode.ENTER && table_item.getSelectionModel().getSelectedItem() != null) {
                e.consume();
                observer.pickItem(table_item.getSelectionModel().getSelectedItem());
            }
        });
    }
}
