/*
 * Reports this company's last backup to the company server as a form POST and reads the answer's
 * success value. Every failure, from the network or from the answer, ends in false.
 */
package fxapp.company.crm;

import fxapp.conf.Application;
import fxapp.http.connect.JSONParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Company records kept on the company server.
 */
public class Req__CompanySave {

    /** Tells the server that this company's backup of this fiscal year was made now; true when recorded. */
    public boolean updateLastBackup() {
        // Company and year are URL-encoded because they go into a form body. last_backup is the
        // current time in milliseconds since the epoch.
        String form = "company=" + enc(Application.COMPANY_ID) + "&fy=" + enc(Application.FISCAL_YEAR)
                + "&last_backup=" + System.currentTimeMillis();
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(Application.SERVER_URL + "/company/last_backup"))
                    .timeout(Duration.ofSeconds(30))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form)).build();
            // JSONParser gives 0 when success is missing or the body is not JSON, so only a
            // positive success counts as recorded.
            JSONParser parser = new JSONParser(HttpClient.newHttpClient()
                    .send(req, HttpResponse.BodyHandlers.ofString()).body());
            parser.parse();
            return parser.getIntSuccess() > 0;
        }
        catch (Exception ex) {
            // Any exception, including a timeout after 30 seconds, is printed and gives false.
            System.out.println("Last backup not recorded: " + ex);
            return false;
        }
    }

    private String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
