/*
 * Drives a connection configuration panel over an ItemList whose limit holds the number of
 * configured connections. It checks the table rows, the stored Connection records, and which
 * fields the panel clamps, clears or disables. Controls are picked by position: protocol is the
 * first Choice, mode the second, and the modem is the second Checkbox.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.AlarmTable;
import unnamed.BasePage;
import unnamed.Connection;
import unnamed.ConnectionConfigPanel;
import unnamed.ItemList;

public class ConnectionPanelTest {
    final Frame frame = new Frame();
    final ItemList connections = new ItemList();
    ConnectionConfigPanel panel;
    AlarmTable table;
    /** count, network, node, four octets, phone, user, password */
    List<TextField> fields;
    Choice protocol;
    Choice mode;
    Checkbox modem;

    @Before
    public void open() {
        // limit is set to zero before the panel is built, so the panel starts with no configured
        // connections and indexOfValidEntry reports -1.
        connections.limit = 0;
        panel = new ConnectionConfigPanel(connections, new BasePage());
        frame.add(panel);
        frame.setSize(950, 500);
        frame.setVisible(true);
        table = Ui.find(panel, AlarmTable.class, null);
        fields = Ui.all(panel, TextField.class);
        List<Choice> choices = Ui.all(panel, Choice.class);
        protocol = choices.get(0);
        mode = choices.get(1);
        modem = Ui.all(panel, Checkbox.class).get(1);
    }

    @After
    public void close() {
        frame.dispose();
    }

    String[] row(int r) {
        // Columns 1 to 9, as asserted below: network.node, the four octets, protocol, "Allowed",
        // mode, modem Yes or No, phone, user and password.
        return Arrays.copyOfRange((String[]) table.rows.getAt(r), 1, 10);
    }

    /**
     * Only the octets are typed. Network, node, protocol and mode keep what New puts in them,
     * which shows as MODBUS and MULTI.
     */
    void newConnection(String... octets) {
        Ui.click(panel, "New");
        for (int i = 0; i < 4; i++) {
            Ui.type(fields.get(3 + i), octets[i]);
        }
        Ui.click(panel, "Ok");
    }

    @Test
    public void newConnectionWithModem() {
        assertEquals(-1, connections.indexOfValidEntry());
        Ui.click(panel, "New");
        Ui.type(fields.get(1), "2");
        Ui.type(fields.get(2), "101");
        Ui.type(fields.get(3), "192");
        Ui.type(fields.get(4), "300");
        // An octet above 255 is clamped as it is typed.
        assertEquals("255", fields.get(4).getText());
        Ui.type(fields.get(5), "1");
        Ui.type(fields.get(6), "20");
        Ui.tick(modem, true);
        Ui.type(fields.get(7), "0123456789012345678901");
        // The phone field keeps its first 20 characters.
        assertEquals("01234567890123456789", fields.get(7).getText());
        Ui.type(fields.get(8), "operator");
        Ui.click(panel, "Ok");
        assertEquals(1, connections.limit);
        assertArrayEquals(new String[] {"2.101", "192.255.1.20", "MODBUS", "Allowed", "MULTI", "Yes",
            "01234567890123456789", "operator", ""}, row(1));
        Connection stored = (Connection) connections.elementAt(0);
        assertArrayEquals(new int[] {192, 255, 1, 20}, stored.ipAddress);
        assertEquals(0, connections.indexOfValidEntry());

        // Turning the modem off clears its fields.
        Ui.press(table, 1, false);
        Ui.click(panel, "Edit");
        // Unticking the modem blanks the phone field, and the saved row shows both phone and user
        // empty.
        Ui.tick(modem, false);
        assertEquals("", fields.get(7).getText());
        Ui.type(fields.get(1), "3");
        Ui.click(panel, "Ok");
        // The edit replaces the first connection in place, so limit stays at 1.
        assertEquals(1, connections.limit);
        assertArrayEquals(new String[] {"3.101", "192.255.1.20", "MODBUS", "Allowed", "MULTI", "No", "", "", ""},
            row(1));
    }

    @Test
    public void editKeyWithOnlySpareEntries() {
        connections.addElement(new Connection());
        // One spare entry exists but limit is 0, so the edit key opens no editor and Ok stays
        // disabled.
        table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, 18, KeyEvent.CHAR_UNDEFINED));
        assertFalse(Ui.find(panel, Button.class, "Ok").isEnabled());
    }

    @Test
    public void modbusNodeRule() {
        Button ok = Ui.find(panel, Button.class, "Ok");
        Ui.click(panel, "New");
        Ui.type(fields.get(2), "50");
        // Under MODBUS, node 50 keeps Ok disabled and 200 is cut to 163.
        assertFalse(ok.isEnabled());
        Ui.type(fields.get(2), "200");
        assertEquals("163", fields.get(2).getText());
        assertTrue(ok.isEnabled());

        Ui.choose(protocol, "UNITE");
        // Switching to UNITE cuts node 163 to 63 and enables the mode choice. Switching back
        // raises 63 to 100, forces MULTI and disables mode again.
        assertEquals("63", fields.get(2).getText());
        assertTrue(mode.isEnabled());
        Ui.choose(mode, "MONO");
        Ui.choose(protocol, "MODBUS");
        assertEquals("100", fields.get(2).getText());
        assertEquals("MULTI", mode.getSelectedItem());
        assertFalse(mode.isEnabled());
    }

    @Test
    public void removeRangeOfRows() {
        for (int i = 1; i <= 5; i++) {
            newConnection("10", "0", "0", String.valueOf(i));
        }
        assertEquals(5, connections.limit);
        Ui.press(table, 2, false);
        // Shift on the second press extends the selection from row 2 to row 4, so Remove takes
        // three connections. The remaining entries are packed to the front: element 1 is the fifth
        // connection, with last octet 5.
        Ui.press(table, 4, true);
        Ui.click(panel, "Remove");
        assertEquals(2, connections.limit);
        assertEquals(3, table.getRowCount());
        assertEquals("10.0.0.1", row(1)[1]);
        assertEquals("10.0.0.5", row(2)[1]);
        assertEquals(5, ((Connection) connections.elementAt(1)).ipAddress[3]);
    }
}
