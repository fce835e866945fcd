package quadano.ui.view.parts.ctrlr;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

import quadano.db.utils.obzerv.SimpleListObserver;

import px.accounts.v3.db.ledger.LedgerList__POS;
import px.accounts.v3.models.Ledgers;
import px.quadano.models.SimpleList;

/**
 * Party picker of the voucher lists: typing filters the parties, Down moves into the list, and
 * Enter hands the selected party (the first one unless moved) to the observer. Enter acts on
 * release, so the list's table, focused after the pick, does not take the same key. Escape closes
 * the picker and focuses the screen below.
 */
public class Ctrlr__LedgerPicker_Voucher implements Initializable {

    @FXML
    private GridPane root;
    @FXML
    private TextField tf_search;
    @FXML
    private ListView<SimpleList> list;
    private SimpleListObserver observer;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        tf_search.textProperty().addListener((o, old, text) -> load(text));
        tf_search.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.DOWN) {
                list.requestFocus();
                list.getSelectionModel().selectFirst();
            }
        });
        tf_search.addEventFilter(KeyEvent.KEY_RELEASED, e -> pickOnEnter(e));
        list.addEventFilter(KeyEvent.KEY_RELEASED, e -> pickOnEnter(e));
        root.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                Pane parent = (Pane) root.getParent();
                parent.getChildren().remove(root);
                parent.getChildren().get(parent.getChildren().size() - 1).requestFocus();
            }
        });
    }

    /**
     * Loads all parties and selects the one with the id (0: the first).
     */
    public void initLoader(long ledgerId) {
        load("");
        for (SimpleList s : list.getItems()) {
            if (s.getId() == ledgerId) {
                list.getSelectionModel().select(s);
            }
        }
    }

    private void load(String text) {
        list.getItems().clear();
        ArrayList<Ledgers> ledgers = new LedgerList__POS().search(text.toUpperCase());
        for (Ledgers l : ledgers) {
            SimpleList s = new SimpleList();
            s.setId(l.getId());
            s.setDescription(l.getLedgerName());
            list.getItems().add(s);
        }
        list.getSelectionModel().selectFirst();
    }

    private void pickOnEnter(KeyEvent e) {
        SimpleList picked = list.getSelectionModel().getSelectedItem();
        if (e.getCode() == KeyCode.ENTER && picked != null && observer != null) {
            observer.onLoad(picked);
        }
    }

    public TextField getTfSearch() {
        return tf_search;
    }

    /**
     * The screen that opens the picker is put on the holder after it, so the picker is brought to
     * the front once that has happened.
     */
    public void setActions(SimpleListObserver observer) {
        this.observer = observer;
        Platform.runLater(() -> {
            root.toFront();
            tf_search.requestFocus();
        });
    }
}
