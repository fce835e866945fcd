/*
 * Runs database backup and restore on background threads and reports each step to one label and
 * progress bar through numbered status codes. A backup copies the database into a folder under the
 * chosen location and company id, zips its fiscal-year subfolder and, when the server box is
 * ticked and internet is present, uploads a zip to S3 and asks the server to copy it on. A restore
 * downloads a zip from S3, stops the database server, replaces the fiscal-year data folder with
 * the zip's contents and boots the database again. Both setupUI overloads must run before
 * runBackup or runRestore, since the tasks use what they store.
 */
package app.sync.ui;

import app.db2.conn.DbServer;
import app.db2.conn.Kanexon;
import app.db2.schema.DbTables;
import app.sync.s3.S3Download;
import app.sync.s3.S3Upload;

import fxapp.company.crm.Req__CompanySave;
import fxapp.conf.Application;
import fxapp.http.connect.HttpCheck;
import fxapp.http.connect.Http_Get;
import fxapp.http.connect.JSONParser;
import fxapp.http.urls.CommonUrls;
import fxapp.ui.style.Labels;

import java.io.File;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.io.FileUtils;

public class Utils__BackupRestore {

	public void setupUI(Button btnBackup, Button btnBrowse, ProgressBar progress) {
		this.btnBackup = btnBackup;
		this.btnBrowse = btnBrowse;
		this.progress = progress;
	}

	public void setupUI(Label lMessage, TextField tf_location, CheckBox chkServer) {

		this.lMessage = lMessage;
		this.tf_location = tf_location;
		this.chkServer = chkServer;
		// Every status message goes through this wrapper, so runBackup and runRestore need this
		// overload called first.
		lbl = new Labels().setLabel(lMessage);
	}

	// -----------------------------------------------------------------------------------
	public void runBackup(String backupDir) {
		// With location /home/u/bk and company id 7, the database is copied into /home/u/bk/7.
		this.backupDir = backupDir + File.separator + Application.COMPANY_ID;
		// Both buttons stay disabled until done() re-enables them, so a second backup cannot start
		// alongside this one.
		btnBackup.setDisable(true);
		btnBrowse.setDisable(true);

		Task task = new Task<Integer>() {

			@Override
			protected Integer call() throws Exception {
				// These steps depend on each other in order: the zip is built from the folder the
				// database backup writes, and the upload sends that zip. A failed step ends the task.
				progDisplay(0);
				if (backUp() == false) {
					progDisplay(102);
					return 0;
				}
				progDisplay(1);
				createZip();
				if (localBackupDone == false) {
					progDisplay(102);
					return 0;
				}
				progDisplay(2);

				// Without internet or server box the task stops here, and the local zip stays on disk.
				if (chkServer.isSelected() == false || new HttpCheck().hasInternet() == false) {
					return 0;
				}
					progDisplay(3);
					runS3Backup();
				
				return 0;
			}

			// done() runs once the task ends in any way, including by an exception, so the buttons
			// are always re-enabled.
			@Override
			protected void done() {
				// Another backup can be started once this one has ended.
				Platform.runLater(() -> {
					btnBackup.setDisable(false);
					btnBrowse.setDisable(false);
				});
			}
		};

		// call() runs on this plain thread, which is why every UI change in the steps goes through
		// Platform.runLater.
		new Thread(task).start();

	}

	// --------------------------------------------------------------------------------------------
	private boolean backUp() {

		Connection conn = null;
		CallableStatement cs = null;
		boolean ok = false;

		// Derby's backup procedure copies the running database into the given directory; createZip
		// expects that copy under a subfolder named by the fiscal year.
		String query = "CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)";

		try {

			conn = new Kanexon().db();
			cs = conn.prepareCall(query);
			cs.setString(1, backupDir);
			cs.execute();
			// ok is set only after execute returns, so any SQL error leaves it false.
			ok = true;

		}
		catch (SQLException ex) {
			System.out.println("Error in backup.: " + ex.toString());
		}
		finally {
			try {
				if (cs != null) {
					cs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (SQLException e) {
			}
		}
		return ok;
	}

	// --------------------------------------------
	private void createZip() {

		String src = backupDir + File.separator + Application.FISCAL_YEAR;

		// The zip sits beside the folder it is built from, as <fiscal year>.zip under backupDir.
		upload = backupDir + File.separator + Application.FISCAL_YEAR + ".zip";
		// Reset first so a failed zip is never mistaken for the success of an earlier run.
		localBackupDone = false;
		File existingZip = new File(upload);
		// An old zip is removed so addFolder builds a new archive instead of adding entries to the
		// old one.
		if (existingZip.exists()) {
			existingZip.delete();
		}
		try {
			ZipFile zipFile = new ZipFile(upload);
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			// The fiscal-year folder itself becomes the top entry of the zip, which copyFile
			// relies on when it reads that folder after extracting.
			zipFile.addFolder(src, parameters);
			System.out.println("Zip Created");
			localBackupDone = true;

		}
		catch (ZipException ex) {
			System.out.println(ex);
		}
	}

	// -------------------------------------
	private void runS3Backup() {

		progDisplay(3);
		if (localBackupDone && chkServer.isSelected()) {

			// The file sent is named by BackupLocations from the location field, not taken from
			// the upload field.
			S3Upload s3Upload = new S3Upload(BackupLocations.getBackupZipName(tf_location));
			boolean done = s3Upload.upload(progress, lbl);
			// On success the steps run in order: show the result, hide the bar, record the backup
			// date, then ask the server to copy the data.
			if (done) {
				progDisplay(100);
				Platform.runLater(() -> progress.setVisible(false));
				new Req__CompanySave().updateLastBackup();
				copytoEc2();
			}
			else {
				progDisplay(101);
			}
		}
	}

	public void copytoEc2() {
		// call server to copy data from s3 to ec2 and restore data

		Http_Get get = new Http_Get().setUrl(CommonUrls.RESTORE_S3_TO_EC2);
		String json = get.getJSON();
		JSONParser parser = new JSONParser(json);

		parser.parse();

		// A success value above zero counts as copied; the outcome is only printed and does not
		// change the screen.
		if (parser.getIntSuccess() > 0) {
			System.out.println("Data copied to ec2");
		}
		else {
			System.out.println("Data not copied to ec2");
		}
	}

	// --------------------------------------------------------------------------------------------
	public void runRestore() {

		Task task = new Task<Integer>() {

			@Override
			protected Integer call() throws Exception {
				progDisplay(201);
				// The restore folder is created before the download so the zip has somewhere to be
				// written.
				File dir = new File(BackupLocations.getRestoreDir());
				if (dir.exists() == false) {
					dir.mkdirs();
				}
				progDisplay(202);
				S3Download downLoad = new S3Download(BackupLocations.getRestoreZipName());
				// Blocks this worker thread until the download ends; the extract and copy run only
				// after a successful download.
				boolean downloaded = downLoad.download(progress, lbl);

				if (downloaded) {

					boolean extracted = copyFile();
					if (extracted) {
						resetConnection();
					}
					else {
						progDisplay(207);
					}
				}
				else {
					progDisplay(207);
				}
				return 0;
			}
		};
		new Thread(task).start();

	}

	// -----------------------

	private boolean copyFile() {

		// The database server is stopped before its files are replaced, so it holds none of them
		// open during the copy.
		new Kanexon().shutDownServer();
		progDisplay(203);
		boolean ok = false;
		try {

			ZipFile zipFile = new ZipFile(BackupLocations.getRestoreZipName());
			zipFile.extractAll(BackupLocations.getRestoreDir());

			// This folder exists because the backup zip holds the fiscal-year folder as its top
			// entry.
			String src = BackupLocations.getRestoreDir() + "/" + Application.FISCAL_YEAR;

			String dest = Application.DATA_LOCATION + "/" + Application.FISCAL_YEAR;

			progDisplay(204);

			// The live data folder is emptied first, so no file absent from the backup (such as a
			// newer log file) is left beside the backup's files.
			FileUtils.deleteDirectory(new File(dest));
			FileUtils.copyDirectory(new File(src), new File(dest));
			ok = true;

		}
		catch (ZipException | IOException e) {
			// On failure, status 207 is shown and the database is connected again.
			progDisplay(207);
			System.out.println("Error while unzipping the file" + e.toString());
			// the database is booted again on the files it has
			DbServer.connect();
		}

		return ok;
	}

	// ----------------------
	private void resetConnection() {
		// Boots the database on the restored files; a non-empty table list is taken as proof that
		// the restore worked.
		DbServer.connect();

		List<String> tbls = new DbTables().getTableList();

		if (tbls.isEmpty() == false) {
			progDisplay(206);
		}
		else {
			progDisplay(207);
		}
	}

	// -------------------------------------------------------------------------------
	private void progDisplay(int status) {
		// Codes 0 to 3 are backup steps, 100 to 102 are backup results, and 201 to 207 are
		// restore steps. setProgress(-1) shows an indeterminate bar.
		switch (status) {

			case 0:
				Platform.runLater(() -> {
					lbl.setInfoText("Starting backup..");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
				});
				break;

			case 1:
				Platform.runLater(() -> {
					lbl.setInfoText("Creating zip..");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
				});
				break;

			case 2:
				Platform.runLater(() -> {
					lbl.setInfoText("Offline backup complete...");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
					// The bar is hidden here because local work is over; status 3 shows it again
					// if an upload follows.
					progress.setVisible(false);
				});
				break;

			case 3:
				Platform.runLater(() -> {
					progress.setVisible(true);
					lbl.setInfoText("Sending data to server...");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
				});
				break;

			case 100:
				Platform.runLater(() -> {
					lbl.setInfoText("Backup complete");
					// ProgressBar treats any value above 1 as a full bar, so 100 shows the bar
					// full.
					progress.setProgress(100);
					progress.setVisible(false);
				});
				break;
			case 101:
				Platform.runLater(() -> {
					lbl.setErrorText("Server backup faild.");
					progress.setProgress(100);
					progress.setVisible(true);
				});
				break;
			case 102:
				Platform.runLater(() -> {
					lbl.setErrorText("Backup failed");
					progress.setProgress(1);
					progress.setVisible(false);
				});
				break;
			case 201:
				Platform.runLater(() -> {
					lbl.setInfoText("Data restore started...");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
					progress.setVisible(true);
				});break;
			case 202:
				Platform.runLater(() -> {
					lbl.setInfoText("Closing the existing connection");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
					progress.setVisible(true);
				});break;
			case 203:
				Platform.runLater(() -> {
					lbl.setInfoText("Please wait while restoring data");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
					progress.setVisible(true);
				});break;
			case 204:
				Platform.runLater(() -> {
					lbl.setInfoText("Coping data");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
					progress.setVisible(true);
				});break;
			case 205:
				Platform.runLater(() -> {
					lbl.setInfoText("Restarting server");
					progress.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
					progress.setVisible(true);
				});break;
			case 206:
				Platform.runLater(() -> {
					lbl.setInfoText("Data restored successfully");
					progress.setProgress(1);
					progress.setVisible(false);
				});break;
				
			case 207:
				Platform.runLater(() -> {
					lbl.setErrorText("Failed to restore data");
					progress.setProgress(1);
					progress.setVisible(false);
				});break;
				

			default:
				break;
		}
	}

	// -----------------------
	boolean localBackupDone = false;
	Button btnBackup;
	Button btnBrowse;
	ProgressBar progress;
	Label lMessage;
	TextField tf_location;
	CheckBox chkServer;
	/**
	 * Path of the zip built by the last createZip call.
	 */
	String upload = "";
	Labels lbl;
	/**
	 * Set by each runBackup to the chosen location plus the company id.
	 */
	String backupDir;

}
