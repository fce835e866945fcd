package app.sync.s3;

import fxapp.conf.Application;

/**
 * Object key of the backup zip of this company and fiscal year, e.g. "1/FY2026.zip".
 */
public class S3FileLocation {

    public static String get() {
        return Application.COMPANY_ID + "/" + Application.FISCAL_YEAR + ".zip";
    }
}
