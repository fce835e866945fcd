/*
 * Shows one book's voucher lines under a title and a totals line; setItems is the single entry
 * point, summing quantities while filling both.
 */
package quadano.ui.views.stock.ctrlr;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

import px.quadano.models.VoucherMaster;

/**
 * Voucher lines of one book: date, voucher, party, in or out and quantity.
 */
public class Ctrlr__IO_by_ItemId {

    @FXML private Label l_title, l_total;
    @FXML private TableView<VoucherMaster> table;

    public void setItems(String title, ArrayList<VoucherMaster> list) {
        int in = 0, out = 0;
        // Only ioType "I" and "O" count, so any other or null type adds to neither total; an empty
        // list shows In: 0 Out: 0.
        for (VoucherMaster v : list) {
            in += "I".equals(v.getIoType()) ? v.getTotalQnty() : 0;
            out += "O".equals(v.getIoType()) ? v.getTotalQnty() : 0;
        }
        l_title.setText(title);
        l_total.setText("In: " + in + "   Out: " + out);
        table.setItems(FXCollections.observableArrayList(list));
    }
}
