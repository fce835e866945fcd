/*
 * Binds shortcut keys to the node of a view. Each setKey__ method pairs one key combination either
 * with an action or with moving the focus to a target, and adds a KEY_PRESSED filter on the node.
 * Each call adds a new filter, so binding the same key twice adds a second filter and does not
 * replace the first.
 */
package fxapp.ui.action;

import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;

/**
 * Shortcut keys on a view: caught while the focus is anywhere inside the node.
 */
public class Nodes {

    private final Node node;

    public Nodes(Node node) {
        this.node = node;
    }

    public void setKey__F3(Node focusTarget) {
        // A KeyCodeCombination with no modifiers matches only while Ctrl, Shift, Alt and Meta are
        // up, so Ctrl+F3 does not trigger this.
        onKey(new KeyCodeCombination(KeyCode.F3), focusTarget::requestFocus);
    }

    public void setKey__F5(OnKeyAction action) {
        onKey(new KeyCodeCombination(KeyCode.F5), action);
    }

    public void setKey__CTRL_D(Node focusTarget) {
        onKey(ctrl(KeyCode.D), focusTarget::requestFocus);
    }

    public void setKey__CTRL_I(OnKeyAction action) {
        onKey(ctrl(KeyCode.I), action);
    }

    public void setKey__CTRL_R(OnKeyAction action) {
        onKey(ctrl(KeyCode.R), action);
    }

    public void setKey__CTRL_U(OnKeyAction action) {
        onKey(ctrl(KeyCode.U), action);
    }

    public void setKey__CTRL_SPACE(OnKeyAction action) {
        onKey(ctrl(KeyCode.SPACE), action);
    }

    public void setKey__ESC(OnKeyAction action) {
        onKey(new KeyCodeCombination(KeyCode.ESCAPE), action);
    }

    private KeyCombination ctrl(KeyCode code) {
        // CONTROL_DOWN means the Ctrl key itself, not the platform shortcut key.
        return new KeyCodeCombination(code, KeyCombination.CONTROL_DOWN);
    }

    // a filter, so a focused child cannot swallow the key first
    private void onKey(KeyCombination keys, OnKeyAction action) {
        node.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (keys.match(e)) {
                // The key is consumed so it does not also reach the focused control. For example,
                // Ctrl+D typed in a text field is not handled by the field.
                e.consume();
                action.run();
            }
        });
    }
}
