/*
 * Lists purchase vouchers for a date range, backed by an FXML controller that owns the date
 * pickers, totals and table. Date loads go through loadByDate, which reads the controller's
 * current range and refreshes both rows and totals. The Today, This Month and Last Month buttons
 * reset that range first. Typed search replaces the rows without touching totals. The list field
 * holds whatever was last loaded or searched, and print and export both work from it, so they
 * follow the table's current contents.
 */
package quadano.ui.purchase.ui;

import com.peasx.desktop.export.ui.ExportToExcel;
import com.peasx.desktop.print.ui.PrintPreview;

import fxapp.ui.action.BtnKey;
import fxapp.ui.action.DatePikrs;
import fxapp.ui.action.Nodes;
import fxapp.ui.action.TableKey;
import fxapp.ui.action.TextFields;
import fxapp.ui.focus.TableFocus;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.screen.Screen;
import fxapp.ui.style.DatePickers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import quadano.db.pos.purchase.Purchase_ListLoader;
import quadano.ui.pos.ui.Purchase;
import quadano.ui.view.POS_XMLs;
import quadano.ui.view.purchase.ctrlr.Ctrlr__Purchase_Datewise;

import px.quadano.models.VoucherMaster;

public class Datewise extends InternalScreen implements POS_XMLs {

    GridPane root;
    ArrayList<VoucherMaster> list;
    Button btnByDate, btnToday, btnThisMonth, btnLastMonth;
    Ctrlr__Purchase_Datewise ctrlr;
    TextField tf_search;
    TableView<VoucherMaster> table;

    public Datewise() {
        super("/quadano/ui/view/purchase/p_datewise.fxml", true);
        init();
        setActions();
    }

    private void init() {
        ctrlr = getLoader().getController();
        btnByDate = ctrlr.getBtnViewByDate();
        btnToday = ctrlr.getBtnToday();
        btnThisMonth = ctrlr.getBtnThisMonth();
        btnLastMonth = ctrlr.getBtnLastMonth();
        tf_search = ctrlr.getTf_search();
        table = ctrlr.getTable();
        // The first load starts from init, but loadByDate defers its work with runLater, so list
        // stays unset until the FX thread runs it.
        loadByDate();
    }

    private void setActions() {
        // The cast assumes the FXML root element is a GridPane. Any other root type fails here
        // with ClassCastException.
        root = (GridPane) getRoot();
        Nodes node = new Nodes(root);
        node.setKey__F3(tf_search);
        node.setKey__F5(() -> loadByDate());

        TableKey tKey = new TableKey(table);
        // Enter on a row opens the purchase voucher identified by the controller's selected id.
        tKey.setKey__ENTER(() -> Screen.open(new Purchase(ctrlr.getSelectedId())));
        new TableFocus(root).setKeys(table);

        new TextFields(tf_search).setSearchAction(text -> loadSearch(text));
        new BtnKey(btnByDate).onEnter(() -> loadByDate());
        new BtnKey(ctrlr.getBtnPrint()).onEnter(() -> print());
        new BtnKey(ctrlr.getBtnExport()).onEnter(() -> export());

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

        DatePikrs pkF = new DatePikrs(ctrlr.getDtFrom());
        DatePikrs pkT = new DatePikrs(ctrlr.getDtTo());
        pkF.setKBFocus(root);
        // Keyboard focus chain for date entry: the From picker moves to the To picker, which moves
        // on to the by-date button.
        pkF.moveFocus(ctrlr.getDtTo());
        pkT.moveFocus(btnByDate);

    }

    private void loadByDate() {
        Platform.runLater(() -> {
            // The two-element range from the controller is passed in order to byDate, index 0 then
            // index 1.
            long[] duration = ctrlr.getDuration();
            list = new Purchase_ListLoader().byDate(duration[0], duration[1]).get();
            ctrlr.setItems(list);
            ctrlr.setTotals(list);
        });

    }

    private void loadSearch(String text) {
        // Search text is uppercased before querying. This runs immediately, not through runLater,
        // and leaves the totals from the last date load as they were.
        list = new Purchase_ListLoader().search(text.toUpperCase()).get();
        ctrlr.setItems(list);
    }

    private void print() {
        HashMap map = new HashMap();
        // The picker dates go to the report as parameters, so the report gets the pickers' range
        // even when list came from a text search.
        map.put("DATE_FROM", new DatePickers(ctrlr.getDtFrom()).getStrDate());
        map.put("DATE_TO", new DatePickers(ctrlr.getDtTo()).getStrDate());
        PrintPreview preview = new PrintPreview(map);
        preview.showList("info/print/001_sale_datewise.jasper", list);
    }

    private void export() {
        List<String[]> expList = new ArrayList<>();
        // There are ten headings. Each row array built below must keep the same order and length
        // so its cells line up under them.
        String[] columns = {"DATE", "INVOICE NO", "PARTY/LEDGER AC", "ITEM TOTAL", "ITEM DISCOUNT",
            "BILLED AMOUNT", "CASH DISC", "ADJUSTMENT", "EXT CHRG",
            "GRAND TOTAL"
        };

        for (VoucherMaster master : list) {
            // Numeric fields become text through "" + value, giving Java's default string form
            // with no number formatting applied.
            String arr[] = {master.getStrDate(), master.getVoucherNo(), master.getLedgerName(),
                "" + master.getItemTotal(), "" + master.getItemDiscount(), ""
                + master.getTotalAmount(), ""
                + master.getDiscount(), ""
                + master.getAdjustment(), "" + master.getOtherChargeAmount(), ""
                + master.getGrandTotal()
            };
            expList.add(arr);
        }

        Screen.open(new ExportToExcel(expList, columns, "PurchaseDatewise"));
    }

}
