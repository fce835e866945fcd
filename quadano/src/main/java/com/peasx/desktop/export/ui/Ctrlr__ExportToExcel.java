/*
 * FXML controller of the export view. The loader injects the file field, the Save button and the
 * message label by fx:id, and ExportToExcel reaches them through the getters after loading.
 */
package com.peasx.desktop.export.ui;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * Export view: the file to write and the Save button.
 */
public class Ctrlr__ExportToExcel {

    @FXML private TextField tf_file;
    @FXML private Button btn_save;
    @FXML private Label l_message;

    public TextField getTfFile() {
        return tf_file;
    }

    public Button getBtnSave() {
        return btn_save;
    }

    public Label getLMessage() {
        return l_message;
    }
}
