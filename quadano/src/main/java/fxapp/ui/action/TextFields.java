package fxapp.ui.action;

import java.util.function.Consumer;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Key and search actions on a text field.
 */
public class TextFields {

    private final TextField tf;

    public TextFields(TextField tf) {
        this.tf = tf;
    }

    public void setKeyAction(KeyCode code, OnKeyAction action) {
        tf.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == code) {
                e.consume();
                action.run();
            }
        });
    }

    /**
     * Runs the search with the new text on each change made while the field has focus, so text set
     * by the program does not start a search.
     */
    public void setSearchAction(Consumer<String> search) {
        tf.textProperty().addListener((observable, oldValue, newValue) -> {
            if (tf.isFocused()) {
                search.accept(newValue);
            }
        });
    }
}
