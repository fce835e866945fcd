package px.accounts.v3.db.ledger;

import app.db2.query.Rows;

import java.util.ArrayList;

import px.accounts.v3.models.Ledgers;

/**
 * Ledgers for the voucher screens and lists.
 */
public class LedgerList__POS {

    /**
     * Ledgers whose name holds the text, ignoring case, by name.
     */
    public ArrayList<Ledgers> search(String text) {
        return Rows.list(Ledgers.class,
                "SELECT * FROM LEDGERS WHERE UPPER(LEDGER_NAME) LIKE ? ORDER BY LEDGER_NAME",
                "%" + text.toUpperCase() + "%");
    }

    /**
     * The ledger with this id, or an empty one (id 0).
     */
    public Ledgers getById(long id) {
        return Rows.one(Ledgers.class, "SELECT * FROM LEDGERS WHERE ID = ?", id);
    }
}
