/*
 * Drives the backup and restore screen end to end. The tests check the uploaded object in the
 * bucket, the copy and record on the company server, a restore after a deletion, a backup into an
 * unusable folder and a backup with the server unreachable. start opens a fresh screen and sets
 * the shared msg label, and each test then waits on that label for its final message.
 */
package app.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.db2.query.DbUpdater;
import app.db2.query.Rows;
import app.sync.s3.S3Clients;
import app.sync.s3.S3FileLocation;
import app.sync.ui.BackupRestore;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import fxapp.conf.Application;
import fxapp.http.connect.HttpCheck;
import fxapp.ui.screen.Screen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;

import quadano.testutil.FxTestBase;

/**
 * Backup and restore through the screen, against the stand-ins in stubs/ (s3rver on 4568, the company
 * server on 8090 keeping its files in stubs/data/server), which .ci/run or the README starts.
 */
class BackupRestoreTest extends FxTestBase {

    /**
     * Set by start, so it is only valid after start or backup has run in the current test.
     */
    Label msg;

    @Test
    void backupIsZippedUploadedRecordedAndCopied() throws Exception {
        // Fails early with a hint when the local services are not reachable, before any data is
        // written.
        standIns();
        // Taken before the backup, so the server's recorded last_backup time in milliseconds must
        // be at least this value.
        long start = System.currentTimeMillis();
        addBook("B-1");
        File zip = backup("Backup complete");
        assertTrue(new S3Clients().getTrnsf().getAmazonS3Client().doesObjectExist("peasx", S3FileLocation.get()));
        File server = new File("stubs/data/server/" + Application.COMPANY_ID);
        // The server copy may land after the message appears, so the test polls until it matches
        // the local zip byte for byte.
        waitFor(() -> same(zip, new File(server, Application.FISCAL_YEAR + ".zip")));
        JsonNode record = new ObjectMapper().readTree(new File(server, "last_backup.json"));
        assertTrue(record.path("last_backup").asLong() >= start);
    }

    @Test
    void restoreBringsBackADeletedBook() throws Exception {
        standIns();
        addBook("B-2");
        backup("Backup complete");
        new DbUpdater().execute("DELETE FROM BOOKS WHERE ISBN = ?", "B-2");
        assertEquals(0, books("B-2"));
        // a file the backup does not hold leaves the data folder
        File stray = new File(Application.DATA_LOCATION + "/" + Application.FISCAL_YEAR + "/stray.dat");
        Files.writeString(stray.toPath(), "stray");
        fx(() -> ((Button) lookup(top(), "#btn_restore_online")).fire());
        waitFor(() -> msg.getText().equals("Data restored successfully"));
        assertEquals(1, books("B-2"));
        // The restore replaces the folder's contents, so a file absent from the backup is removed.
        assertFalse(stray.exists());
    }

    @Test
    void aFailedDatabaseBackupEndsTheBackup() throws Exception {
        // A regular file is passed as the backup folder, so nothing can be written beneath it and
        // the screen must report "Backup failed". This test needs no server.
        File notAFolder = dataDir.resolve("file").toFile();
        Files.writeString(notAFolder.toPath(), "a file");
        start(notAFolder.toString(), "Backup failed");
    }

    @Test
    void withTheServerDownTheZipStaysOnDisk() {
        String url = Application.SERVER_URL;
        // An unreachable server address forces the offline path. The finally block puts the real
        // address back for the later tests.
        Application.SERVER_URL = "http://localhost:9";
        try {
            File zip = backup("Offline backup complete...");
            // After the UI settles the message must still read the offline text and not be
            // replaced by a later one.
            settle();
            assertEquals("Offline backup complete...", msg.getText());
            assertTrue(zip.isFile());
        }
        finally {
            Application.SERVER_URL = url;
        }
    }

    private void standIns() {
        assertTrue(new HttpCheck().hasInternet(), "start the stand-ins in stubs/ first (README)");
    }

    /** Starts a backup from the screen into a chosen folder and waits for the message; returns the zip. */
    private File backup(String done) {
        String dir = dataDir.resolve("chosen").toString();
        start(dir, done);
        // Same layout as BackupLocations.getBackupZipName: the chosen folder, then COMPANY_ID,
        // then FISCAL_YEAR.zip.
        File zip = new File(dir + "/" + Application.COMPANY_ID + "/" + Application.FISCAL_YEAR + ".zip");
        // File.length gives 0 for a missing file, so this check also fails when no zip was
        // written.
        assertTrue(zip.length() > 0);
        return zip;
    }

    private void start(String dir, String done) {
        fx(() -> Screen.open(new BackupRestore()));
        msg = lookup(top(), "#msgLabel");
        type(lookup(top(), "#tf_backup_location"), dir);
        fx(() -> ((Button) lookup(top(), "#btn_start_backup")).fire());
        waitFor(() -> msg.getText().equals(done));
    }

    private boolean same(File a, File b) {
        try {
            // mismatch returns -1 only when both files have identical bytes.
            return Files.mismatch(a.toPath(), b.toPath()) == -1;
        }
        catch (IOException ex) {
            // An error, such as the server copy not existing yet, counts as different, so waitFor
            // keeps polling.
            return false;
        }
    }

    private void addBook(String isbn) {
        // Uses the fixed ID 1, so each test adds at most one book this way.
        new DbUpdater().execute("INSERT INTO BOOKS (ID, ISBN, TITLE) VALUES (?, ?, ?)", 1L, isbn, "A book");
    }

    private int books(String isbn) {
        return (int) Rows.number("SELECT COUNT(*) FROM BOOKS WHERE ISBN = ?", isbn);
    }
}
