/*
 * Saves a physical count for the book selected in a search table. The count becomes the closing
 * stock in its BOOKS row, and the gap from the computed stock is stored as adjusted stock. The
 * same numbers are then set on the table's Books object so the row shows them without a reload.
 */
package quadano.ui.book.stock.ui;

import app.db2.query.DbUpdater;

import fxapp.ui.action.BtnKey;
import fxapp.ui.action.TableKey;
import fxapp.ui.action.TextFields;
import fxapp.ui.focus.TableFocus;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.style.Labels;

import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import quadano.ui.views.XMLs;
import quadano.ui.views.stock.ctrlr.Ctrlr__Stock_Reconcile;

import px.quadano.inv.master.Book_ListLoader;
import px.quadano.models.Books;

/**
 * Physical stock count: the counted stock of a book becomes its closing stock, and the difference
 * is kept as adjusted stock, so closing = opening + inward - outward + adjusted still holds.
 */
public class Stock_Reconcile extends InternalScreen implements XMLs {

    Ctrlr__Stock_Reconcile ctrlr;
    TableView<Books> table;
    TextField tf_counted;
    Labels msg;

    public Stock_Reconcile() {
        super("/quadano/ui/views/stock/stock_reconcile.fxml", true);
        ctrlr = getLoader().getController();
        table = ctrlr.getTable();
        tf_counted = ctrlr.getTfCounted();
        msg = new Labels().setLabel(ctrlr.getLMessage());

        new TableFocus(getRoot()).setKeys(table);
        new TextFields(ctrlr.getTfSearch()).setSearchAction(text -> {
            ctrlr.setItems(new Book_ListLoader().search(text.trim().toUpperCase()));
        });
        // Enter on a row moves to the count field; Enter there or on the save button runs save.
        new TableKey(table).setKey__ENTER(() -> tf_counted.requestFocus());
        new TextFields(tf_counted).setKeyAction(KeyCode.ENTER, this::save);
        new BtnKey(ctrlr.getBtnSave()).onEnter(this::save);
    }

    private void save() {
        Books book = table.getSelectionModel().getSelectedItem();
        if (book == null || tf_counted.getText().isEmpty()) {
            msg.setErrorText("Select a book and enter the counted stock.");
            return;
        }
        int counted = Integer.parseInt(tf_counted.getText());
        // The database computes adjusted = counted - (opening + inward - outward) from its stored
        // values; for example, opening 10, inward 5, outward 3 and a count of 11 give adjusted -1
        // and closing 11.
        int rows = new DbUpdater().execute("UPDATE BOOKS SET ADJUSTED_STOCK = ? - (OPENING_STOCK + INWARD_STOCK"
                + " - OUTWARD_STOCK), CLOSING_STOCK = ? WHERE ID = ?", counted, counted, book.getId());
        // Zero rows changed means no BOOKS row has this id, so the table object is left as it was.
        if (rows == 0) {
            msg.setErrorText("Could not save.");
            return;
        }
        // The same formula runs on the in-memory values so the row matches what was just written.
        book.setAdjustedStock(counted - (book.getOpeningStock() + book.getInwardStock() - book.getOutwardStock()));
        book.setClosingStock(counted);
        table.refresh();
        tf_counted.clear();
        table.requestFocus();
        msg.setInfoText(book.getTitle() + ": stock " + counted + ", adjusted " + book.getAdjustedStock());
    }
}
