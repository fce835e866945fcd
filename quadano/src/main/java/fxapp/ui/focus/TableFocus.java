package fxapp.ui.focus;

import javafx.scene.Node;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Moves the keyboard into the table of a view.
 */
public class TableFocus {

    private final Node root;

    public TableFocus(Node root) {
        this.root = root;
    }

    /**
     * Down arrow in a text field of the view (e.g. the search field) focuses the table and selects
     * its first row when none is selected.
     */
    public void setKeys(TableView table) {
        root.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.DOWN && e.getTarget() instanceof TextField) {
                e.consume();
                table.requestFocus();
                if (table.getSelectionModel().isEmpty() && !table.getItems().isEmpty()) {
                    table.getSelectionModel().select(0);
                }
            }
        });
    }
}
