package fxapp.ui.screen;

import javafx.scene.layout.StackPane;

/**
 * Holds the StackPane in which the screens are shown, one on top of the other.
 */
public class Screen {

    private static final Screen SCREEN = new Screen();
    private StackPane holder;

    public static Screen get() {
        return SCREEN;
    }

    public StackPane getHolder() {
        return holder;
    }

    public void setHolder(StackPane holder) {
        this.holder = holder;
    }

    /**
     * Puts the screen on top of the holder and gives it the keyboard focus.
     */
    public static void open(InternalScreen screen) {
        SCREEN.holder.getChildren().add(screen.getRoot());
        screen.getRoot().requestFocus();
    }
}
