/*
 * Holds the controls of the backup and restore view as the FXML loader injects them, and hands
 * them out through getters to the code that drives the view. The only logic here fills in the
 * default backup folder once injection is done.
 */
package app.sync.ctrlr;

import fxapp.conf.Application;

import java.io.File;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;

/**
 * Controls of the backup and restore view. The backup folder starts as "backup" under DATA_LOCATION.
 */
public class Ctrlr__BackupRestore {

    @FXML
    private TextField tf_backup_location;
    @FXML
    private Button btn_change_location;
    @FXML
    private CheckBox cb_send_to_server;
    @FXML
    private Button btn_start_backup;
    @FXML
    private Button btn_restore_online;
    @FXML
    private ProgressBar pBar;
    @FXML
    private Label msgLabel;

    /**
     * The FXML loader calls this after injecting the fields, so tf_backup_location is set by now.
     * Other code can still overwrite the text later, as the tests do when they type a folder.
     */
    @FXML
    private void initialize() {
        tf_backup_location.setText(Application.DATA_LOCATION + File.separator + "backup");
    }

    /**
     * These getters return null until the FXML loader has injected the controls.
     */
    public TextField getTf_backup_location() {
        return tf_backup_location;
    }

    public Button getBtn_change_location() {
        return btn_change_location;
    }

    public CheckBox getCb_send_to_server() {
        return cb_send_to_server;
    }

    public Button getBtn_start_backup() {
        return btn_start_backup;
    }

    public Button getBtn_restore_online() {
        return btn_restore_online;
    }

    public ProgressBar getPBar() {
        return pBar;
    }

    public Label getMsgLabel() {
        return msgLabel;
    }
}
