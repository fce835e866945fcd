/*
 * Reads one sheet of a workbook as text rows. First call setColumnCount, then read, then
 * getXlsData. Each call to read replaces the list it builds, and getXlsData returns that same list
 * without copying it.
 */
package fxapp.utils.filez;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads one sheet of an .xlsx file into rows of text, columnCount cells each (missing cells are
 * empty text). Numbers are written plainly, so a 13-digit ISBN keeps all its digits.
 */
public class XlsxFileReader {

    private final String path;
    private final int sheetIndex;
    /**
     * Stays 0 until it is set, and a count of 0 makes every row empty, so read then keeps no rows.
     */
    private int columnCount;
    private ArrayList<String[]> data = new ArrayList<>();

    public XlsxFileReader(String path, int sheetIndex) {
        this.path = path;
        this.sheetIndex = sheetIndex;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Empty rows are skipped; an unreadable file gives no rows.
     */
    public void read() {
        data = new ArrayList<>();
        // Opens the file read-only with no password, and try-with-resources closes it.
        try (Workbook wb = WorkbookFactory.create(new File(path), null, true)) {
            Sheet sheet = wb.getSheetAt(sheetIndex);
            for (Row row : sheet) {
                String[] line = new String[columnCount];
                boolean empty = true;
                for (int i = 0; i < columnCount; i++) {
                    line[i] = text(row.getCell(i));
                    // The row stays empty only if every one of its columnCount cells gives empty
                    // text.
                    empty &= line[i].isEmpty();
                }
                if (!empty) {
                    data.add(line);
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a missing file or a bad sheet index, is only printed. Rows read
            // before the failure stay in data.
            System.out.println("Error: " + ex);
        }
    }

    private String text(Cell cell) {
        if (cell == null) {
            return "";
        }
        // A formula cell is read by the type of its cached result.
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                // Gives 12.5 for 12.50 and 9780306406157 for an ISBN, where Double.toString alone
                // would give exponent form.
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case STRING:
                // Trimming makes a cell that holds only spaces count as empty.
                return cell.getStringCellValue().trim();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }

    public ArrayList<String[]> getXlsData() {
        return data;
    }
}
