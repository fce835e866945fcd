package fxapp.ui.screen;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;

/**
 * Base of the screens: loads the FXML view at construction. The screen is shown by Screen.open.
 */
public class InternalScreen {

    private final FXMLLoader loader;
    private final Parent root;
    private final StackPane parent;

    public InternalScreen(String fxml) {
        this(fxml, false);
    }

    /**
     * escClose: Escape closes the screen, but only while it is the top child of the holder, so an
     * overlay shown above it is not left behind.
     */
    public InternalScreen(String fxml, boolean escClose) {
        parent = Screen.get().getHolder();
        loader = new FXMLLoader(InternalScreen.class.getResource(fxml));
        try {
            root = loader.load();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        if (escClose) {
            root.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
                var children = parent.getChildren();
                if (e.getCode() == KeyCode.ESCAPE && !children.isEmpty()
                        && children.get(children.size() - 1) == root) {
                    doDefaultClose();
                    e.consume();
                }
            });
        }
    }

    public FXMLLoader getLoader() {
        return loader;
    }

    public Parent getRoot() {
        return root;
    }

    /**
     * The holder of the screens, set already while the subclass constructor runs.
     */
    public StackPane getParent() {
        return parent;
    }

    public Scene getScene() {
        return parent.getScene();
    }

    public void doDefaultClose() {
        parent.getChildren().remove(root);
    }
}
