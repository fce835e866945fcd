package fxapp.ui.style;

import java.text.DecimalFormat;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * Column sizes, alignment and number formats of a table.
 */
public class Tables {

    private static final String[] ALIGN = {"CENTER-LEFT", "CENTER", "CENTER-RIGHT"};
    private final TableView table;

    public Tables(TableView table) {
        this.table = table;
    }

    /**
     * align: 0 left, 1 center, 2 right.
     */
    public void cellAlign(TableColumn col, int align) {
        col.setStyle("-fx-alignment: " + ALIGN[align] + ";");
    }

    /**
     * Fixes the width of the column.
     */
    public void columnSize(TableColumn col, double width) {
        col.setMinWidth(width);
        col.setPrefWidth(width);
        col.setMaxWidth(width);
    }

    /**
     * The columns share the table width.
     */
    public void fitResize() {
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    }

    public void setDecimalColumn(TableColumn col) {
        setDecimalColumn(col, new DecimalFormat("0.00"));
    }

    /**
     * Shows the numbers of the column in the given format.
     */
    public void setDecimalColumn(TableColumn col, DecimalFormat df) {
        col.setCellFactory(c -> new TableCell<Object, Object>() {
            @Override
            protected void updateItem(Object item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                } else {
                    setText(item instanceof Number ? df.format(item) : item.toString());
                }
            }
        });
    }

    /**
     * Numbers the rows 1, 2, 3... in the column.
     */
    public void setSerialNumberColumn(TableColumn col) {
        col.setSortable(false);
        col.setCellFactory(c -> new TableCell<Object, Object>() {
            @Override
            protected void updateItem(Object item, boolean empty) {
                super.updateItem(item, empty);
                setText(empty ? null : String.valueOf(getIndex() + 1));
            }
        });
    }
}
