package quadano;

/**
 * Starts the program. It does not extend Application, so JavaFX can run from the class path.
 */
public class Main {

    public static void main(String[] args) {
        javafx.application.Application.launch(MainWindow.class, args);
    }
}
