/*
 * Holds one voucher line. vch_id links it to its voucher and item_id links it to the item, and it
 * carries the price, quantity, discount, tax and amount as stored, with no math between them. A
 * second group of fields serves a stock statement. These fields have getters but no setters here,
 * and from them the bean works out closing stock and the opening and closing values at the line's
 * price.
 */
package px.quadano.models;

/**
 * One line of a voucher; one row of INV_VOUCHER.
 */
public class InvVoucher {

    private long id;
    /**
     * Links this line to its voucher, so one voucher can have many lines.
     */
    private long vch_id;
    private long item_id;
    private String code;
    private String name;
    private String author;
    private String pub_code;
    /**
     * The price before conversion. price holds the converted figure.
     */
    private double org_price;
    private String currency;
    /**
     * Defaults to 1, a neutral rate for a line that never sets one.
     */
    private double conversion_rate = 1;
    private double price;
    private int qnty;
    private String unit;
    private double discount;
    private double discount_amount;
    private double tax;
    private double amount;
    /**
     * Defaults to "Y", so a new line starts active.
     */
    private String is_active = "Y";
    private String io_type;
    private String voucher_type;
    private long longdate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVch_id() {
        return vch_id;
    }

    public void setVch_id(long vch_id) {
        this.vch_id = vch_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPub_code() {
        return pub_code;
    }

    public void setPub_code(String pub_code) {
        this.pub_code = pub_code;
    }

    public double getOrg_price() {
        return org_price;
    }

    public void setOrg_price(double org_price) {
        this.org_price = org_price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getConversion_rate() {
        return conversion_rate;
    }

    public void setConversion_rate(double conversion_rate) {
        this.conversion_rate = conversion_rate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQnty() {
        return qnty;
    }

    public void setQnty(int qnty) {
        this.qnty = qnty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIo_type() {
        return io_type;
    }

    public void setIo_type(String io_type) {
        this.io_type = io_type;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public long getLongdate() {
        return longdate;
    }

    public void setLongdate(long longdate) {
        this.longdate = longdate;
    }

    // Stock statement of an item (SaleItemSummery): not columns; price holds the INR price.
    private int opening;
    /**
     * These have no setters here, so inside this class they are only read.
     */
    private int inward;
    private int outward;

    public int getOpening() {
        return opening;
    }

    public int getInward() {
        return inward;
    }

    public int getOutward() {
        return outward;
    }

    public int getClosing() {
        // Closing = opening + inward - outward, with no adjusted term as in the book stock. For
        // example, 10 + 5 - 3 = 12.
        return opening + inward - outward;
    }

    public double getOpening_value() {
        // Opening 10 at price 250.0 gives 2500.0.
        return opening * price;
    }

    public double getClosing_value() {
        // Uses the closing stock worked out above. With 12 at 250.0 it gives 3000.0.
        return getClosing() * price;
    }
}
