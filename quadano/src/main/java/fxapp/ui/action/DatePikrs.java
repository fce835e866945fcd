package fxapp.ui.action;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import javafx.scene.Node;
import javafx.scene.control.DatePicker;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Keyboard use of a date picker.
 */
public class DatePikrs {

    private final DatePicker picker;

    public DatePikrs(DatePicker picker) {
        this.picker = picker;
    }

    /**
     * Ctrl+D anywhere in root focuses the picker.
     */
    public void setKBFocus(Node root) {
        new Nodes(root).setKey__CTRL_D(picker);
    }

    /**
     * Enter takes the typed date and moves the focus to next.
     */
    public void moveFocus(Node next) {
        picker.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER) {
                e.consume();
                commit();
                next.requestFocus();
            }
        });
    }

    // takes the typed date; empty or bad text keeps the last date
    private void commit() {
        try {
            LocalDate date = picker.getConverter().fromString(picker.getEditor().getText());
            if (date != null) {
                picker.setValue(date);
            }
        } catch (DateTimeParseException ex) {
            // the last date stays
        }
        picker.getEditor().setText(picker.getConverter().toString(picker.getValue()));
    }
}
