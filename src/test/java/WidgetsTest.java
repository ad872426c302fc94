/*
 * Checks the widget classes with JUnit: each test builds its objects, drives them by key presses,
 * button clicks or direct calls, and asserts on the results. Components that must be showing go
 * into the shared frame, which close() disposes after every test. Recorder plays form, current
 * cell and page controller at once and appends each call it gets to the shared calls list, so a
 * test can compare the order of forwarded actions with an expected list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import unnamed.Cell;
import unnamed.CellRenderer;
import unnamed.ConnectionConfig;
import unnamed.FieldStyle;
import unnamed.Form;
import unnamed.IndexedList;
import unnamed.InputField;
import unnamed.IpAddress;
import unnamed.KeyForwarder;
import unnamed.MultiLineLabel;
import unnamed.NavigationListener;
import unnamed.PageController;
import unnamed.Position;
import unnamed.RangeSelection;
import unnamed.ScrollbarValues;
import unnamed.TextLine;

public class WidgetsTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test starts with its own frame
     * and an empty calls list.
     */
    final Frame frame = new Frame();
    final List<String> calls = new ArrayList<>();

    @After
    public void close() {
        frame.dispose();
    }

    /** A one-cell form and a page controller that note what reaches them. */
    class Recorder implements Form, Cell, PageController {
        final Position focus = new Position();
        public Cell getCurrentCell() { return this; }
        public String getValue() { return "from cell"; }
        public Position getFocusPosition() { return focus; }
        public CellRenderer getRenderer(int index) { return null; }
        public void handleKey(KeyEvent event, int keyCode) { calls.add("key " + KeyEvent.getKeyText(keyCode)); }
        public void repaintCell(int row, int column) { calls.add("repaint"); }
        public Color getBackground() { return Color.white; }
        public Color getForeground() { return Color.blue; }
        public void previousPage() { calls.add("previous"); }
        public void nextPage() { calls.add("next"); }
        public void firstPage() { calls.add("first"); }
        public void lastPage() { calls.add("last"); }
        public void handleKeyEvent(KeyEvent event) { calls.add("page key " + KeyEvent.getKeyText(event.getKeyCode())); }
    }

    static void press(java.awt.Component c, int code, char ch) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
    }

    @Test
    public void multiLineLabelLines() {
        // The empty line between second and third is expected to vanish: three lines remain, and
        // getText rejoins them with single newlines.
        MultiLineLabel label = new MultiLineLabel("first\nsecond\n\nthird");
        assertEquals(3, label.lines.size());
        assertEquals("first\nsecond\nthird", label.getText());
        int h = ((TextLine) label.lines.elementAt(0)).getHeight();
        assertTrue(h > 0);
        // Preferred height is expected to be 3 + 3 plus one line height per line; with h = 15 that
        // is 51, and border style 1 then adds 4 more.
        assertEquals(3 + 3 + 3 * h, label.getPreferredSize().height);
        label.setBorderStyle(1);
        assertEquals(3 + 3 + 3 * h + 4, label.getPreferredSize().height);
        // Empty text still leaves one line, and the border set above is kept, so the height
        // becomes 6 + h + 4.
        label.setText("");
        assertEquals(1, label.lines.size());
        assertEquals(3 + 3 + h + 4, label.getPreferredSize().height);
    }

    @Test
    public void inputFieldTypingAndForwardedKeys() {
        InputField field = new InputField(new Recorder());
        frame.add(field);
        frame.setSize(200, 80);
        frame.setVisible(true);
        press(field, KeyEvent.VK_A, 'a');
        press(field, KeyEvent.VK_C, 'c');
        press(field, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        // The earlier Left put the caret between a and c, so b lands there and the text reads abc.
        press(field, KeyEvent.VK_B, 'b');
        assertEquals("abc", field.getText());
        assertTrue(field.getTextChanged());
        press(field, KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("ac", field.getText());
        assertEquals(1, field.getCaretPosition());

        press(field, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        calls.clear();
        // With the caret at 0 after Home, Left is expected to reach the form as a key, while Right
        // is expected to give a repaint call instead.
        press(field, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        press(field, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        press(field, KeyEvent.VK_TAB, '\t');
        press(field, KeyEvent.VK_ENTER, '\n');
        press(field, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(List.of("key Left", "repaint", "key Tab", "key Enter", "key Page Down"), calls);

        FieldStyle style = new FieldStyle();
        style.text = "abc";
        style.maxLength = 5;
        style.multiLine = Boolean.TRUE;
        // With maxLength 5 and multiLine set, Enter adds a newline instead of being forwarded, and
        // after d the five characters are full, so e is refused.
        field.syncStyle(style, true);
        assertEquals(Color.blue, field.getForeground());
        press(field, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        press(field, KeyEvent.VK_ENTER, '\n');
        press(field, KeyEvent.VK_D, 'd');
        press(field, KeyEvent.VK_E, 'e');
        assertEquals("abc\nd", field.getText());
        assertEquals(2, field.lines.size());
        field.syncStyle(style, false);
        assertEquals("abc\nd", style.getText());
        // confirm is expected to succeed and reload the text from the current cell, which Recorder
        // answers with "from cell".
        assertTrue(field.confirm());
        assertEquals("from cell", field.getText());
    }

    @Test
    public void navigationAndForwardedKeys() {
        Recorder controller = new Recorder();
        NavigationListener navigation = new NavigationListener(controller);
        // Command names are expected to match without regard to case, and other to call nothing,
        // giving four calls in order.
        for (String command : new String[] {"LEFT", "right", "First", "last", "other"}) {
            Button button = new Button(command);
            button.addActionListener(navigation);
            Ui.click(button);
        }
        Button button = new Button("keys");
        button.addKeyListener(new KeyForwarder(controller));
        frame.add(button);
        frame.pack();
        frame.setVisible(true);
        press(button, KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED);
        // Only the press is forwarded; the released End adds no entry to calls.
        button.dispatchEvent(new KeyEvent(button, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        assertEquals(List.of("previous", "next", "first", "last", "page key Page Up"), calls);
    }

    @Test
    public void addressStatus() {
        IpAddress ip = new IpAddress();
        assertEquals(1, ip.checkAddressStatus());
        ip.address = new int[] {10, 1, 2, 3};
        ip.networkAddress = new int[] {10, 1, 0, 0};
        assertEquals(0, ip.checkAddressStatus());
        ip.address = new int[] {10, 2, 2, 3};
        assertEquals(2, ip.checkAddressStatus());
        ip.address = new int[] {10, 1, 2, 255};
        assertEquals(1, ip.checkAddressStatus());
        ip.address = new int[] {224, 1, 2, 3};
        assertEquals(1, ip.checkAddressStatus());
        ip.setMode(3);
        assertEquals(0, ip.checkAddressStatus());
    }

    @Test
    public void rangeSelection() {
        // Bounds given high then low still cover 2..5, and with no y bounds set any y, such as 40,
        // is expected to be inside.
        RangeSelection rows = new RangeSelection().setXRange(5, 2);
        assertTrue(rows.contains(2, 40));
        assertFalse(rows.contains(6, 0));
        RangeSelection box = new RangeSelection(1, 1, 3, 3);
        assertFalse(box.contains(2, 4));
        RangeSelection union = new RangeSelection().setYRange(0, 0);
        assertTrue(union.union(box, new RangeSelection(6, 7, 8, 9)));
        assertEquals(8, union.getWidth());
        assertTrue(union.contains(100, 9));
        assertFalse(union.contains(100, 10));
        assertFalse(new RangeSelection().contains(0, 0));
    }

    @Test
    public void indexedListInsertPastEnd() {
        IndexedList list = new IndexedList();
        list.append("a");
        list.append("b");
        // Inserting at 5 in a two-entry list pads slots 2 to 4 with null, giving size 6; reading
        // past the end gives null.
        list.insertAt(5, "x");
        assertEquals(6, list.size());
        assertEquals(null, list.getAt(3));
        assertEquals("x", list.getAt(5));
        assertEquals(null, list.getAt(9));
        list.putAt(7, "y");
        assertEquals(8, list.size());
        list.removeAt(6, 5);
        assertEquals(6, list.size());
    }

    @Test
    public void storedValuesAndSerializedConfig() throws Exception {
        ScrollbarValues values = new ScrollbarValues();
        Scrollbar vertical = new Scrollbar(Scrollbar.VERTICAL);
        // applyVertical refuses before values are stored and refuses a horizontal bar afterwards,
        // then puts the stored 30 on the vertical bar.
        assertFalse(values.applyVertical(vertical));
        values.setVerticalValues(30, 10, 0, 100);
        assertFalse(values.applyVertical(new Scrollbar(Scrollbar.HORIZONTAL)));
        assertTrue(values.applyVertical(vertical));
        assertEquals(30, vertical.getValue());

        ConnectionConfig config = new ConnectionConfig();
        config.location.row = 4;
        config.selection.setXRange(2, 3);
        // The round trip needs ConnectionConfig, its location and its selection to be
        // serializable, and must keep the row and x range.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(config);
        ConnectionConfig copy = (ConnectionConfig) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(4, copy.getLocation().row);
        assertTrue(copy.getSelection().equalsRange(config.selection));
    }
}
