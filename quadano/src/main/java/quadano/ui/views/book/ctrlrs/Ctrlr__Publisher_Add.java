package quadano.ui.views.book.ctrlrs;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import px.quadano.models.Publisher;

/**
 * Controller of the publisher form. getPublisher copies the fields into the publisher it holds.
 */
public class Ctrlr__Publisher_Add {

    @FXML private TextField tf_code;
    @FXML private TextField tf_name;
    @FXML private Button btn_save;

    private Publisher publisher = new Publisher();

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public Publisher getPublisher() {
        publisher.setPubCode(tf_code.getText().toUpperCase());
        publisher.setPubName(tf_name.getText().toUpperCase());
        return publisher;
    }

    public void updateUI() {
        tf_code.setText(publisher.getPubCode());
        tf_name.setText(publisher.getPubName());
    }

    /**
     * Empties the form and starts a new publisher, so the next save inserts again.
     */
    public void clear() {
        publisher = new Publisher();
        tf_code.setText("");
        tf_name.setText("");
        tf_code.requestFocus();
    }

    public Button getButtonSave() {
        return btn_save;
    }
}
