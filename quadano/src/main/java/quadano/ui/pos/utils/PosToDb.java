/*
 * Writes voucher line changes to the database; only when a row was affected does it save the
 * master through PosComponent and then adjust stock with PosStocks.
 */
package quadano.ui.pos.utils;

import app.db2.query.DbUpdater;

import px.quadano.models.InvVoucher;

public class PosToDb {
	
	private PosComponent pos;
	
	public PosToDb(PosComponent pos) {
			this.pos = pos;
	}

		public void saveItem(InvVoucher vch) {
			int row = new DbUpdater().insert(vch);
			if(row > 0) {
				pos.saveMaster();
				new PosStocks(vch).updateOnAdd();
			}
		}
		
		public void updateItem(InvVoucher vch) {
		}
		
		/**
		 * oldVch is the line as it was before the edit, and it is handed to the stock update.
		 */
		public void updateItem(InvVoucher vch, InvVoucher oldVch) {
			System.out.println("old vch qnty: " + oldVch.getQnty());
			int row = new DbUpdater().update(vch);
			if(row > 0) {
				pos.saveMaster();
				new PosStocks(vch).updateOnUpdate(oldVch);
			}
		}
		
		public void deleteItem(InvVoucher vch) {
			// A delete here is a soft delete: the line is marked inactive and updated, not
			// removed.
			vch.setIs_active("N");
			int row = new DbUpdater().update(vch);
			if(row > 0) {
				pos.saveMaster();
				new PosStocks(vch).updateOnDelete();
			}
		}
		
	
}
