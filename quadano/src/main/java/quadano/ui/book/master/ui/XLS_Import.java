/*
 * Imports book records from a spreadsheet into the database through a table screen. Browse picks a
 * file, and processFile reads twelve columns per row, skips the header row, turns each row into a
 * Books object with getBook and appends it to the shared list shown in the table. The Delete key
 * removes the selected row from that list before saving. Save runs saveToDatabase on a new thread,
 * which takes books off the front of the list: a book whose ISBN already exists is updated, any
 * other is inserted with a new id. Status goes to the FX thread through showSaveProgress.
 */
package quadano.ui.book.master.ui;

import app.db2.query.AutoIncrement;
import app.db2.query.DbObjects;
import app.db2.query.DbUpdater;

import fxapp.ui.screen.InternalScreen;
import fxapp.ui.style.Labels;
import fxapp.utils.filez.XlsxFileReader;

import java.io.File;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.FileChooser;

import quadano.ui.views.XMLs;
import quadano.ui.views.book.ctrlrs.Ctrlr__XLS_Import;

import px.quadano.models.Books;

public class XLS_Import extends InternalScreen implements XMLs {

    /**
     * Raw rows of the last file read; element 0 is the header row.
     */
    ArrayList<String[]> arrList = new ArrayList<>();
    /**
     * Books shown in the table and waiting to be saved; the FX thread adds and deletes rows, and
     * the save thread empties it from the front.
     */
    ArrayList<Books> list = new ArrayList<>();
    Ctrlr__XLS_Import ctrlr;
    TableView<Books> tableView;
    Button btnBrowse;
    Button btnSave;
    ProgressBar progressBar;
    Labels lbl;

    public XLS_Import() {
        super("/quadano/ui/views/book/book_xls_import.fxml", true);
        // init is deferred to a later FX pulse, so the controller-backed fields stay null until it
        // runs.
        Platform.runLater(() -> init());
    }

    private void init() {
        ctrlr = getLoader().getController();
        tableView = ctrlr.getTable();
        btnBrowse = ctrlr.getBtnBrowse();
        btnSave = ctrlr.getBtnSave();
        progressBar = ctrlr.getProgressBar();
        lbl = new Labels().setLabel(ctrlr.getMessageLabel());

        btnBrowse.setOnAction(e -> {
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Open XLS File");
            File selectedFile = fileChooser.showOpenDialog(getScene().getWindow());
            if (selectedFile != null) {
                Platform.runLater(() -> processFile(selectedFile));
            }
        });

        btnSave.setOnAction(e -> {
            // Saving runs off the FX thread so database calls do not freeze the screen; all UI
            // changes from it go through Platform.runLater.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveToDatabase();
                }
            }).start();
        });
        
        // An event filter, so Delete is consumed before the table handles it; the selected table
        // index is used directly as the index into list.
        tableView.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.DELETE) {
                e.consume();
                int index = tableView.getSelectionModel().getSelectedIndex();
                if (index >= 0) {
                    list.remove(index);
                    ctrlr.setItems(list);
                }
            }
        });
    }

    private void processFile(File f) {
        progressBar.setVisible(true);
        lbl.setInfoText("Please wait while reading file");

        String path = f.getAbsolutePath();
        XlsxFileReader reader = new XlsxFileReader(path, 0);
        // Twelve columns match the fields getBook reads, indices 0 to 11.
        reader.setColumnCount(12);
        reader.read();

        arrList = reader.getXlsData();
        
        // A size of one or less means at most a header row, so nothing can be imported.
        if (arrList.size() > 1) {

            int unread = 0;
            // first row holds the column headers
            for (int i = 1; i < arrList.size(); i++) {
                // list is not cleared first, so a second file is appended to the rows already
                // loaded. A row that cannot be read is left out and counted.
                Books bk = getBook(arrList.get(i));
                if (bk == null) {
                    unread++;
                } else {
                    list.add(bk);
                }
            }
            if (!list.isEmpty()) {
                ctrlr.setItems(list);
            }
            // For example, with 3 bad rows the good rows are still shown and the label reads "3
            // row(s) could not be read and were left out".
            if (unread == 0) {
                lbl.setInfoText("File is ready to save");
            } else {
                lbl.setErrorText(unread + " row(s) could not be read and were left out");
            }

        } else {
            lbl.setErrorText("Could not read file");
        }
        
        progressBar.setVisible(false);
    }

    /**
     * Any exception, such as a short row or a non-numeric price, is printed and null is returned.
     */
    private Books getBook(String[] line) {
        Books bm = new Books();
        try {
            // Hyphens and spaces are dropped, e.g. "978-0 14" becomes "978014"; trim then removes
            // any other edge whitespace.
            String isbn = line[0].replace("-", "").replace(" ", "");
            isbn = isbn.trim();
            bm.setIsbn(isbn); 
            bm.setTitle(line[1].toUpperCase());
            bm.setAuthor(line[2].toUpperCase());
            bm.setCategory(line[3].toUpperCase());
            bm.setPublisher(line[4].toUpperCase());
            bm.setPubCode(line[5].toUpperCase());
            bm.setEdition(line[6].toUpperCase());
            bm.setPubYear(line[7].toUpperCase());
            bm.setLanguage(line[8].toUpperCase()); 
            String curr = line[9].toUpperCase();

            // The letters E and P map to currency symbols; any other value is kept upper-cased.
            if (curr.equals("E")) {
                curr = "€";
            }
            if (curr.equals("P")) {
                curr = "£";
            }

            bm.setCurrency(curr);
            bm.setPrice(Double.parseDouble(line[10]));         
            // Parsed as a double so a value like "12.0" is accepted; the cast truncates toward
            // zero, so "12.7" gives 12, used for both opening and closing stock.
            double dblStock = Double.parseDouble(line[11]);
            int stock = (int) dblStock;
            bm.setOpeningStock(stock);
            bm.setClosingStock(stock);
            bm.setStore(0);

        } catch (Exception ex) {
            System.out.println("Error: " + ex); 
            return null;
        }

        return bm;
    }

    
    /**
     * Each book is removed from list once handled, so a failed insert leaves that book and every
     * later one in list, and the table is refreshed to show what was not saved.
     */
    private void saveToDatabase() { 
        if(list.isEmpty()){
            showSaveProgress(2, "Item list is empty");
            return;
        }
        
        boolean hasError=false; 
        while (list.size() > 0) { 
            Books bk = list.get(0);             
            showSaveProgress(0, "Adding: " + bk.getIsbn());
           
            // Looks the ISBN up; a returned id of 0 is taken to mean no such book is stored.
            Books chkBook = (Books)  new DbObjects(Books.class)
                    .bindParam("ISBN", bk.getIsbn())
                    .getModel();  //Ensure the book is new
            
            // Existing book: it keeps the stored id and is overwritten with the spreadsheet
            // values.
            if(chkBook.getId() != 0  ){ //if it already exists, do merge
                bk.setId(chkBook.getId());
                new DbUpdater().update(bk); 
                list.remove(0); 
                continue;
            }
            
            // A new id is taken before the insert.
            bk.setId(AutoIncrement.get().getId());
            int added = new DbUpdater().insert(bk);
            
            // An insert count of zero or less stops the loop with the remaining books left in
            // list.
            if (added <= 0) {
               showSaveProgress(1, "Could not add " + bk.getIsbn() + " | Unknown error");
                hasError = true;
                Platform.runLater(() -> ctrlr.setItems(list));
                break;
            }
            
            showSaveProgress(0, "Added: "+ bk.getIsbn()+ " Successfully"); 

            hasError = false; 
            list.remove(0);
        }
        
        // The success message is shown only when the loop ended without a failed insert.
        if(!hasError){
            showSaveProgress(2, "Items imported");
        }
        
        Platform.runLater(() -> ctrlr.setItems(list));
    }
    
    
    /**
     * prog selects the display: 0 shows an indeterminate bar (-1) with info text, 1 hides the bar
     * and shows an error, 2 hides the bar with info text; other values change nothing.
     */
    private void showSaveProgress (int prog, String txt){        
        if(prog == 0){
            Platform.runLater(()->{
               progressBar.setProgress(-1);
               progressBar.setVisible(true); 
               lbl.setInfoText(txt);
            }); 
        }
        
        if(prog == 1){
            Platform.runLater(()->{
               progressBar.setProgress(-1);
               progressBar.setVisible(false); 
               lbl.setErrorText(txt);
            }); 
        }
        
        if(prog == 2){
            Platform.runLater(()->{
               progressBar.setVisible(false); 
               lbl.setInfoText(txt);
            }); 
        }
    }
}
