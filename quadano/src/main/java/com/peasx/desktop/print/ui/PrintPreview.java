/*
 * Fills a compiled JasperReports file with parameters and a list of beans, then draws each page as
 * an image in a scrolling window. The filled report is kept for the Print button, so printing uses
 * the same pages the user sees. If filling fails, the window still opens but shows the error text
 * instead of the pages.
 */
package com.peasx.desktop.print.ui;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Fills a compiled report with the parameters and a list of beans (one per detail row), and shows
 * its pages in a window with a Print button.
 */
public class PrintPreview {

    private final Map<String, Object> params;

    public PrintPreview(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * jasper: path of the .jasper file, relative to the working folder.
     */
    public void showList(String jasper, List<?> list) {
        Stage stage = new Stage();
        stage.setTitle("Print preview");
        try {
            // A copy of params is passed, so the filler works on its own map and the caller's map
            // stays as given.
            JasperPrint print = JasperFillManager.fillReport(jasper, new HashMap<>(params),
                    new JRBeanCollectionDataSource(list));
            VBox pages = new VBox(10);
            for (int i = 0; i < print.getPages().size(); i++) {
                // Each page is drawn at 1.25 times its report size. For example, a page 595 points
                // wide becomes about 744 pixels wide.
                BufferedImage img = (BufferedImage) JasperPrintManager.printPageToImage(print, i, 1.25f);
                pages.getChildren().add(new ImageView(SwingFXUtils.toFXImage(img, null)));
            }
            Button btnPrint = new Button("Print");
            btnPrint.setOnAction(e -> {
                try {
                    // true shows the system print dialog before printing.
                    JasperPrintManager.printReport(print, true);
                } catch (JRException ex) {
                    // The window has no message area, so the error is shown on the button itself.
                    btnPrint.setText("Print failed: " + ex.getMessage());
                }
            });
            // The pages scroll in the centre and the Print button sits at the top, in a window 900
            // by 700.
            stage.setScene(new Scene(new BorderPane(new ScrollPane(pages), btnPrint, null, null, null), 900, 700));
        } catch (JRException ex) {
            stage.setScene(new Scene(new Label("Could not show the report: " + ex.getMessage()), 600, 100));
        }
        stage.show();
    }
}
