package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Table of the alarm and connection lists. Row 0 is the header; columns 1 to columnCount-1 are
 * drawn, slot 0 of each row is unused. The rows scroll with ScrollPanel's vertical scrollbar,
 * which ScrollPanel ranges from getHorizontalContentLength, the number of data rows here.
 */
public class AlarmTable extends ScrollPanel
{
    public int columnCount;
    public int[] alignments;
    public int[] widths;
    public IndexedList rows = new IndexedList();
    /** The row that addRow fills */
    public int currentRow;
    public int selectedRow;
    public RangeSelection selection = new RangeSelection();
    public boolean multiSelect = true;
    public Color selectionColor = Color.cyan;
    public int rowHeight = 18;
    public int visibleRows = 4;
    public Validator validator;
    public boolean editable;
    public boolean sortable;

    public AlarmTable(String[] columnNames, int columnCount, int[] alignments, int[] widths)
    {
        this.columnCount = columnCount;
        this.alignments = alignments;
        this.widths = widths;
        rows.append(columnNames);
        // The columns have fixed widths, so only the vertical scrollbar is used.
        remove(horizontalScrollbar);
    }

    public void setColumnCount(int columnCount) { this.columnCount = columnCount; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setSortable(boolean sortable) { this.sortable = sortable; }
    public void setMultiSelect(boolean multiSelect) { this.multiSelect = multiSelect; }
    public void setSelectionColor(Color color) { selectionColor = color; }
    public void setValidator(Validator validator) { this.validator = validator; }

    /**
     * On X11, enabling the table maps the window of its scrollbar even while the scrollbar is
     * hidden, so a hidden scrollbar is hidden again.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (!verticalScrollbar.isVisible())
        {
            verticalScrollbar.setVisible(true);
            verticalScrollbar.setVisible(false);
        }
    }

    public void setVisibleRows(int n)
    {
        visibleRows = n;
    }

    public Dimension getMinimumSize()
    {
        int width = verticalBarWidth;
        for (int c = 1; c < columnCount; c++)
            width += widths[c];
        return new Dimension(width, (visibleRows + 1) * rowHeight);
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getHorizontalContentLength()
    {
        return rows.size() - 1;
    }

    public void setRow(int row)
    {
        currentRow = row;
    }

    /**
     * Keeps a copy: AlarmConfigPanel fills the same array for every row.
     */
    public void addRow(String[] values)
    {
        rows.putAt(currentRow, values.clone());
        updateScrollbars();
    }

    /**
     * Later rows move up, so the selection, which named rows by number, is cleared.
     */
    public void removeRow(int row)
    {
        rows.removeAt(row, 1);
        clearSelection();
        updateScrollbars();
    }

    public void clearRows()
    {
        rows.removeAt(1, rows.size());
        clearSelection();
        updateScrollbars();
    }

    /** 0 when no row is selected */
    public int getSelectedRow()
    {
        return selectedRow;
    }

    /** An x-range over rows; 0..0 when no row is selected */
    public RangeSelection getSelection()
    {
        return (RangeSelection)selection.clone();
    }

    public void clearSelection()
    {
        selectedRow = 0;
        selection = new RangeSelection();
        repaint();
    }

    public void selectCell(int row, int column)
    {
        selectedRow = row;
        selection.setXRange(row, row);
        repaint();
    }

    public void processMouseEvent(MouseEvent event)
    {
        if (event.getID() == MouseEvent.MOUSE_PRESSED)
        {
            requestFocus();
            int row = event.getY() / rowHeight;
            if (row > 0 && row + verticalValue < rows.size())
            {
                row += verticalValue;
                if (multiSelect && event.isShiftDown() && selectedRow > 0)
                {
                    selection.setXRange(selectedRow, row);
                    repaint();
                }
                else
                    selectCell(row, 1);
            }
        }
        super.processMouseEvent(event);
    }

    public void processKeyEvent(KeyEvent event)
    {
        if (event.getID() == KeyEvent.KEY_PRESSED && validator != null)
            validator.handleKey(new TableEvent(event.getKeyCode()));
        super.processKeyEvent(event);
    }

    /**
     * Draws the header, then the data rows from verticalValue on.
     */
    public void paintContent(Graphics g)
    {
        paintRow(g, 0, 0);
        int y = rowHeight;
        for (int row = verticalValue + 1; row < rows.size(); row++)
        {
            paintRow(g, row, y);
            y += rowHeight;
        }
    }

    private void paintRow(Graphics g, int row, int y)
    {
        String[] cells = (String[])rows.getAt(row);
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        int x = 0;
        for (int c = 1; c < columnCount; c++)
        {
            if (row == 0)
                g.setColor(Color.lightGray);
            else if (selection.contains(row, 0))
                g.setColor(selectionColor);
            else
                g.setColor(Color.white);
            g.fillRect(x, y, widths[c], rowHeight);
            g.setColor(Color.gray);
            g.drawRect(x, y, widths[c] - 1, rowHeight - 1);
            String text = (cells[c] == null) ? "" : cells[c];
            int tx = (alignments[c] == 0) ? x + 3 : x + widths[c] - fm.stringWidth(text) - 3;
            g.setColor(getForeground());
            g.drawString(text, tx, y + (rowHeight + fm.getAscent() - fm.getDescent()) / 2);
            x += widths[c];
        }
    }
}
