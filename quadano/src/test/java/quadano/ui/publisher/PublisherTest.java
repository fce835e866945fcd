/*
 * Takes publishers through their screens as a user would. Entries are added on the add form, found
 * with the list's search box and edited after Enter on a row. The list is refreshed with F5, and a
 * further entry is added through the list's own Add button. Names typed in mixed case come back
 * upper-cased, as "PENGUIN BOOKS" shows.
 */
package quadano.ui.publisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import fxapp.ui.screen.Screen;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

import px.quadano.models.Publisher;
import quadano.testutil.FxTestBase;
import quadano.ui.publisher.ui.AddPublisher;
import quadano.ui.publisher.ui.ListOfPublishers;

class PublisherTest extends FxTestBase {

    /**
     * Fills code and name, then saves with Enter on the save button rather than a click.
     */
    private void enter(AddPublisher form, String code, String name) {
        type(lookup(form.getRoot(), "#tf_code"), code);
        type(lookup(form.getRoot(), "#tf_name"), name);
        press(lookup(form.getRoot(), "#btn_save"), KeyCode.ENTER);
    }

    @Test
    void publisherIsAddedFoundEditedAndSaved() {
        AddPublisher add = fx(() -> new AddPublisher());
        fx(() -> Screen.open(add));
        enter(add, "pg", "Penguin Books");
        // a new entry clears the form and keeps it open for the next one
        assertEquals("", fx(() -> ((TextField) lookup(add.getRoot(), "#tf_name")).getText()));
        // The add form is still the top screen after a save.
        assertSame(add.getRoot(), top());
        enter(add, "hc", "Harper Collins");
        fx(() -> add.doDefaultClose());

        ListOfPublishers list = fx(() -> new ListOfPublishers());
        fx(() -> Screen.open(list));
        TableView<Publisher> table = lookup(list.getRoot(), "#table");
        // The test polls until both rows are there instead of asserting at once, since the rows
        // may arrive after the screen opens.
        waitFor(() -> table.getItems().size() == 2);

        type(lookup(list.getRoot(), "#tf_search"), "peng");
        // The search text "peng" leaves only the Penguin row of the two.
        assertEquals(1, fx(() -> table.getItems().size()));
        assertEquals("PENGUIN BOOKS", fx(() -> table.getItems().get(0).getPubName()));

        fx(() -> table.getSelectionModel().select(0));
        // Enter on the selected row opens that publisher in an edit form, which becomes the top
        // screen.
        press(table, KeyCode.ENTER);
        var form = top();
        TextField name = lookup(form, "#tf_name");
        assertEquals("PENGUIN BOOKS", fx(() -> name.getText()));
        type(name, "Penguin Random House");
        press(lookup(form, "#btn_save"), KeyCode.ENTER);
        // saving an edit closes the form
        assertSame(list.getRoot(), top());

        // F5 reloads the list. The count must stay 2, so the edit replaced the row and did not add
        // one.
        press(table, KeyCode.F5);
        waitFor(() -> table.getItems().size() == 2
                && table.getItems().stream().anyMatch(p -> p.getPubName().equals("PENGUIN RANDOM HOUSE")));

        // the list's Add button opens the form, and a click saves as Enter does
        fx(() -> ((Button) lookup(list.getRoot(), "#btn_add")).fire());
        var added = top();
        type(lookup(added, "#tf_code"), "ox");
        type(lookup(added, "#tf_name"), "Oxford");
        fx(() -> ((Button) lookup(added, "#btn_save")).fire());
        // "View all" clears the search so that all three publishers show.
        fx(() -> ((Button) lookup(list.getRoot(), "#btn_view_all")).fire());
        waitFor(() -> table.getItems().size() == 3);
    }
}
