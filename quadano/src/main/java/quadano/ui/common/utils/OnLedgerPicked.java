/*
 * Callback that receives the ledger chosen from a picker.
 */
package quadano.ui.common.utils;

import px.accounts.v3.models.Ledgers;

public interface OnLedgerPicked {
    void loadLedger(Ledgers ledger);
}
