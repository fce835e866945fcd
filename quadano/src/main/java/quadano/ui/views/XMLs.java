package quadano.ui.views;

/**
 * Marks the screens built from an FXML view.
 */
public interface XMLs {
}
