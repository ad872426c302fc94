/*
 * An editable text component drawn by MultiLineLabel: value holds the text, and caretPosition
 * holds an index into it between 0 and value.length(). Key presses change value through edit,
 * which hands the text to the label with setText, sets modified and notifies the text listeners;
 * caret keys only move caretPosition. Mouse presses request focus, and focus events set the
 * label's focused flag. drawContent uses that flag to draw the caret over the label's text.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * An editable MultiLineLabel. The text, with its empty lines, is kept here; the label shows it.
 */
public class TextFieldBase
    extends MultiLineLabel
{
    public String value = "";
    public int caretPosition;
    public boolean editable = true;
    public boolean multiLine;
    public boolean wordWrap;
    public boolean modified;
    /**
     * Transient, so registered listeners are not serialized with the field.
     */
    public transient TextListener textListener;

    public TextFieldBase()
    {
        // Enabling these events makes AWT call the process methods below even when no listener is
        // registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        // Tab reaches processKeyEvent, so InputField can pass it to its form.
        setFocusTraversalKeysEnabled(false);
    }

    public void setEditable(boolean editable) { this.editable = editable; }
    public void setMultiLine(boolean multiLine) { this.multiLine = multiLine; }
    public boolean isMultiLine() { return multiLine; }
    public void setWordWrap(boolean wordWrap) { this.wordWrap = wordWrap; }
    public boolean isWordWrap() { return wordWrap; }
    public void setModified(boolean modified) { this.modified = modified; }
    public int getCaretPosition() { return caretPosition; }
    public boolean isCaretAtEnd() { return caretPosition >= value.length(); }

    public synchronized void addTextListener(TextListener listener)
    {
        textListener = AWTEventMulticaster.add(textListener, listener);
    }

    public String getText()
    {
        return value;
    }

    public void setText(String text, boolean repaint)
    {
        value = (text == null) ? "" : text;
        // Keeps the caret inside the new text: a caret of 5 with the text "abc" becomes 3.
        caretPosition = Math.min(caretPosition, value.length());
        super.setText(value, repaint);
    }

    /**
     * Replaces the text after a key, moves the caret and tells the text listeners.
     */
    private void edit(String text, int caret)
    {
        // The caret is set before setText, so setText's clamp also bounds the new caret.
        caretPosition = caret;
        setText(text, true);
        modified = true;
        // Listeners are told only after the text, the caret and modified are all updated.
        if (textListener != null)
            textListener.textValueChanged(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    public void processKeyEvent(KeyEvent event)
    {
        if (event.getID() == KeyEvent.KEY_PRESSED && editable)
        {
            int p = caretPosition;
            char c = event.getKeyChar();
            switch (event.getKeyCode())
            {
                case KeyEvent.VK_BACK_SPACE:
                    // Example: "abc" with the caret at 2 becomes "ac" with the caret at 1.
                    if (p > 0)
                        edit(value.substring(0, p - 1) + value.substring(p), p - 1);
                    break;
                case KeyEvent.VK_DELETE:
                    if (p < value.length())
                        edit(value.substring(0, p) + value.substring(p + 1), p);
                    break;
                case KeyEvent.VK_LEFT:
                    caretPosition = Math.max(0, p - 1);
                    break;
                case KeyEvent.VK_RIGHT:
                    caretPosition = Math.min(value.length(), p + 1);
                    break;
                case KeyEvent.VK_HOME:
                    caretPosition = 0;
                    break;
                case KeyEvent.VK_END:
                    caretPosition = value.length();
                    break;
                case KeyEvent.VK_ENTER:
                    // In a single-line field, Enter changes nothing here and only goes on to
                    // super.processKeyEvent.
                    if (multiLine)
                        edit(value.substring(0, p) + "\n" + value.substring(p), p + 1);
                    break;
                default:
                    // Only printable characters are inserted. Keys with no character, such as the
                    // arrows not handled above, and control characters such as Tab leave the text
                    // alone.
                    if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c))
                        edit(value.substring(0, p) + c + value.substring(p), p + 1);
            }
            // Repaints for caret moves too, since those do not go through setText.
            repaint();
        }
        // Every key, handled or not, still reaches the key listeners.
        super.processKeyEvent(event);
    }

    public void processMouseEvent(MouseEvent event)
    {
        if (event.getID() == MouseEvent.MOUSE_PRESSED)
            requestFocus();
        super.processMouseEvent(event);
    }

    public void processFocusEvent(FocusEvent event)
    {
        // focused is a MultiLineLabel field; it is true only after FOCUS_GAINED.
        focused = (event.getID() == FocusEvent.FOCUS_GAINED);
        repaint();
        super.processFocusEvent(event);
    }

    /**
     * Draws the label, then the caret while focused.
     */
    public void drawContent(Graphics g)
    {
        super.drawContent(g);
        if (focused && editable)
        {
            FontMetrics fm = getFontMetrics(getFont());
            // Start of the caret's line: the index after the last newline before the caret, or 0
            // when there is none.
            int start = value.lastIndexOf('\n', caretPosition - 1) + 1;
            // The line number is the count of newlines before start, capped at the label's last
            // line. Example: "ab\ncd" with the caret at 4 gives start 3, and "ab\n" splits into
            // two parts, so the line is 1 and x is padding plus the width of "c".
            int line = Math.min(lines.size() - 1, value.substring(0, start).split("\n", -1).length - 1);
            int x = padding.left + fm.stringWidth(value.substring(start, caretPosition));
            int y = padding.top + line * fm.getHeight();
            g.setColor(getForeground());
            g.drawLine(x, y, x, y + fm.getHeight() - 1);
        }
    }
}
