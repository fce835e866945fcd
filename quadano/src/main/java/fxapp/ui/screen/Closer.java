package fxapp.ui.screen;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;

/**
 * Removes views from a StackPane.
 */
public class Closer {

    private final StackPane stackPane;

    public Closer(StackPane stackPane) {
        this.stackPane = stackPane;
    }

    /**
     * Removes the top child, if any.
     */
    public void close() {
        var children = stackPane.getChildren();
        if (!children.isEmpty()) {
            children.remove(children.size() - 1);
        }
    }

    public void close(Node node) {
        stackPane.getChildren().remove(node);
    }
}
