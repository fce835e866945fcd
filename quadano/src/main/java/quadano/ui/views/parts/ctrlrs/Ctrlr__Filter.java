/*
 * Runs a small search-and-pick panel that suggests either publishers or categories as the user
 * types and reports the chosen entry to an observer. One of the actions overloads must be called
 * first: it fixes the mode, stores the observer and installs a text listener that reloads the list
 * from a lookup on each edit. setActions then adds keyboard moves between the search field and the
 * list, and ENTER hands the selected SimpleList to the stored observer. The close button removes
 * the panel holding the header from its enclosing Pane.
 */
package quadano.ui.views.parts.ctrlrs;

import com.jfoenix.controls.JFXButton;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

import quadano.db.book.master.ColumnsLoader;
import quadano.db.utils.obzerv.CategoryObserver;
import quadano.db.utils.obzerv.PublisherObserver;

import px.quadano.inv.publisher.PublisherLoader;
import px.quadano.models.Publisher;
import px.quadano.models.SimpleList;

public class Ctrlr__Filter implements Initializable {

    @FXML private Label l_header;
    @FXML private JFXButton btn_close;
    @FXML private TextField tf_search;
    @FXML private ListView<SimpleList> listview;

    @Override
    public void initialize(URL location,ResourceBundle resources){
        // Detaches the header's parent from its grandparent, which must be a Pane or the cast
        // fails at click time.
        btn_close.setOnAction(e->((Pane) l_header.getParent().getParent()).getChildren().remove(l_header.getParent()));
    }//INIT

    /**
     * Replaced with a fresh list on every text change; populateList shows whichever list is
     * current.
     */
    private ObservableList<SimpleList> sList;
    private CategoryObserver catObserver;
    private PublisherObserver pubObserver;
    /**
     * Publisher mode is the default, so the ENTER handler uses pubObserver until an actions
     * overload sets the type.
     */
    private int filterType=FILTER_TYPE_PUBLISHER;
    public final static int FILTER_TYPE_PUBLISHER =1;
    public final static int FILTER_TYPE_CATEGORY =0;

    /**
     * Each edit queries suggestions with the text upper-cased, e.g. typing "pen" looks up "PEN",
     * and swaps the list's items.
     */
    public void actions(PublisherObserver pub) {
        filterType =FILTER_TYPE_PUBLISHER;
        pubObserver=pub;

        tf_search.textProperty().addListener((observable,oldValue,newValue)->{
            ArrayList<SimpleList>l=new PublisherLoader().suggestPublisher(newValue.toUpperCase());
            sList= FXCollections.observableArrayList(l);
            populateList();
        });

        setActions();
    }//ACTIONS

    /**
     * Same flow as the publisher overload, but suggestions come from the category lookup and picks
     * go to catObserver.
     */
    public void actions(CategoryObserver cat) {
        filterType =FILTER_TYPE_CATEGORY;
        catObserver=cat;

        tf_search.textProperty().addListener((observable,oldValue,newValue)->{
            ArrayList<SimpleList>l=new ColumnsLoader().getCategories(newValue.toUpperCase());
            sList= FXCollections.observableArrayList(l);
            populateList();
        });

        setActions();
    }//ACTIONS

    /**
     * Delegates to the one-argument overload matching the type; a value equal to neither constant
     * stores no observer and installs no search listener.
     */
    public void actions(int filterType,CategoryObserver cat,PublisherObserver pub) {
        this.filterType =filterType;

        if(filterType==FILTER_TYPE_PUBLISHER){
            pubObserver=pub;
            actions(pub);
        }if(filterType==FILTER_TYPE_CATEGORY){
            catObserver=cat;
            actions(cat);
        }

        setActions();
    }//ACTIONS

    private void setActions() {
        // DOWN moves focus into the list and selects the first row; with an empty list nothing
        // gets selected, and the null check on ENTER then ignores the key.
        tf_search.addEventFilter(KeyEvent.ANY,e->{
            if(e.getCode()== KeyCode.DOWN){
                listview.requestFocus();
                listview.getSelectionModel().select(0);
            }
        });

        listview.addEventFilter(KeyEvent.KEY_PRESSED,e->{
            // BACK_SPACE sends focus back to the search field for further typing.
            if(e.getCode()== KeyCode.BACK_SPACE){
                tf_search.requestFocus();
            }

            // ENTER acts only with a selected row, so an empty or unselected list never calls an
            // observer.
            if(e.getCode()== KeyCode.ENTER && listview.getSelectionModel().getSelectedItem()!=null){
                if(filterType== FILTER_TYPE_PUBLISHER){
                    SimpleList sl =listview.getSelectionModel().getSelectedItem();
                    // The publisher is built from the suggestion alone: its id and its description
                    // used as the pub code.
                    Publisher p=new Publisher();
                    p.setId(sl.getId());
                    p.setPubCode(sl.getDescription());

                    pubObserver.onChange(p);
                } else {
                    SimpleList sl =listview.getSelectionModel().getSelectedItem();
                    // Category mode passes only the description text to the observer.
                    catObserver.loadCat(sl.getDescription());
                }

            }
        });
    }//EVENT FILTER

    public void populateList() {
        listview.setItems(sList);

    }//LOAD LIST

    /*----------------------------------------------------------------------------------
                            GETTERS
    -----------------------------------------------------------------------------------*/
    public Label getL_header() {
        return l_header;
    }

    public TextField getTf_search() {
        return tf_search;
    }

    public ListView<SimpleList> getListview() {
        return listview;
    }
}//CTRLR
