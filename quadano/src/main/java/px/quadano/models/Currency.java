package px.quadano.models;

/**
 * A currency symbol and its value in rupees; one row of CURRENCY.
 */
public class Currency {

    private long id;
    private String symbol;
    private double inr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getInr() {
        return inr;
    }

    public void setInr(double inr) {
        this.inr = inr;
    }
}
