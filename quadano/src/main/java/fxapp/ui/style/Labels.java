/*
 * Wraps one Label. Call setLabel first, since both setters use the label. Each setter sets the
 * colour before the text, so a message always shows in its colour.
 */
package fxapp.ui.style;

import javafx.scene.control.Label;
import javafx.scene.paint.Color;

/**
 * Message label: errors in red, information in green.
 */
public class Labels {

    private Label label;

    public Labels setLabel(Label label) {
        this.label = label;
        return this;
    }

    public void setErrorText(String text) {
        label.setTextFill(Color.RED);
        label.setText(text);
    }

    public void setInfoText(String text) {
        label.setTextFill(Color.DARKGREEN);
        label.setText(text);
    }
}
