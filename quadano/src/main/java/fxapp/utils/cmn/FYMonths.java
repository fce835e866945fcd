package fxapp.utils.cmn;

import fxapp.conf.Application;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The twelve months, April to March, of the financial year Application.FISCAL_YEAR (FY2026 is
 * April 2026 to March 2027).
 */
public class FYMonths {

    public List<FYDates> getMonths() {
        int year = Integer.parseInt(Application.FISCAL_YEAR.replaceAll("\\D", ""));
        List<FYDates> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(new FYDates(LocalDate.of(year, 4, 1).plusMonths(i)));
        }
        return months;
    }

    /**
     * One month: first and last millisecond (local time) and its name, e.g. "APR-2026".
     */
    public static class FYDates {

        private final long datFrom;
        private final long datTo;
        private final String strMonth;

        FYDates(LocalDate first) {
            ZoneId zone = ZoneId.systemDefault();
            datFrom = first.atStartOfDay(zone).toInstant().toEpochMilli();
            datTo = first.plusMonths(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1;
            strMonth = first.format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH)).toUpperCase();
        }

        public long getDatFrom() {
            return datFrom;
        }

        public long getDatTo() {
            return datTo;
        }

        public String getStrMonth() {
            return strMonth;
        }
    }
}
