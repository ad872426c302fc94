/*
 * Interface for painting one form cell into its bounds with a FieldStyle.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints a form cell.
 */
public interface CellRenderer
{
    void paintCell(Graphics g, Rectangle bounds, int row, int column, FieldStyle style);
}
