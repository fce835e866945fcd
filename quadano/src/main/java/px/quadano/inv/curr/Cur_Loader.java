/*
 * Reads every CURRENCY row, ordered by symbol, as Currency beans.
 */
package px.quadano.inv.curr;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.quadano.models.Currency;

public class Cur_Loader {

    public ArrayList<Currency> getAllCurrency() {
        return Rows.list(Currency.class, "SELECT * FROM CURRENCY ORDER BY SYMBOL");
    }
}
