package fxapp.ui.action;

import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;

/**
 * Keys on a table, run when pressed while the table has focus.
 */
public class TableKey {

    private final TableView table;

    public TableKey(TableView table) {
        this.table = table;
    }

    public void setKey__ENTER(OnKeyAction action) {
        onKey(new KeyCodeCombination(KeyCode.ENTER), action);
    }

    public void setKey__CTRL_ENTER(OnKeyAction action) {
        onKey(new KeyCodeCombination(KeyCode.ENTER, KeyCombination.CONTROL_DOWN), action);
    }

    public void setKey__DELETE(OnKeyAction action) {
        onKey(new KeyCodeCombination(KeyCode.DELETE), action);
    }

    public void setKey__O(OnKeyAction action) {
        onKey(new KeyCodeCombination(KeyCode.O), action);
    }

    private void onKey(KeyCombination keys, OnKeyAction action) {
        table.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            // each key acts on the selected row, so nothing runs on an empty table
            if (keys.match(e) && table.getSelectionModel().getSelectedItem() != null) {
                e.consume();
                action.run();
            }
        });
    }
}
