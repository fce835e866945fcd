package fxapp.ui.action;

/**
 * Work run by a key or button.
 */
public interface OnKeyAction {

    void run();
}
