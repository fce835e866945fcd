/*
 * Shows an export screen loaded from FXML and fills its path field with a default file in the home
 * folder. On Save, by click or Enter, the header and the given rows are written into one sheet of
 * a new Apache POI workbook. The message label then shows the row count or the error.
 */
package com.peasx.desktop.export.ui;

import fxapp.ui.action.BtnKey;
import fxapp.ui.screen.InternalScreen;
import fxapp.ui.style.Labels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes rows of text under a header row to an .xlsx file that the user names (by default
 * NAME.xlsx in the home folder).
 */
public class ExportToExcel extends InternalScreen {

    private final List<String[]> rows;
    private final String[] columns;
    private final Ctrlr__ExportToExcel ctrlr;

    public ExportToExcel(List<String[]> rows, String[] columns, String name) {
        super("/com/peasx/desktop/export/ui/export_to_excel.fxml", true);
        this.rows = rows;
        this.columns = columns;
        // The controller exists only once super() has loaded the FXML, so it is read here, before
        // any of its fields are used.
        ctrlr = getLoader().getController();
        ctrlr.getTfFile().setText(System.getProperty("user.home") + File.separator + name + ".xlsx");
        new BtnKey(ctrlr.getBtnSave()).onEnter(this::save);
    }

    private void save() {
        Labels msg = new Labels().setLabel(ctrlr.getLMessage());
        String path = ctrlr.getTfFile().getText().trim();
        // The extension check ignores case, so report.XLSX keeps its name while report becomes
        // report.xlsx.
        path = path.toLowerCase().endsWith(".xlsx") ? path : path + ".xlsx";
        // Opening the stream creates or empties the file before any cell is written.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(path)) {
            Sheet sheet = wb.createSheet("Sheet1");
            write(sheet.createRow(0), columns);
            for (int i = 0; i < rows.size(); i++) {
                // Row 0 holds the header, so data row i goes to sheet row i + 1. For example,
                // three rows fill sheet rows 1 to 3.
                write(sheet.createRow(i + 1), rows.get(i));
            }
            wb.write(out);
            msg.setInfoText("Saved " + rows.size() + " rows to " + path);
        } catch (IOException ex) {
            msg.setErrorText("Could not save: " + ex.getMessage());
        }
    }

    private void write(Row row, String[] values) {
        for (int i = 0; i < values.length; i++) {
            // Each row gets as many cells as its array has values, so rows may differ in length
            // from the header.
            row.createCell(i).setCellValue(values[i]);
        }
    }
}
