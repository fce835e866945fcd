/*
 * Holds one book as read by the book loaders: the BOOKS columns plus inrValue, which the loaders
 * fill from the joined currency's INR_VALUE. The stock fields are kept as read and never
 * recomputed here. In the database, closing is opening + inward - outward + adjusted, set when the
 * opening stock is updated. getInrPrice turns the stored price into rupees with inrValue.
 */
package px.quadano.models;

/**
 * A book of the shop with its price and stock; one row of BOOKS.
 */
public class Books {

    private long id;
    private String isbn;
    private String title;
    private String author;
    private String category;
    private String publisher;
    /**
     * The publisher filter of the book lists matches on this code.
     */
    private String pubCode;
    private String edition;
    private String pubYear;
    private String language;
    /**
     * A symbol matched against CURRENCY.SYMBOL to find inrValue.
     */
    private String currency;
    /**
     * The price in the book's own currency; getInrPrice converts it.
     */
    private double price;
    private int openingStock;
    private int inwardStock;
    private int outwardStock;
    private int adjustedStock;
    /**
     * Stored as read. The lists that leave out zero stock filter on this value.
     */
    private int closingStock;
    private int store;
    /**
     * Defaults to 1, so a book built without the currency join prices as rupees. The loader query
     * also gives 1 when the currency has no row.
     */
    private double inrValue = 1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPubCode() {
        return pubCode;
    }

    public void setPubCode(String pubCode) {
        this.pubCode = pubCode;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getPubYear() {
        return pubYear;
    }

    public void setPubYear(String pubYear) {
        this.pubYear = pubYear;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getOpeningStock() {
        return openingStock;
    }

    public void setOpeningStock(int openingStock) {
        this.openingStock = openingStock;
    }

    public int getInwardStock() {
        return inwardStock;
    }

    public void setInwardStock(int inwardStock) {
        this.inwardStock = inwardStock;
    }

    public int getOutwardStock() {
        return outwardStock;
    }

    public void setOutwardStock(int outwardStock) {
        this.outwardStock = outwardStock;
    }

    public int getAdjustedStock() {
        return adjustedStock;
    }

    public void setAdjustedStock(int adjustedStock) {
        this.adjustedStock = adjustedStock;
    }

    public int getClosingStock() {
        return closingStock;
    }

    public void setClosingStock(int closingStock) {
        this.closingStock = closingStock;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public double getInrValue() {
        return inrValue;
    }

    public void setInrValue(double inrValue) {
        this.inrValue = inrValue;
    }

    /**
     * The price in rupees: the price times the INR value of the book's currency.
     */
    public double getInrPrice() {
        // Price 20 with inrValue 85.5 gives 1710.0. The result is a double with no rounding.
        return price * inrValue;
    }
}
