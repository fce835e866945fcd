/*
 * Callbacks a POS screen implements to hear of item add, edit and delete by row, ledger and date
 * changes, master updates and refresh requests.
 */
package quadano.ui.pos.utils;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;

public interface PosObserver {
	public void onItemAdd(InvVoucher vch);
	public void onItemEdit(int row, InvVoucher vch);
	public void onItemDelete(int row);
	public void onLedgerChange(Ledgers ledger);
	public void onDateChange(long date);
	public void onMasterUpdate(VoucherMaster master);
	public void updateUI();
	public void itemAlreadyAdded(int row);
}
