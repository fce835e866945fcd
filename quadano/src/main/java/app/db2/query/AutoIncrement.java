package app.db2.query;

/**
 * New ids from one database sequence, unique across all tables.
 */
public class AutoIncrement {

    public static AutoIncrement get() {
        return new AutoIncrement();
    }

    public long getId() {
        return (long) Rows.number("VALUES NEXT VALUE FOR ID_SEQ");
    }
}
