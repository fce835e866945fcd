package px.quadano.inv.curr;

import app.db2.query.AutoIncrement;
import app.db2.query.DbObjects;
import app.db2.query.DbUpdater;

import px.quadano.models.Currency;

/**
 * Saves a currency's value in rupees; a symbol that exists is updated, a new one inserted.
 */
public class Cur_Save {

    public boolean save(String symbol, double inr) {
        Currency cur = (Currency) new DbObjects(Currency.class).bindParam("SYMBOL", symbol).getModel();
        cur.setSymbol(symbol);
        cur.setInr(inr);
        if (cur.getId() > 0) {
            return new DbUpdater().update(cur) > 0;
        }
        cur.setId(AutoIncrement.get().getId());
        return new DbUpdater().insert(cur) > 0;
    }
}
