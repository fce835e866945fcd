/*
 * Lists purchase-return vouchers by date range or by search text, and opens a voucher for viewing
 * or deletion from the table. The constructor loads the FXML layout, takes the range buttons from
 * the controller and wires buttons, keys and the search field. The first load is scheduled rather
 * than run inline. Every load replaces the shared list field and hands it to the controller's
 * table.
 */
package quadano.ui.purchase_return;

import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.action.TextFields;
import fxapp.ui.focus.TableFocus;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;

import quadano.ui.pos.ui.PurchaseReturn;
import quadano.ui.pos.ui.VchDelete;
import quadano.ui.view.POS_XMLs;
import quadano.ui.view.purchase_return.ctrlr.Ctrlr__PurchaseReturn_Datewise;

import px.quadano.models.VoucherMaster;
import quadano.db.pos.purchase_return.PurchaseReturn_ListLoader;

public class PurchaseReturnDatewise extends InternalScreen implements POS_XMLs {

    Button btnByDate, btnToday, btnThisMonth, btnLastMonth;
    Ctrlr__PurchaseReturn_Datewise ctrlr;
    ArrayList<VoucherMaster> list;

    public PurchaseReturnDatewise() {
        super("/quadano/ui/view/purchase_return/purchase_return_datewise.fxml", true);
        init();
        setActions();
    }

    private void init() {
        ctrlr = getLoader().getController();

        btnByDate = ctrlr.getBtn_by_date();
        btnToday = ctrlr.getBtn_today();
        btnThisMonth = ctrlr.getBtn_this_month();
        btnLastMonth = ctrlr.getBtn_last_month();

        // The first load runs 500 ms after construction on a separate thread, which ends after it.
        // loadByDate posts its work back to the JavaFX thread.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(() -> loadByDate(), 500, TimeUnit.MILLISECONDS);
        // Shutting down here does not cancel the pending delayed task; it only stops the executor
        // from accepting new ones.
        executor.shutdown();
    }
    private void setActions() {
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

// events
        Nodes root = new Nodes(getRoot());
        root.setKey__F3(ctrlr.getSearchField());
        // F5 reloads with whatever range the controller currently holds, without changing it.
        root.setKey__F5(() -> loadByDate());
        root.setKey__CTRL_D(ctrlr.getDtFrom());

        TableFocus tFocus = new TableFocus(getRoot());
        tFocus.setKeys(ctrlr.getTable());

        TableKey tKey = new TableKey(ctrlr.getTable());
        // Enter and Delete both act on the controller's selected voucher id: Enter opens it in a
        // PurchaseReturn screen, and Delete opens a VchDelete screen for it.
        tKey.setKey__ENTER(() -> Screen.open(new PurchaseReturn(ctrlr.getSelectedId())));
        tKey.setKey__DELETE(() -> Screen.open(new VchDelete(ctrlr.getSelectedId())));

        TextFields tfSearch = new TextFields(ctrlr.getSearchField());
        // Search text is upper-cased before querying, and the search does not use the date range.
        tfSearch.setSearchAction(text -> loadSearch(text.toUpperCase()));
    }


    /***********************************************
     *                  LOADERS
     ***********************************************/
    private void loadByDate() {
        Platform.runLater(() -> {
            long[] duration = ctrlr.getDuration();
            list = new PurchaseReturn_ListLoader().byDate(duration[0], duration[1]);
            ctrlr.setItems(list);
        });
    }
    /**
     * Like loadByDate, this runs on the JavaFX thread and replaces list, so the last load to run
     * decides what the table shows.
     */
    private void loadSearch(String text) {
        Platform.runLater(() -> {
            list = new PurchaseReturn_ListLoader().search(text);
            ctrlr.setItems(list);
        });
    }
}
