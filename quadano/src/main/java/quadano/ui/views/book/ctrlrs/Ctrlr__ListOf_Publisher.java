/*
 * Controller of the publisher list table. setData binds the code and name columns and fills the
 * rows, and the calling screen attaches its handlers to the controls it gets from the getters. The
 * columns show nothing until setData is first called.
 */
package quadano.ui.views.book.ctrlrs;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import px.quadano.models.Publisher;

/**
 * Controller of the publisher list; the screen wires the actions.
 */
public class Ctrlr__ListOf_Publisher {

    @FXML private TextField tf_search;
    @FXML private Button btn_add;
    @FXML private Button btn_view_all;
    @FXML private TableView<Publisher> table;
    @FXML private TableColumn<Publisher, String> tcol_code;
    @FXML private TableColumn<Publisher, String> tcol_name;

    public void setData(ArrayList<Publisher> list) {
        // PropertyValueFactory finds getPubCode and getPubName on each Publisher by reflection, so
        // renaming those getters leaves the cells empty with no compile error.
        tcol_code.setCellValueFactory(new PropertyValueFactory<>("pubCode"));
        tcol_name.setCellValueFactory(new PropertyValueFactory<>("pubName"));
        table.setItems(FXCollections.observableArrayList(list));
    }

    public TableView<Publisher> getTable() {
        return table;
    }

    public Button getAddBtn() {
        return btn_add;
    }

    public Button getViewAllBtn() {
        return btn_view_all;
    }

    public TextField getTfSearch() {
        return tf_search;
    }
}
