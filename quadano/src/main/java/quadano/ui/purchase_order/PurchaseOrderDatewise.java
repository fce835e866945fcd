/*
 * Shows purchase-order vouchers for a chosen date range in a screen built from an FXML layout. The
 * constructor loads the layout, takes the four range buttons from its controller, wires them and
 * runs a first load. The Today, This Month and Last Month buttons first set the controller's range
 * and then call loadByDate. loadByDate reads that range back and puts the matching vouchers into
 * the controller's view.
 */
package quadano.ui.purchase_order;

import fxapp.ui.screen.InternalScreen;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;

import quadano.db.pos.vchMaster.VchList;
import quadano.ui.view.POS_XMLs;
import quadano.ui.view.purchase_order.ctrlr.Ctrlr__PurchaseOrder_Datewise;

import px.quadano.models.VoucherMaster;

public class PurchaseOrderDatewise extends InternalScreen implements POS_XMLs {

    Button btnByDate, btnToday, btnThisMonth, btnLastMonth;
    Ctrlr__PurchaseOrder_Datewise ctrlr;
    ArrayList<VoucherMaster> list;

    public PurchaseOrderDatewise() {
        super("/quadano/ui/view/purchase_order/purchase_order_datewise.fxml", true);
        init();
        setActions();
        loadByDate();
    }

    private void init() {
        ctrlr = getLoader().getController();
        btnByDate = ctrlr.getBtnViewByDate();
        btnToday = ctrlr.getBtnToday();
        btnThisMonth = ctrlr.getBtnThisMonth();
        btnLastMonth = ctrlr.getBtnLastMonth();
    }

    private void setActions() {
        ctrlr.setActions();

        btnByDate.setOnAction(e -> loadByDate());
        btnToday.setOnAction(e -> {
            ctrlr.setDuration_Today();
            loadByDate();
        });
        btnThisMonth.setOnAction(e -> {
            ctrlr.setDuration_ThisMonth();
            loadByDate();
        });
        btnLastMonth.setOnAction(e -> {
            ctrlr.setDuration_LastMonth();
            loadByDate();
        });

    }
    private void loadByDate() {
        // The query and the update run later on the JavaFX thread, so a load started from the
        // constructor happens after construction ends.
        Platform.runLater(() -> {
            long[] duration = ctrlr.getDuration();
            list = new VchList("PURCHASE_ORDER").byDate(duration[0], duration[1]);
            ctrlr.setItems(list);
        });
    }
}
