/*
 * Screen for creating or editing a publisher, built on an FXML form whose controller holds the
 * publisher being edited. Both constructors load the form and make Enter on the save button call
 * save; the edit constructor then pushes the given publisher into the controller and refreshes its
 * fields.
 */
package quadano.ui.publisher.ui;

import app.db2.query.AutoIncrement;
import app.db2.query.DbUpdater;

import fxapp.ui.action.BtnKey;
import fxapp.ui.screen.InternalScreen;

import javafx.scene.control.Button;

import quadano.ui.views.book.ctrlrs.Ctrlr__Publisher_Add;

import px.quadano.models.Publisher;

public class AddPublisher extends InternalScreen {

    Button btnSave;
    Ctrlr__Publisher_Add ctrlr;

    public AddPublisher() {
        super("/quadano/ui/views/book/publisher_add.fxml", true);
        init();
    }

    public AddPublisher(Publisher pub) {
        super("/quadano/ui/views/book/publisher_add.fxml", true);
        init();
        this.publisher = pub;
        ctrlr.setPublisher(publisher);
        ctrlr.updateUI();
    }

    private void init() {
        ctrlr = getLoader().getController();
        ctrlr.setPublisher(publisher);
        btnSave = ctrlr.getButtonSave();
        new BtnKey(btnSave).onEnter(() -> save());

    }

    private void save() {

        publisher = ctrlr.getPublisher();
        // A positive id means an existing row. An update closes the screen once a row changes. An
        // insert only clears the form, so another publisher can be entered straight away.
        if (publisher.getId() > 0) {
            // ---- Update existing ------
            DbUpdater upd = new DbUpdater();
            int rows = upd.update(publisher);
            if (rows > 0) {
                ctrlr.clear();
                doDefaultClose();
            }
        } else {
            // ---- Create new -----
            publisher.setId(AutoIncrement.get().getId());
            DbUpdater upd = new DbUpdater();
            int rows = upd.insert(publisher);
            if (rows > 0) {
                ctrlr.clear();
            }
        }

    }

    /**
     * Field initializers run before any constructor body, so init() hands the controller this
     * blank publisher even in the edit constructor, which then replaces it.
     */
    private Publisher publisher = new Publisher();

}
