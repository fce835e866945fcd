package quadano.ui.book.stock.ui;

import app.db2.query.Rows;

import fxapp.ui.screen.InternalScreen;

import quadano.ui.views.XMLs;
import quadano.ui.views.stock.ctrlr.Ctrlr__IO_by_ItemId;

import px.quadano.models.Books;
import px.quadano.models.VoucherMaster;

/**
 * The active voucher lines that moved a book in (I) or out (O), oldest first. Each row is a
 * VoucherMaster holding the line's type, in/out and quantity (totalQnty).
 */
public class IO_by_ItemId extends InternalScreen implements XMLs {

    public IO_by_ItemId(Books book) {
        super("/quadano/ui/views/stock/io_by_item_id.fxml", true);
        String sql = "SELECT V.LONGDATE, M.VOUCHER_NO, V.VOUCHER_TYPE, V.IO_TYPE, V.QNTY AS TOTAL_QNTY,"
                + " L.LEDGER_NAME FROM INV_VOUCHER V LEFT JOIN VOUCHER_MASTER M ON M.ID = V.VCH_ID"
                + " LEFT JOIN LEDGERS L ON L.ID = M.LEDGER_ID"
                + " WHERE V.ITEM_ID = ? AND V.IS_ACTIVE = 'Y' AND V.IO_TYPE IN ('I', 'O') ORDER BY V.LONGDATE, V.ID";
        Ctrlr__IO_by_ItemId ctrlr = getLoader().getController();
        ctrlr.setItems(book.getIsbn() + "  " + book.getTitle(), Rows.list(VoucherMaster.class, sql, book.getId()));
    }
}
