/*
 * Shows one floating list of saved values under whichever of four form fields is being typed in,
 * and hands the picked row to the observer of that field. setupUI must run before setTfFocus and
 * setTFKeys, because they loop over the fields it stores. Typing calls show, which queries
 * matches, places the list under the field and records that field as current. Picking, Backspace
 * and the focus check all act on current.
 */
package quadano.ui.book.master.parts;

import app.db2.query.Rows;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import quadano.db.book.master.ColumnsLoader;
import quadano.db.utils.obzerv.AuthorObserver;
import quadano.db.utils.obzerv.CategoryObserver;
import quadano.db.utils.obzerv.LangObserver;
import quadano.db.utils.obzerv.PublisherObserver;

import px.quadano.inv.publisher.PublisherLoader;
import px.quadano.models.Publisher;
import px.quadano.models.SimpleList;

/**
 * Suggestion list of the book form: while author, publisher, category or language is typed, the
 * matching saved values show under that field. Down moves into the list, Enter or a click picks.
 */
public class Suggestions {

    private final ListView<SimpleList> listView;
    /**
     * current is null until show first runs, and from then on names the field whose text filled
     * the list.
     */
    private TextField tfAuthor, tfPublisher, tfCategory, tfLanguage, current;
    private List<TextField> fields;

    public Suggestions(ListView<SimpleList> listView) {
        this.listView = listView;
    }

    public void setupUI(TextField author, TextField publisher, TextField category, TextField language) {
        tfAuthor = author;
        tfPublisher = publisher;
        tfCategory = category;
        tfLanguage = language;
        fields = List.of(author, publisher, category, language);
        // An unmanaged list is not placed or sized by its parent's layout, so only the
        // resizeRelocate in show decides where it sits, and it takes no room.
        listView.setManaged(false);
        hide();
        for (TextField tf : fields) {
            tf.textProperty().addListener((o, old, text) -> {
                // Text set from code while the field lacks focus does not open the list.
                if (tf.isFocused()) {
                    show(tf, text.trim().toUpperCase());
                }
            });
        }
    }

    /**
     * The list hides once the focus is neither in it nor in its field.
     */
    public void setTfFocus() {
        List<Node> nodes = new ArrayList<>(fields);
        nodes.add(listView);
        for (Node n : nodes) {
            // runLater reads the scene's focus owner after the focus change has settled, so moving
            // from the field down into the list counts as staying inside and keeps the list open.
            n.focusedProperty().addListener((o, was, now) -> Platform.runLater(() -> {
                Node owner = listView.getScene() == null ? null : listView.getScene().getFocusOwner();
                // Moving to another of the four fields hides the list too, until typing there
                // shows it again.
                if (owner != listView && owner != current) {
                    hide();
                }
            }));
        }
    }

    public void setTFKeys() {
        for (TextField tf : fields) {
            tf.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
                if (listView.isVisible() && e.getCode() == KeyCode.DOWN) {
                    e.consume();
                    listView.requestFocus();
                    // Selecting row 0 gives Enter a row to pick at once.
                    listView.getSelectionModel().select(0);
                } else if (listView.isVisible() && e.getCode() == KeyCode.ESCAPE) {
                    e.consume();
                    hide();
                }
            });
        }
        listView.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.BACK_SPACE || e.getCode() == KeyCode.ESCAPE) {
                e.consume();
                current.requestFocus();
            }
        });
    }

    public void setTableEvent(AuthorObserver author, PublisherObserver publisher, CategoryObserver category,
            LangObserver language) {
        // pick hides the list and passes the row on according to current. Author, category and
        // language get its description, publisher gets the Publisher row read by its id, and any
        // other field falls to language.
        Runnable pick = () -> {
            SimpleList s = listView.getSelectionModel().getSelectedItem();
            if (s == null) {
                return;
            }
            hide();
            if (current == tfAuthor) {
                author.loadAuthor(s.getDescription());
            } else if (current == tfPublisher) {
                publisher.onChange(Rows.one(Publisher.class, "SELECT * FROM PUBLISHER WHERE ID = ?", s.getId()));
            } else if (current == tfCategory) {
                category.loadCat(s.getDescription());
            } else {
                language.loadLanguage(s.getDescription());
            }
        };
        listView.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ENTER) {
                e.consume();
                pick.run();
            }
        });
        // A click runs pick with whatever row is selected; with none selected it does nothing.
        listView.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> pick.run());
    }

    private void show(TextField tf, String text) {
        current = tf;
        // Empty text skips the query and gives an empty list, so clearing a field hides the list.
        ArrayList<SimpleList> list = text.isEmpty() ? new ArrayList<>()
                : tf == tfAuthor ? new ColumnsLoader().distinct("AUTHOR", text)
                : tf == tfPublisher ? new PublisherLoader().suggestPublisher(text)
                : tf == tfCategory ? new ColumnsLoader().getCategories(text)
                : new ColumnsLoader().distinct("LANGUAGE", text);
        if (list.isEmpty()) {
            hide();
            return;
        }
        listView.setItems(FXCollections.observableArrayList(list));
        // The field's bounds go from its own coordinates to the scene and then to the list's
        // parent, so the list sits at the field's bottom edge with the field's width.
        Bounds b = listView.getParent().sceneToLocal(tf.localToScene(tf.getBoundsInLocal()));
        listView.resizeRelocate(b.getMinX(), b.getMaxY(), b.getWidth(), listView.getPrefHeight());
        listView.toFront();
        listView.setVisible(true);
    }

    private void hide() {
        listView.setVisible(false);
    }
}
