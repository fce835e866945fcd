/*
 * Shows a summary of inventory vouchers for a date range taken from the controller. The list loads
 * once on construction and again each time the view-by-date button is pressed, and each load
 * replaces the table contents. getList asks SaleItemSummery.byDate for type "O" over the range and
 * hands the result to the controller.
 */
package quadano.ui.book.stock.ui;

import fxapp.ui.screen.InternalScreen;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import quadano.db.pos.sale.SaleItemSummery;
import quadano.ui.views.stock.ctrlr.Ctrlr__Inventory_Statement_Summary;

import px.quadano.models.InvVoucher;

public class Inventory_Statement_Summery extends InternalScreen {

    Ctrlr__Inventory_Statement_Summary ctrlr;
    ArrayList<InvVoucher> list;

    Button btn_view_by_date;
    Button btn_today;
    Button btn_this_month;
    Button btn_last_month;
    TextField tf_search;
    Label l_headline;
    TableView<InvVoucher> table;

    public Inventory_Statement_Summery() {
        super("/quadano/ui/views/stock/inventory_statement_summary.fxml", true);
        init();
        onAction();
    }

    private void init() {
        ctrlr = getLoader().getController();
        btn_view_by_date = ctrlr.getBtnViewByDate();
        table = ctrlr.getTable();
        tf_search = ctrlr.getTfSearch();

        // The first load uses whatever range the controller reports at construction.
        getList();
    }

    private void onAction() {
        btn_view_by_date.setOnAction(e -> {

            getList();
        });

        tf_search.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                
                if(tf_search.isFocused() && !oldValue.equals(newValue)){
                    
                }
            }
        });

    }

    private void getList() {

        long[] time = ctrlr.getDuration();
        // The first two values of the duration array are passed as the range bounds.
        list = new SaleItemSummery().byDate("O", time[0], time[1]);
        System.out.println("byDate => size of the list is ::" + list.size());
        ctrlr.setItem(list);
    }
}
