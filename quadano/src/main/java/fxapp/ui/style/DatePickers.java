/*
 * Wraps one DatePicker and moves between its calendar day and other forms. The set methods put a
 * day in the picker: today, the first or last day of this month, or the first or last day of last
 * month. The get methods turn the picked day into epoch milliseconds or text. Each getter needs a
 * picked day; with none, getValue() gives null and the call throws NullPointerException.
 */
package fxapp.ui.style;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javafx.scene.control.DatePicker;

/**
 * Reads and sets the date of a date picker; millis are in the local time zone.
 */
public class DatePickers {

    private final DatePicker picker;

    public DatePickers(DatePicker picker) {
        this.picker = picker;
    }

    /**
     * First millisecond of the picked day.
     */
    public long getFirstMillis() {
        return millis(picker.getValue());
    }

    /**
     * Last millisecond of the picked day.
     */
    public long getLastMillis() {
        // The result is the start of the next day minus one, so picking 31 March gives the first
        // millisecond of 1 April minus 1.
        return millis(picker.getValue().plusDays(1)) - 1;
    }

    public String getStrDate() {
        return picker.getValue().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    public void setToday() {
        picker.setValue(LocalDate.now());
    }

    public void setFirstMillisOfMonth() {
        picker.setValue(LocalDate.now().withDayOfMonth(1));
    }

    public void setLastMillisOfMonth() {
        LocalDate d = LocalDate.now();
        // lengthOfMonth follows leap years, so February 2024 gives the 29th.
        picker.setValue(d.withDayOfMonth(d.lengthOfMonth()));
    }

    public void setFirstMillisOfLastMonth() {
        picker.setValue(LocalDate.now().minusMonths(1).withDayOfMonth(1));
    }

    public void setLastMillisOfLastMonth() {
        LocalDate d = LocalDate.now().minusMonths(1);
        picker.setValue(d.withDayOfMonth(d.lengthOfMonth()));
    }

    private long millis(LocalDate date) {
        // Uses atStartOfDay with the zone, not a fixed midnight, because on some time-zone change
        // days the day starts at a later local time.
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
