package fxapp.conf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.Properties;

/**
 * Settings of the program, read from quadano.properties in the working folder. A system property of
 * the same key overrides the file, and each setting has a plain default.
 */
public class Application {

    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = new FileInputStream("quadano.properties")) {
            SETTINGS.load(in);
        } catch (IOException ex) {
            // no settings file: the defaults below apply
        }
    }

    public static String COMPANY_ID = setting("company.id", "1");
    // the financial year runs April to March, e.g. FY2026 is April 2026 to March 2027
    public static String FISCAL_YEAR = setting("fiscal.year", "FY" + LocalDate.now().minusMonths(3).getYear());
    public static String DATA_LOCATION = setting("data.location", System.getProperty("user.home") + "/quadano-data");
    public static String USER_ROLE = setting("user.role", "ADMIN");
    public static String SERVER_URL = setting("server.url", "http://localhost:8090");
    public static String S3_ENDPOINT = setting("s3.endpoint", "http://localhost:4568");
    public static String S3_REGION = setting("s3.region", "us-east-1");
    public static String S3_ACCESS_KEY = setting("s3.access.key", "S3RVER");
    public static String S3_SECRET_KEY = setting("s3.secret.key", "S3RVER");

    private static String setting(String key, String def) {
        return System.getProperty(key, SETTINGS.getProperty(key, def));
    }
}
