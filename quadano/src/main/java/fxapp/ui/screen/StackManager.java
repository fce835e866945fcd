package fxapp.ui.screen;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

/**
 * An overlay view shown as its own child of the holder StackPane, above the screens, at its
 * preferred size.
 */
public class StackManager {

    private final StackPane stackPane;
    private FXMLLoader loader;
    private Region grid;

    public StackManager() {
        this(Screen.get().getHolder());
    }

    public StackManager(StackPane stackPane) {
        this.stackPane = stackPane;
    }

    /**
     * Loads the view now, so its controller can be used before it is shown.
     */
    public StackManager setGridResource(String fxml) {
        loader = new FXMLLoader(StackManager.class.getResource(fxml));
        try {
            grid = loader.load();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        grid.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        return this;
    }

    public FXMLLoader getFXLoader() {
        return loader;
    }

    public void addToCenter() {
        add(Pos.CENTER);
    }

    public void addToBottom() {
        add(Pos.BOTTOM_CENTER);
    }

    // adds the view only if it is not shown yet
    private void add(Pos pos) {
        StackPane.setAlignment(grid, pos);
        if (!isAdded()) {
            stackPane.getChildren().add(grid);
        }
    }

    public void removeGrid() {
        stackPane.getChildren().remove(grid);
    }

    public boolean isAdded() {
        return stackPane.getChildren().contains(grid);
    }

    public StackPane getStackPane() {
        return stackPane;
    }
}
