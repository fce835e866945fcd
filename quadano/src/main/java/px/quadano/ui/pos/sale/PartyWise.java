/*
 * Lists the individual sales of one party, identified by the ledger id the screen is opened with,
 * over a date range. The constructor stores the id, binds the controls, attaches the handlers, and
 * finally sets the range, which starts the first load. The range buttons change the range through
 * the controller and reload. Loads run on a delayed worker thread and hand their results to the
 * controller on the FX thread. Enter on a row opens that sale, and Print previews the loaded rows
 * as a report.
 */
package px.quadano.ui.pos.sale;

import com.jfoenix.controls.JFXButton;
import com.peasx.desktop.print.ui.PrintPreview;

import fxapp.ui.action.BtnKey;
import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;
import fxapp.ui.style.DatePickers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import quadano.db.pos.sale.Sale_ListLoader;
import quadano.ui.pos.ui.Sale;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.VoucherMaster;

public class PartyWise extends InternalScreen {

    long ledgerId = 0;
    ArrayList<VoucherMaster> list;
    GridPane root;

    TextField tf_search;
    TableView<VoucherMaster> table;
    JFXButton btn_today;
    JFXButton btn_this_month;
    JFXButton btn_last_month;
    JFXButton btn_by_date;
    JFXButton btnPrint;

    Ledgers ledger = new Ledgers();

    Ctrlr__Sale_PartyWise ctrlr;

    public PartyWise(long ledgerId, long from, long to) {
        super("/px/quadano/ui/pos/sale/party_wise_sale.fxml", true);
        // Set before setDuration starts the first load, because the query reads ledgerId.
        this.ledgerId = ledgerId;
        init();
        setAction();
        // Called last, after init has fetched the controller and its controls.
        setDuration(from, to);
    }

    private void init() {
        ctrlr = getLoader().getController();
        table = ctrlr.getTable();
        btn_today = ctrlr.getBtn_today();
        btn_this_month = ctrlr.getBtn_this_month();
        btn_last_month = ctrlr.getBtn_last_month();
        btn_by_date = ctrlr.getBtn_by_date();
        btnPrint = ctrlr.getBtn_Print();

    }

    private void setDuration(long from, long to) {
        ctrlr.setDuration(from, to);
        loadByDate();
    }

    private void setAction() {
        Nodes nodes = new Nodes(getRoot());
        // Ctrl+Space moves focus to the table, and Ctrl+D is bound to the from-date picker.
        nodes.setKey__CTRL_SPACE(() -> {
            table.requestFocus();
        });
        nodes.setKey__CTRL_D(ctrlr.getDatePickerFrom());

        TableKey tKey = new TableKey(table);
        tKey.setKey__ENTER(() -> {
            // Opens the sale screen for the selected row's id.
            Screen.open(new Sale(ctrlr.getSelectedId()));
        });

        btn_by_date.setOnAction(e -> {
            loadByDate();
        });

        btn_today.setOnAction(e -> {
            ctrlr.setDuration_Today();
            loadByDate();
        });

        btn_this_month.setOnAction(e -> {
            ctrlr.setDuration_ThisMonth();
            loadByDate();
        });

        btn_last_month.setOnAction(e -> {
            ctrlr.setDuration_LastMonth();
            loadByDate();
        });

        new BtnKey(btnPrint).onEnter(() -> {

        });

        btnPrint.setOnAction(e -> print());

    }

    // loads the party's sales for the selected range after a short delay
    private void loadByDate() {
        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                // The range is read when the delayed task runs, so a picker change made within the
                // 300 ms delay is included.
                long[] duration = ctrlr.getDuration();
                list = new Sale_ListLoader().byParty(ledgerId, duration[0], duration[1]);

                return null;
            }

            protected void done() {
                // done runs on the worker thread, so the table update is posted to the FX thread.
                Platform.runLater(() -> {
                    ctrlr.setItem(list);
                });

            }

        };
        // Each call gets its own executor, shut down once its task has run. The query starts
        // 300 ms after the call, off the FX thread.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(task, 300, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }

    private void print() {
        // The report parameters are the two picker dates as text, keyed DATE_FROM and DATE_TO; the
        // rows are those from the last completed load.
        HashMap map = new HashMap<>();
        map.put("DATE_FROM", new DatePickers(ctrlr.getDatePickerFrom()).getStrDate());
        map.put("DATE_TO", new DatePickers(ctrlr.getDatePickerTo()).getStrDate());
        PrintPreview preview = new PrintPreview(map);
        preview.showList("info/print/001_sale_datewise.jasper", list);
    }


}
