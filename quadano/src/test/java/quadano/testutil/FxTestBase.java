package quadano.testutil;

import app.db2.conn.Kanexon;

import fxapp.conf.Application;
import fxapp.ui.screen.Screen;

import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the UI tests: one headless JavaFX stage whose StackPane is the Screen holder, and a new
 * Derby database in a temporary folder for each test.
 */
public abstract class FxTestBase {

    protected static StackPane holder;

    @TempDir
    protected Path dataDir;

    @BeforeEach
    void setUpScreenAndDb() {
        if (holder == null) {
            System.setProperty("derby.stream.error.file", System.getProperty("java.io.tmpdir") + "/derby-test.log");
            Platform.startup(() -> {
            });
            Platform.setImplicitExit(false);
            fx(() -> {
                holder = new StackPane();
                Stage stage = new Stage();
                stage.setScene(new Scene(holder, 1200, 800));
                stage.show();
                Screen.get().setHolder(holder);
            });
        }
        Application.DATA_LOCATION = dataDir.toString();
        fx(() -> holder.getChildren().clear());
    }

    @AfterEach
    void closeDb() {
        settle();
        new Kanexon().shutDownServer();
    }

    /**
     * Runs the work on the FX thread and waits for it, passing on what it throws.
     */
    public static <T> T fx(Callable<T> work) {
        if (Platform.isFxApplicationThread()) {
            try {
                return work.call();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
        }
    }

    public static void fx(Runnable work) {
        fx(() -> {
            work.run();
            return null;
        });
    }

    /**
     * Lets queued runLater work and short background loads finish.
     */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            fx(() -> {
            });
            sleep(60);
        }
    }

    /**
     * Waits up to ten seconds for the condition, checked on the FX thread.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!fx(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            sleep(50);
        }
        settle();
    }

    /**
     * Focuses the node, then presses and releases the key, each sent to the node that has the focus
     * at that moment, as a keyboard does.
     */
    public static void press(Node node, KeyCode code, boolean ctrl) {
        fx(() -> node.requestFocus());
        for (var type : java.util.List.of(KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED)) {
            fx(() -> {
                Node owner = node.getScene() == null ? null : node.getScene().getFocusOwner();
                (owner == null ? node : owner).fireEvent(new KeyEvent(type, "", "", code, false, ctrl, false, false));
            });
            settle();
        }
    }

    public static void press(Node node, KeyCode code) {
        press(node, code, false);
    }

    /**
     * Focuses the field and sets its text, as typing does.
     */
    public static void type(TextField field, String text) {
        fx(() -> {
            field.requestFocus();
            field.setText(text);
        });
        settle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Node> T lookup(Node root, String selector) {
        return fx(() -> (T) root.lookup(selector));
    }

    /**
     * The node on top of the Screen holder.
     */
    public static Node top() {
        return fx(() -> holder.getChildren().get(holder.getChildren().size() - 1));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
