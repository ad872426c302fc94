package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * The form that creates an InputField and receives the keys the field does not handle.
 */
public interface Form
{
    Cell getCurrentCell();

    Position getFocusPosition();

    CellRenderer getRenderer(int index);

    void handleKey(KeyEvent event, int keyCode);

    void repaintCell(int row, int column);

    Color getBackground();

    Color getForeground();
}
