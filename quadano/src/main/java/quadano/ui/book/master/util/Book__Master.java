package quadano.ui.book.master.util;

import app.db2.query.AutoIncrement;

import javafx.scene.control.TextField;

/**
 * Helpers of the book form.
 */
public class Book__Master {

    /**
     * When the focus leaves the ISBN field empty, it gets a new code from the id sequence.
     */
    public void autoCreateISBN(TextField tf) {
        tf.focusedProperty().addListener((o, was, now) -> {
            if (!now && tf.getText().trim().isEmpty()) {
                tf.setText(String.valueOf(AutoIncrement.get().getId()));
            }
        });
    }
}
