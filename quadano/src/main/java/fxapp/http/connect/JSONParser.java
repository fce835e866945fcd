package fxapp.http.connect;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the "success" integer of a server answer such as {"success":1}; 0 when it is missing or the
 * text is not JSON.
 */
public class JSONParser {

    String json;
    int success;

    public JSONParser(String json) {
        this.json = json;
    }

    public void parse() {
        try {
            success = new ObjectMapper().readTree(json).path("success").asInt(0);
        }
        catch (Exception ex) {
            success = 0;
        }
    }

    public int getIntSuccess() {
        return success;
    }
}
