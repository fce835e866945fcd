/*
 * Lists sales totals per party for the range held by its controller. Each range button sets the
 * pickers through the controller and then reloads on a worker thread. Typing in the search field
 * runs a name-filtered query instead. Enter on a row opens the party-wise screen for that ledger
 * and the current range. The shared list field always holds the rows from the most recent load or
 * filter.
 */
package px.quadano.ui.pos.sale;

import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import quadano.db.pos.sale.Sale_ListLoader;

import px.quadano.models.VoucherMaster;

public class PartySummery extends InternalScreen {

    ArrayList<VoucherMaster> list;
    GridPane root;
    Ctrlr__PartySummery ctrlr;

    Button btn_view_by_date;
    Button btn_today;
    Button btn_this_month;
    Button btn_last_month;
    Label l_headline;
    TextField tf_search;
    TableView<VoucherMaster> table;

    public PartySummery() {
        super("/px/quadano/ui/pos/sale/party_summary.fxml", true);
        init();
        onAction();
    }

    private void init() {
        ctrlr = getLoader().getController();
        btn_view_by_date = ctrlr.getBtnViewByDate();
        btn_today = ctrlr.getBtnToday();
        btn_this_month = ctrlr.getBtnThisMonth();
        btn_last_month = ctrlr.getBtnLastMonth();
        table = ctrlr.getTable();
        tf_search = ctrlr.getTfSearch();
        l_headline = ctrlr.getLabel();
        // Loads the controller's default range, from the start of the current month to today, as
        // soon as the screen is built.
        getList();
    }

    private void onAction() {
        Nodes nodes = new Nodes(getRoot());
        nodes.setKey__F3(tf_search);

        btn_view_by_date.setOnAction(e -> {
            getList();
        });

        btn_today.setOnAction(e -> {
            ctrlr.setDurationToday();
            getList();
        });

        btn_this_month.setOnAction(e -> {
            ctrlr.setDurationThisMonth();
            getList();
        });

        btn_last_month.setOnAction(e -> {
            ctrlr.setDurationLastMonth();
            getList();
        });

        tf_search.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // The filtered query runs on the FX thread for each focused edit; for example,
                // typing b after a queries "ab". Clearing the field while it is focused runs both
                // the filtered query with an empty name and the full reload below.
                if (tf_search.isFocused() && !oldValue.equals(newValue)) {
                    getListByName(newValue);
                }
                if (newValue.isEmpty()) {
                    getList();
                }
            }
        });


        new TableKey(table).setKey__ENTER(() -> {
            long ledgerId = ctrlr.getSelectedLedgerId();
            long[] date = ctrlr.getDuration();
            // The range is read from the pickers at the moment Enter is pressed.
            Screen.open(new PartyWise(ledgerId, date[0], date[1]));
        });


    }


    private void getList() {
        Task<Void> task = new Task<>() {
            @Override
            protected Void call() throws Exception {
                // The range is read on the worker thread when the task starts, not when getList is
                // called.
                long[] times = ctrlr.getDuration();
                list = new Sale_ListLoader().byPartySummery(times[0], times[1]);
                return null;
            }

            // done runs on the worker thread once call finishes; setItem queues its own table and
            // label updates onto the FX thread.
            protected void done() {
                ctrlr.setItem(list);
            }
        };
        // Each load gets its own executor, shut down once its task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();

    }

    private void getListByName(String name) {
        long[] time = ctrlr.getDuration();
        list = new Sale_ListLoader().byPartySummeryFilterName(name, time[0], time[1]);

        // After filtering, focus goes back to the search field so typing can continue.
        ctrlr.setItem(list).focusTable(false);

    }


}
