package fxapp.ui.focus;

import fxapp.ui.action.OnKeyAction;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Keyboard flow of a form field: Enter goes forward, Backspace on an empty field goes back to the
 * previous field.
 */
public class TField {

    private final TextField tf;

    public TField(TextField tf) {
        this(tf, null);
    }

    public TField(TextField tf, TextField previous) {
        this.tf = tf;
        if (previous != null) {
            tf.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
                if (e.getCode() == KeyCode.BACK_SPACE && tf.getText().isEmpty()) {
                    e.consume();
                    previous.requestFocus();
                }
            });
        }
    }

    /**
     * Focuses the field once the view is shown.
     */
    public void gainDefaultFocus() {
        Platform.runLater(tf::requestFocus);
    }

    public void moveTo(Node next) {
        action(next::requestFocus);
    }

    /**
     * Enter focuses next, then runs after (which may take the focus elsewhere).
     */
    public void moveTo(Node next, OnKeyAction after) {
        action(() -> {
            next.requestFocus();
            after.run();
        });
    }

    public void action(OnKeyAction action) {
        tf.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER) {
                e.consume();
                action.run();
            }
        });
    }
}
