package quadano.ui.pos.utils;

import app.db2.query.DbUpdater;

import px.quadano.models.InvVoucher;

/**
 * Moves a book's stock for a voucher line by its IO type: "O" adds to outward and takes from
 * closing stock, "I" adds to inward and closing stock, any other type ("N/A") moves nothing.
 */
public class PosStocks {

    private final InvVoucher vch;

    public PosStocks(InvVoucher vch) {
        this.vch = vch;
    }

    public void updateOnAdd() {
        move(vch.getItem_id(), vch.getQnty());
    }

    /**
     * The old line's move is taken back and the new one made, so a changed book is handled too.
     */
    public void updateOnUpdate(InvVoucher oldVch) {
        move(oldVch.getItem_id(), -oldVch.getQnty());
        move(vch.getItem_id(), vch.getQnty());
    }

    public void updateOnDelete() {
        move(vch.getItem_id(), -vch.getQnty());
    }

    private void move(long itemId, int qnty) {
        if ("O".equals(vch.getIo_type())) {
            new DbUpdater().execute("UPDATE BOOKS SET OUTWARD_STOCK = COALESCE(OUTWARD_STOCK, 0) + ?, "
                    + "CLOSING_STOCK = COALESCE(CLOSING_STOCK, 0) - ? WHERE ID = ?", qnty, qnty, itemId);
        } else if ("I".equals(vch.getIo_type())) {
            new DbUpdater().execute("UPDATE BOOKS SET INWARD_STOCK = COALESCE(INWARD_STOCK, 0) + ?, "
                    + "CLOSING_STOCK = COALESCE(CLOSING_STOCK, 0) + ? WHERE ID = ?", qnty, qnty, itemId);
        }
    }
}
