package com.evlario.printersdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A text table for the receipt printer: a title, then one line a row, each cell of a row (split at the
 * separator) padded to its column's width in characters.
 */
public class Table {
    private final String title;
    private final String separator;
    private final int[] columns;
    private final List<String> rows = new ArrayList<>();

    public Table(String title, String separator, int[] columns) {
        this.title = title;
        this.separator = separator;
        this.columns = columns;
    }

    public void addRow(String row) {
        rows.add(row);
    }

    public String getTableText() {
        StringBuilder sb = new StringBuilder(title).append('\n');
        for (String row : rows) {
            String[] cells = separator.isEmpty() ? new String[]{row} : row.split(java.util.regex.Pattern.quote(separator), -1);
            for (int i = 0; i < cells.length; i++) {
                String cell = cells[i];
                sb.append(cell);
                for (int n = cell.length(); i < columns.length && n < columns[i]; n++) sb.append(' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
