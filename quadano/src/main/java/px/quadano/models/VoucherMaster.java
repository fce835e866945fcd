/*
 * Carries one voucher head between the database queries and the tables: ids, voucher kind, party,
 * date as a long, the money totals and the item and quantity counts. Row-sum queries reuse it,
 * putting the sums of many vouchers into the same fields, with invoiceCount holding how many were
 * summed. getStrDate is the only derived value; every other member only stores or returns its
 * field.
 */
package px.quadano.models;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The head of a voucher with its totals; one row of VOUCHER_MASTER. ledgerName and month are shown in lists only.
 */
public class VoucherMaster {

    private long id;
    private String voucherNo;
    private String voucherGroup;
    private String voucherType;
    private String ioType;
    private long ledgerId;
    private String ledgerName;
    /**
     * Milliseconds since the epoch; getStrDate turns it into text, and the list queries compare it
     * with BETWEEN.
     */
    private long longdate;
    private String month;
    /**
     * Money is held as double, so totals added over many rows, as ListSum does, can carry small
     * binary rounding errors.
     */
    private double itemTotal;
    private double itemDiscount;
    private double totalAmount;
    private double discount;
    private double adjustment;
    private double otherChargeAmount;
    private double grandTotal;
    /**
     * For a row of sums these hold SUM(TOTAL_ITEM) and SUM(TOTAL_QNTY), which COALESCE turns to 0
     * when nothing matched.
     */
    private int totalItem;
    private int totalQnty;
    /**
     * Starts at 1, not 0, on a new instance.
     */
    private double conversionRate = 1;
    /**
     * The list queries keep only IS_ACTIVE = 'Y' rows, so a new instance starts in the same state
     * as the listed ones.
     */
    private String isActive = "Y";
    private int invoiceCount; // vouchers summed in a row of sums; lists only

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getVoucherGroup() {
        return voucherGroup;
    }

    public void setVoucherGroup(String voucherGroup) {
        this.voucherGroup = voucherGroup;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getIoType() {
        return ioType;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(long ledgerId) {
        this.ledgerId = ledgerId;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    public long getLongdate() {
        return longdate;
    }

    public void setLongdate(long longdate) {
        this.longdate = longdate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public double getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(double itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(double adjustment) {
        this.adjustment = adjustment;
    }

    public double getOtherChargeAmount() {
        return otherChargeAmount;
    }

    public void setOtherChargeAmount(double otherChargeAmount) {
        this.otherChargeAmount = otherChargeAmount;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public int getTotalQnty() {
        return totalQnty;
    }

    public void setTotalQnty(int totalQnty) {
        this.totalQnty = totalQnty;
    }

    public double getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public int getInvoiceCount() {
        return invoiceCount;
    }

    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    /**
     * A new SimpleDateFormat per call means no formatter is shared between threads. The JVM's
     * default time zone decides the day: a longdate of 0 gives 01-01-1970 in UTC but 31-12-1969 in
     * zones west of UTC.
     */
    public String getStrDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(longdate));
    }
}
