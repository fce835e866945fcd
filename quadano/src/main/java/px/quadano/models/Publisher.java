/*
 * Holds one publisher row as a plain bean: a numeric id with a code and a name, each read and
 * written only through its getter and setter.
 */
package px.quadano.models;

/**
 * A publisher; one row of PUBLISHER.
 */
public class Publisher {

    private long id;
    private String pubCode;
    private String pubName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPubCode() {
        return pubCode;
    }

    public void setPubCode(String pubCode) {
        this.pubCode = pubCode;
    }

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }
}
