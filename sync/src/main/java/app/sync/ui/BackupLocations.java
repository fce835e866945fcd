package app.sync.ui;

import fxapp.conf.Application;

import java.io.File;

import javafx.scene.control.TextField;

/**
 * Where backup and restore keep their zips.
 */
public class BackupLocations {

    /** The zip Utils__BackupRestore.createZip writes: "<chosen dir>/<COMPANY_ID>/<FISCAL_YEAR>.zip". */
    public static String getBackupZipName(TextField tf_location) {
        return tf_location.getText() + File.separator + Application.COMPANY_ID + File.separator
                + Application.FISCAL_YEAR + ".zip";
    }

    /** Folder beside the databases into which the downloaded zip goes and is extracted. */
    public static String getRestoreDir() {
        return Application.DATA_LOCATION + File.separator + "restore";
    }

    public static String getRestoreZipName() {
        return getRestoreDir() + File.separator + Application.FISCAL_YEAR + ".zip";
    }
}
