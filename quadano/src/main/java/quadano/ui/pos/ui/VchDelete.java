/*
 * Confirm screen for deleting one voucher. It loads the master and its active lines, shows them,
 * and on confirm marks each line and then the master inactive. Each line whose update changed a
 * row has its stock move taken back through PosStocks. A voucher that is already inactive opens
 * with the delete button disabled.
 */
package quadano.ui.pos.ui;

import app.db2.query.DbUpdater;
import app.db2.query.Rows;

import fxapp.ui.action.BtnKey;
import fxapp.ui.dialog.DialogConfirm;
import fxapp.ui.screen.InternalScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

import quadano.ui.pos.utils.PosStocks;

import px.quadano.models.InvVoucher;
import px.quadano.models.VoucherMaster;
import px.quadano.pos.vchmaster.VchMaster_Loader;

/**
 * Shows a voucher and, on confirm, deletes it: its lines and master become inactive and the
 * lines' stock moves are taken back.
 */
public class VchDelete extends InternalScreen {

    private final VoucherMaster master;
    private final ArrayList<InvVoucher> lines;

    @SuppressWarnings("unchecked")
    public VchDelete(long id) {
        super("/quadano/ui/view/pos_entry/vch_delete.fxml", true);
        master = new VchMaster_Loader().byId(id).get();
        // Only active lines are loaded, so lines that are already inactive are not reversed a
        // second time.
        lines = Rows.list(InvVoucher.class,
                "SELECT * FROM INV_VOUCHER WHERE VCH_ID = ? AND IS_ACTIVE = ? ORDER BY ID", id, "Y");
        ((Label) getRoot().lookup("#l_headline")).setText("DELETE " + master.getVoucherType() + " No. "
                + master.getVoucherNo());
        ((Label) getRoot().lookup("#l_detail")).setText(master.getStrDate() + "   " + master.getLedgerName()
                + "   Grand total " + new DecimalFormat("#,##0.00").format(master.getGrandTotal()));
        ((TableView<InvVoucher>) getRoot().lookup("#table")).setItems(FXCollections.observableArrayList(lines));
        Button btn = (Button) getRoot().lookup("#btn_delete");
        btn.setDisable(!"Y".equals(master.getIsActive()));
        new BtnKey(btn).onEnter(() -> new DialogConfirm("Confirm Delete")
                .build("This voucher will be deleted. Proceed?", "DELETE", () -> {
                    delete();
                    doDefaultClose();
                }).show());
    }

    void delete() {
        for (InvVoucher v : lines) {
            v.setIs_active("N");
            // Stock is taken back only when the line's update changed a row, so a line missing
            // from the table leaves the stock as it is.
            if (new DbUpdater().update(v) > 0) {
                new PosStocks(v).updateOnDelete();
            }
        }
        // The master goes inactive after all its lines have been handled.
        master.setIsActive("N");
        new DbUpdater().update(master);
    }
}
