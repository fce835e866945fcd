/*
 * Checks whether the company server is reachable by sending a GET to SERVER_URL/ping. Only status
 * 200 counts as reachable, and any other status, timeout or error gives false.
 */
package fxapp.http.connect;

import fxapp.conf.Application;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * Tells whether the company server (SERVER_URL) can be reached.
 */
public class HttpCheck {

    public boolean hasInternet() {
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(Application.SERVER_URL + "/ping"))
                    .timeout(Duration.ofSeconds(5)).build();
            // Connection and response are each limited to 5 seconds, so an unreachable server
            // gives false instead of blocking for long.
            HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
            // The body is discarded, since only the status code is used.
            return client.send(req, HttpResponse.BodyHandlers.discarding()).statusCode() == 200;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
