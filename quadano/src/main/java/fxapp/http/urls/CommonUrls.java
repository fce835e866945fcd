package fxapp.http.urls;

import fxapp.conf.Application;

/**
 * Addresses on the company server (SERVER_URL).
 */
public class CommonUrls {

    /** Asks the server to copy this company's backup of this fiscal year out of S3. */
    public static String RESTORE_S3_TO_EC2 = Application.SERVER_URL + "/company/restore_s3_to_ec2?company="
            + Application.COMPANY_ID + "&fy=" + Application.FISCAL_YEAR;
}
