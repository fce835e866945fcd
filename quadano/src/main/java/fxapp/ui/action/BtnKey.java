package fxapp.ui.action;

import javafx.scene.control.Button;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Lets a button run its work on a click and also on Enter while it has focus.
 */
public class BtnKey {

    private final Button btn;

    public BtnKey(Button btn) {
        this.btn = btn;
    }

    /**
     * Enter is taken here (a filter), so the button's own key handling cannot run it twice.
     */
    public void onEnter(OnKeyAction action) {
        btn.setOnAction(e -> action.run());
        btn.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER) {
                e.consume();
                action.run();
            }
        });
    }
}
