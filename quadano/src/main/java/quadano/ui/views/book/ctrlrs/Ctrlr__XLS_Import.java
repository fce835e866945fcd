/*
 * Shows a preview table of Books rows and exposes its browse and save buttons, progress bar and
 * message label to outside code, which attaches no handlers here. Initialization sets the message
 * text, hides the progress bar and sizes the columns. Rows arrive only through setItems, which
 * replaces the table's list and binds each column to a Books property by name.
 */
package quadano.ui.views.book.ctrlrs;

import fxapp.ui.style.Tables;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import px.quadano.models.Books;

public class Ctrlr__XLS_Import implements Initializable{

    @Override
    public void initialize(URL location,ResourceBundle resources){
        initUI();
    }//INIT

    private void initUI(){
        // The label starts with the format hint; outside code can overwrite it through
        // getMessageLabel.
        l_message.setText("Supported format: .xlsx");
        // Hidden until outside code, holding it through getProgressBar, shows it.
        progress.setVisible(false);
        Tables t=new Tables(table);
        // Columns share the table's width, so the widths below act within that policy rather than
        // forcing a horizontal scroll.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        t.columnSize(tcol_isbn,140);
        t.columnSize(tcol_stock,100);
        t.columnSize(tcol_price,100);
        t.columnSize(tcol_cur,50);
        t.columnSize(tcol_category,150);
        t.columnSize(tcol_publisher,150);
        t.columnSize(tcol_author,150);
        // Prices render with two decimals through df, e.g. 12.5 shows as "12.50".
        t.setDecimalColumn(tcol_price,df);

        // Queued on the FX thread so the redraw runs after the current setup work has finished.
        Platform.runLater(()->table.refresh());
    }//INIT UI

    ObservableList<Books> bList;
    /**
     * Copies the given elements into a new observable list, so later changes to the caller's
     * ArrayList do not reach the table; each call replaces the previous rows.
     */
    public void setItems(ArrayList<Books>list) {
        bList=FXCollections.observableArrayList(list);
        loadTable();
    }

    /**
     * PropertyValueFactory looks for a matching xxxProperty() method and falls back to getXxx(); a
     * misspelled name gives empty cells instead of an error, e.g. "pubCode" needs getPubCode().
     */
    private void loadTable(){
        tcol_isbn.setCellValueFactory(new PropertyValueFactory<>("isbn"));
        tcol_title.setCellValueFactory(new PropertyValueFactory<>("title"));
        tcol_author.setCellValueFactory(new PropertyValueFactory<>("author"));
        tcol_publisher.setCellValueFactory(new PropertyValueFactory<>("pubCode"));
        tcol_category.setCellValueFactory(new PropertyValueFactory<>("category"));
        tcol_cur.setCellValueFactory(new PropertyValueFactory<>("currency"));
        tcol_price.setCellValueFactory(new PropertyValueFactory<>("price"));
        tcol_stock.setCellValueFactory(new PropertyValueFactory<>("closingStock"));

        table.setItems(bList);
        Platform.runLater(()->table.refresh());
    }

    /*------------------------------------------------------------------------------
                            INSTANCES
  ------------------------------------------------------------------------------*/
    DecimalFormat df=new DecimalFormat("0.00");

    @FXML TextField tf_search;
    @FXML Button btn_browse;
    @FXML Button btn_add_to_db;
    @FXML ProgressBar progress;
    @FXML Label l_message;
    @FXML TableView<Books>table;
    @FXML TableColumn<Books,String>tcol_isbn;
    @FXML TableColumn<Books,String>tcol_title;
    @FXML TableColumn<Books,String>tcol_author;
    @FXML TableColumn<Books,String>tcol_publisher;
    @FXML TableColumn<Books,String>tcol_category;
    @FXML TableColumn<Books,String>tcol_cur;
    @FXML TableColumn<Books,Double>tcol_price;
    @FXML TableColumn<Books,Integer>tcol_stock;

    public TableView getTable() {
        return table;
    }

    /*-------------------------------------------------------------------------------
                            GETTERS
  -------------------------------------------------------------------------------*/
    public Button getBtnBrowse() {
        return btn_browse;
    }

    public Button getBtnSave() {
        return btn_add_to_db;
    }

    public ProgressBar getProgressBar() {
        return progress;
    }

    public Label getMessageLabel() {
        return l_message;
    }
}//CTRLR
