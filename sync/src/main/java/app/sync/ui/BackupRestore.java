/*
 * Builds the backup-and-restore screen from an FXML layout, takes its controls from the FXML
 * controller, and hands them to Utils__BackupRestore, which does the backup and restore work. The
 * constructor runs init before setAction because the button handlers use the controls and helper
 * that init fills in.
 */
package app.sync.ui;

import app.sync.ctrlr.Ctrlr__BackupRestore;

import fxapp.ui.screen.InternalScreen;

import java.io.File;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.stage.DirectoryChooser;

public class BackupRestore extends InternalScreen {

	public BackupRestore() {
		super("/app/sync/ctrlr/backup_restore.fxml", true);
		init();
		setAction();
	}

	private void init() {

		// The controller exists only after the superclass has loaded the FXML, so this runs after
		// super.
		ctrlr = getLoader().getController();
		btn_change_location = ctrlr.getBtn_change_location();
		btn_restore_online = ctrlr.getBtn_restore_online();
		btn_start_backup = ctrlr.getBtn_start_backup();
		tf_backup_location = ctrlr.getTf_backup_location();
		cb_send_to_server = ctrlr.getCb_send_to_server();
		progress = ctrlr.getPBar();
		lMessage = ctrlr.getMsgLabel();
		util = new Utils__BackupRestore();
		util.setupUI(btn_start_backup, btn_change_location, progress);
		// Both setupUI overloads are needed before any button works: the second one also builds
		// the Labels wrapper that every status message goes through.
		util.setupUI(lMessage, tf_backup_location, cb_send_to_server);
	}

	private void setAction() {

		// The location is read when the button is clicked, so a folder picked through processFile
		// just before is used.
		btn_start_backup.setOnAction(e -> util.runBackup(tf_backup_location.getText()));

		btn_change_location.setOnAction(e -> processFile());

		btn_restore_online.setOnAction(e -> util.runRestore());

	}

	// --------------------------------------------------------------------
	private void processFile() {

		DirectoryChooser directoryChooser = new DirectoryChooser();

		directoryChooser.setTitle("Open File");

		// showDialog is modal and returns null when the user cancels.
		File selectedFile = directoryChooser.showDialog(this.getScene().getWindow());

		if (selectedFile == null) {
			return; // No file selected
		}

		String path = selectedFile.getAbsolutePath();

		System.out.println(path);

		// The chosen path is written into the text field through runLater, on the JavaFX thread.
		Platform.runLater(() -> tf_backup_location.setText(path));
	}

	// --------------------------------------------------------------------

	Button btn_restore_online;
	Button btn_start_backup;
	Button btn_change_location;
	CheckBox cb_send_to_server;
	TextField tf_backup_location;
	TextField tf_fy;
	ProgressBar progress;
	Label lMessage;

	Ctrlr__BackupRestore ctrlr;
	Utils__BackupRestore util;

}
