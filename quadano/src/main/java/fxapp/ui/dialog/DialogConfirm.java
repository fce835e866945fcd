package fxapp.ui.dialog;

import fxapp.ui.action.BtnKey;
import fxapp.ui.screen.Screen;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * A confirm box shown over the screens, in the holder StackPane. OK (#btn_ok) runs the work and
 * closes it; Cancel (#btn_cancel) or Escape only closes it.
 */
public class DialogConfirm {

    private final String title;
    private final StackPane overlay = new StackPane();
    private final StackPane holder = Screen.get().getHolder();
    private Button btnCancel;
    private Node lastFocus;

    public DialogConfirm(String title) {
        this.title = title;
    }

    public DialogConfirm build(String text, String okText, OnOKPress onOk) {
        Label lTitle = new Label(title);
        lTitle.setStyle("-fx-font-weight: bold; -fx-font-size: 14px;");
        Label lText = new Label(text);
        lText.setWrapText(true);

        Button btnOk = new Button(okText);
        btnOk.setId("btn_ok");
        btnCancel = new Button("Cancel");
        btnCancel.setId("btn_cancel");
        new BtnKey(btnOk).onEnter(() -> {
            onOk.run();
            close();
        });
        new BtnKey(btnCancel).onEnter(this::close);

        HBox buttons = new HBox(10, btnCancel, btnOk);
        buttons.setAlignment(Pos.CENTER_RIGHT);
        VBox box = new VBox(15, lTitle, lText, buttons);
        box.setStyle("-fx-background-color: white; -fx-padding: 20; -fx-border-color: #999;");
        box.setMaxSize(400, Region.USE_PREF_SIZE);

        // the dimmed layer covers the screens, so they cannot be used while the box is open
        overlay.setStyle("-fx-background-color: rgba(0, 0, 0, 0.3);");
        overlay.getChildren().add(box);
        overlay.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                e.consume();
                close();
            }
        });
        return this;
    }

    /**
     * Shows the box with the focus on Cancel; closing gives the focus back.
     */
    public void show() {
        lastFocus = holder.getScene() == null ? null : holder.getScene().getFocusOwner();
        holder.getChildren().add(overlay);
        btnCancel.requestFocus();
    }

    private void close() {
        holder.getChildren().remove(overlay);
        if (lastFocus != null) {
            lastFocus.requestFocus();
        }
    }
}
