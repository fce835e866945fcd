/*
 * Uploads one local file to S3 through a TransferManager and mirrors its progress in a JavaFX
 * progress bar and label. upload first resets the size fields, then starts the transfer and
 * registers a listener that adds each event's bytes to the shared BigDecimal fields and hands the
 * text and fraction to the JavaFX thread. The calling thread then blocks until the transfer ends
 * and returns true only when the result carries a non-empty ETag. Because it blocks, calling
 * upload on the JavaFX thread would freeze the screen until the upload finishes.
 */
package app.sync.s3;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.event.SDKProgressPublisher;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;
import com.amazonaws.services.s3.transfer.model.UploadResult;

import fxapp.ui.style.Labels;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javafx.application.Platform;
import javafx.scene.control.ProgressBar;

public class S3Upload extends S3Clients {

	/**
	 * Path of the file sent by upload, fixed at construction.
	 */
	String localFile;

	public S3Upload(String localFile) {
		this.localFile = localFile;
	}

	public boolean upload(ProgressBar prog, Labels lbl) {
		long start = System.currentTimeMillis();
		boolean success = false;
		TransferManager s3 = getTrnsf();
		File file = new File(localFile);
		// The counters are reset here so a reused instance starts each upload from zero.
		fileSize = new BigDecimal(file.length());
		transferd = BigDecimal.ZERO;
		// One megabyte as 1024 × 1024 = 1,048,576 bytes, so a 5,242,880-byte file gives fileSizeMB
		// 5.00.
		ONE_MB = new BigDecimal("1024").multiply(new BigDecimal("1024"));
		fileSizeMB = fileSize.divide(ONE_MB, 2, RoundingMode.HALF_EVEN);
		try {
			// The object key comes from S3FileLocation.get(), so the upload lands wherever that
			// call points at this moment.
			PutObjectRequest req = new PutObjectRequest("peasx", S3FileLocation.get(), file);
			Upload up = s3.upload(req);
			up.addProgressListener(new ProgressListener() {

				@Override
				public void progressChanged(ProgressEvent pe) {

					// getBytesTransferred is the count for this one event, so the running total is
					// kept by adding each event to transferd.
					transferd = transferd.add(new BigDecimal(pe.getBytesTransferred()));
					transferdMB = transferd.divide(ONE_MB, 2, RoundingMode.HALF_EVEN);
					// The ratio is a fraction from 0 to 1, as ProgressBar expects: 2,621,440 of
					// 5,242,880 bytes gives 0.5.
					transfPrcnt = transferd.divide(fileSize, 10, RoundingMode.HALF_EVEN);
					transfPrcnt = transfPrcnt.multiply(new BigDecimal("100")).divide(new BigDecimal("100"), 10,
							RoundingMode.HALF_EVEN);

					// Progress events come from the SDK's threads, while JavaFX controls may only
					// be changed on the JavaFX thread.
					Platform.runLater(() -> {

						lbl.setInfoText("Uploaded: " + transferdMB + " Mb of " + fileSizeMB);
						prog.setProgress(transfPrcnt.doubleValue());
					});

				}
			});

			// Blocks this thread until the transfer succeeds, fails or is cancelled; a failure is
			// thrown and ends in the catch below.
			up.waitForCompletion();
			UploadResult res = up.waitForUploadResult();
			SDKProgressPublisher.waitTillCompletion(); // so no late progress text follows the result
			s3.shutdownNow();
			// An empty ETag is counted as failure even though no exception was thrown.
			success = (res.getETag().isEmpty() == false);
			long end = System.currentTimeMillis();
			System.out.println(res.getETag());
			System.out.println("File uploaded successfully in " + (end - start) + " milliseconds");
		}
		catch (Exception ex) {
			// Any error, including interruption while waiting, leaves success false.
			System.out.println("Error: " + ex.toString());
		}

		return success;
	}

	private byte[] getObject() {

		FileInputStream fileInputStream = null;
		byte[] bytesArray = null;

		try {

			File file = new File(localFile);
			long fileSize = file.length();
			System.out.println("File size: " + file.length());

			bytesArray = new byte[(int) fileSize];

			fileInputStream = new FileInputStream(file);
			fileInputStream.read(bytesArray); // read file into bytes[]

		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bytesArray;

	}

	/**
	 * These are fields rather than locals because the anonymous listener reassigns them, which it
	 * cannot do with local variables of upload.
	 */
	BigDecimal fileSize = BigDecimal.ZERO;
	BigDecimal transferd = BigDecimal.ZERO;
	BigDecimal ONE_MB = BigDecimal.ZERO;
	BigDecimal fileSizeMB = BigDecimal.ZERO;
	BigDecimal transferdMB = BigDecimal.ZERO;
	BigDecimal transfPrcnt = BigDecimal.ZERO;
}
