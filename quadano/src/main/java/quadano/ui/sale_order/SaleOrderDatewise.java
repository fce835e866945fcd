/*
 * Shows sale-order vouchers for a date range. The list loads once while the screen is built, using
 * the controller's initial range, and again after each duration button. Each button handler sets
 * the range and then calls loadByDate. The range read and the query are deferred through
 * Platform.runLater, so they run later on the FX thread.
 */
package quadano.ui.sale_order;

import fxapp.ui.screen.InternalScreen;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;

import quadano.db.pos.vchMaster.VchList;
import quadano.ui.view.POS_XMLs;
import quadano.ui.view.sale_order.ctrlr.Ctrlr__SaleOrder_Datewise;

import px.quadano.models.VoucherMaster;

public class SaleOrderDatewise extends InternalScreen implements POS_XMLs {

    Button
            btnByDate, btnToday, btnThisMonth, btnLastMonth;

    Ctrlr__SaleOrder_Datewise ctrlr;
    ArrayList<VoucherMaster> list;

    public SaleOrderDatewise() {
        super("/quadano/ui/view/sale_order/sale_order_datewise.fxml", true);
        init();
        setActions();
    }

    private void init() {
        ctrlr = getLoader().getController();

        btnByDate = ctrlr.getBtnViewByDate();
        btnToday = ctrlr.getBtnToday();
        btnThisMonth = ctrlr.getBtnThisMonth();
        btnLastMonth = ctrlr.getBtnLastMonth();
        // This first load is only queued, so it runs after the constructor has also called
        // setActions.
        loadByDate();
    }

    private void setActions() {

        // The controller's own wiring is done before the buttons here get their handlers.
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
        Platform.runLater(() -> {
            long[] duration = ctrlr.getDuration();
            // The type string picks which vouchers VchList reads, and the range ends come from
            // index 0 and index 1.
            list = new VchList("SALE_ORDER").byDate(duration[0], duration[1]);
            ctrlr.setItems(list);
        });
    }


}
