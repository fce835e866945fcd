package fxapp.ui.dialog;

/**
 * Work run when the OK button of a dialog is pressed.
 */
public interface OnOKPress {

    void run();
}
