/*
 * Shows one party's sales month by month across the financial year. On opening, the table holds
 * one blank row per month. Picking a ledger through the picker bound to the search field starts a
 * background task that queries each month's range, puts each result in place of that month's row,
 * and then republishes the whole list on the FX thread. Pressing Enter on a month row opens the
 * party-wise sales screen for that ledger and month.
 */
package px.quadano.ui.pos.sale;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;
import fxapp.ui.screen.StackManager;
import fxapp.utils.cmn.FYMonths;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import quadano.db.pos.sale.SaleSummary;
import quadano.ui.common.ui.LedgerPicker;

import px.accounts.v3.models.Ledgers;
import px.quadano.models.VoucherMaster;

public class PartySummary_Monthly extends InternalScreen {

    public PartySummary_Monthly() {
        super("/px/quadano/ui/pos/sale/party_summary_monthly.fxml", true);
        init();
    }

    private void init() {
        ctrlr = getLoader().getController();
        tf_Search = ctrlr.getTf_search();
        // The ledger picker is a separate layer tied to the search field; picking a ledger removes
        // the layer and starts setSummary.
        layerLedger = new StackManager().setGridResource("/quadano/ui/view/parts/ledger_picker.fxml");
        ledgerPicker = layerLedger.getFXLoader().getController();
        ledgerPicker.setTextField(tf_Search);
        setActions();
        // vchList must hold a row for every month before setSummary runs, because its
        // vchList.set(i, ...) calls need index i to exist.
        Platform.runLater(() -> {
            setMonths();
        });
    }

    // one empty row per month of the financial year
    private void setMonths() {

        fyMonths = new FYMonths().getMonths();

        for (FYMonths.FYDates fYDate : fyMonths) {
            VoucherMaster vm = new VoucherMaster();
            vm.setMonth(fYDate.getStrMonth());
            vchList.add(vm);

        }
        System.out.println("Vouchr Item Size: " + vchList.size());
        // A copy is handed over, so later changes to vchList show only after the next
        // setTableItems call.
        ctrlr.setTableItems(FXCollections.observableArrayList(vchList));
    }

    private void setSummary() {
        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                // Runs one query per month, in sequence, on the executor thread; each result takes
                // the place of that month's row and gets the month label set again.
                for (int i = 0; i < fyMonths.size(); i++) {
                    FYMonths.FYDates fYDate = fyMonths.get(i);
                    long f = fYDate.getDatFrom();
                    long t = fYDate.getDatTo();
                    VoucherMaster m = new SaleSummary().byParty(ledger.getId(), f, t);
                    m.setMonth(fYDate.getStrMonth());
                    vchList.set(i, m);
                }
                Platform.runLater(() -> ctrlr.setTableItems(FXCollections.observableArrayList(vchList)));

                return null;
            }

        };
        // A new single-thread executor is created for every ledger chosen, and shut down once its
        // task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();
    }

    private void setActions() {
        ledgerPicker.setActions(layerLedger, l -> {
            ledger = l;
            System.out.println("Ledger name: " + ledger.getLedgerName());
            tf_Search.setText(ledger.getLedgerName());
            layerLedger.removeGrid();
            setSummary();
        });

        ctrlr.getTable().addEventFilter(KeyEvent.KEY_RELEASED, e -> {
            // Before a ledger is picked there is nothing to open.
            if (e.getCode() == KeyCode.ENTER && ledger != null) {
                // The selected row index is used directly as an index into fyMonths, which lines
                // up because the rows were built from fyMonths in the same order.
                int row = ctrlr.getTable().getSelectionModel().getSelectedIndex();
                long f = fyMonths.get(row).getDatFrom();
                long t = fyMonths.get(row).getDatTo();
                Screen.open(new PartyWise(ledger.getId(), f, t));
            }
        });
    }

    List<FYMonths.FYDates> fyMonths = new ArrayList<>();
    List<VoucherMaster> vchList = new ArrayList<>();
    Ledgers ledger;
    TextField tf_Search;
    StackManager layerLedger;
    LedgerPicker ledgerPicker;
    Ctrlr__Party_Summary_Monthly ctrlr;
}
