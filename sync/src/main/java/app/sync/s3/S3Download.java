package app.sync.s3;

import com.amazonaws.event.ProgressListener;
import com.amazonaws.event.SDKProgressPublisher;
import com.amazonaws.services.s3.transfer.Download;
import com.amazonaws.services.s3.transfer.Transfer;
import com.amazonaws.services.s3.transfer.TransferManager;

import fxapp.ui.style.Labels;

import java.io.File;

import javafx.application.Platform;
import javafx.scene.control.ProgressBar;

/**
 * Downloads the backup zip of this company and fiscal year from S3 to a local file, with progress
 * on a JavaFX bar and label.
 */
public class S3Download extends S3Clients {

    String localFile;

    public S3Download(String localFile) {
        this.localFile = localFile;
    }

    /** Blocks until the transfer ends, so it must not run on the FX thread. True when the file is complete. */
    public boolean download(ProgressBar prog, Labels lbl) {
        TransferManager s3 = getTrnsf();
        try {
            Download down = s3.download("peasx", S3FileLocation.get(), new File(localFile));
            down.addProgressListener((ProgressListener) pe -> {
                long done = down.getProgress().getBytesTransferred();
                long total = down.getProgress().getTotalBytesToTransfer();
                Platform.runLater(() -> {
                    lbl.setInfoText("Downloaded: " + mb(done) + " Mb of " + mb(total));
                    prog.setProgress(total > 0 ? (double) done / total : ProgressBar.INDETERMINATE_PROGRESS);
                });
            });
            down.waitForCompletion();
            SDKProgressPublisher.waitTillCompletion(); // so no late progress text follows the result
            return down.getState() == Transfer.TransferState.Completed;
        }
        catch (Exception ex) {
            System.out.println("Error: " + ex.toString());
            return false;
        }
        finally {
            s3.shutdownNow();
        }
    }

    private String mb(long bytes) {
        return String.format("%.2f", bytes / 1048576.0);
    }
}
