/*
 * Holds one ledger as fields with getters and setters only. id is 0 until it is set, so a Ledgers
 * with id 0 stands for a missing ledger.
 */
package px.accounts.v3.models;

/**
 * A party account; one row of LEDGERS.
 */
public class Ledgers {

    private long id;
    private String ledgerName;
    private String address;
    private String phoneNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
