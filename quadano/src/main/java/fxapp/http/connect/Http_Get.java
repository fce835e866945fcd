package fxapp.http.connect;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * GETs a URL and returns its body; an empty string when the server cannot be reached.
 */
public class Http_Get {

    String url;

    public Http_Get setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getJSON() {
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofMinutes(2)).build();
            return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
        }
        catch (Exception ex) {
            System.out.println("GET " + url + " failed: " + ex);
            return "";
        }
    }
}
