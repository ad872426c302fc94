/*
 * Drives an alarm configuration panel shown in a frame through the Ui helpers. After each action
 * it checks the table cells, the alarm records kept in the AlarmList, and whether the panel is
 * editing. Each test gets a fresh panel over an empty list. The fields and the comparison Choice
 * are picked by their order in the panel, so these tests depend on that order. AlarmList keeps a
 * count of configured alarms apart from its size, and the tests check both.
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

import unnamed.AlarmConfigPanel;
import unnamed.AlarmList;
import unnamed.AlarmPeriodPanel;
import unnamed.AlarmTable;
import unnamed.BasePage;
import unnamed.DeviceAddress;

public class AlarmPanelsTest {
    final Frame frame = new Frame();
    final AlarmList alarms = new AlarmList();
    AlarmConfigPanel panel;
    AlarmTable table;
    /** station, variable, bit, value, email, subject */
    List<TextField> fields;
    Choice type;

    @Before
    public void open() {
        panel = new AlarmConfigPanel(alarms, new BasePage());
        frame.add(panel);
        frame.setSize(900, 500);
        frame.setVisible(true);
        // Ui.find and Ui.all search depth first in the order components were added, so the first
        // TextField is the station and the first Choice is the comparison type.
        table = Ui.find(panel, AlarmTable.class, null);
        fields = Ui.all(panel, TextField.class);
        type = Ui.find(panel, Choice.class, null);
    }

    @After
    public void close() {
        frame.dispose();
    }

    /** The cells of a table row, columns 1 to 6 */
    String[] row(int r) {
        // Column 0 is dropped. Columns 1 to 6 line up with the six fields. The assertions below
        // read row 1 as the first alarm.
        return Arrays.copyOfRange((String[]) table.rows.getAt(r), 1, 7);
    }

    /**
     * Leaves the station, bit and subject as New sets them. For such defaults the bad alarm row
     * further down shows station "1" and a blank subject.
     */
    void newWordAlarm(String variable, String compare, String value, String email) {
        Ui.click(panel, "New");
        Ui.type(fields.get(1), variable);
        Ui.choose(type, compare);
        Ui.type(fields.get(3), value);
        Ui.type(fields.get(4), email);
        Ui.click(panel, "Ok");
    }

    @Test
    public void newEditAndRemoveAlarms() {
        Button ok = Ui.find(panel, Button.class, "Ok");
        Ui.click(panel, "New");
        assertTrue(panel.isEditing());
        // Ok starts disabled after New and becomes enabled once the fields are filled.
        assertFalse(ok.isEnabled());
        Ui.type(fields.get(0), "3");
        Ui.type(fields.get(1), "12");
        Ui.choose(type, ">=");
        Ui.type(fields.get(3), "40");
        Ui.type(fields.get(4), "ops@plant.example");
        Ui.type(fields.get(5), "Tank high");
        assertTrue(ok.isEnabled());
        Ui.click(ok);
        assertFalse(panel.isEditing());
        assertEquals(1, alarms.count);
        assertArrayEquals(new String[] {"3", "%MW12", ">=", "40", "ops@plant.example", "Tank high"}, row(1));
        DeviceAddress stored = (DeviceAddress) alarms.elementAt(0);
        assertEquals(12, stored.word);
        // These assertions fix the stored codes: ">=" is mode 4, "Bad" is 9 and the bit condition
        // "FE" is 8.
        assertEquals(4, stored.mode);
        assertEquals(40, stored.value);

        newWordAlarm("20", "<", "5", "b@plant.example");
        newWordAlarm("30", "=", "6", "c@plant.example");
        assertEquals(3, alarms.count);

        // Edit through the key code 18 on the selected row: changed in place.
        Ui.press(table, 2, false);
        // Row 2 is the second alarm, with variable 20, so the editor opens on that record and Ok
        // replaces it instead of adding one.
        table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, 18, KeyEvent.CHAR_UNDEFINED));
        assertTrue(panel.isEditing());
        assertEquals("20", fields.get(1).getText());
        Ui.type(fields.get(1), "21");
        Ui.click(panel, "Ok");
        assertEquals(3, alarms.count);
        assertEquals("%MW21", row(2)[1]);
        assertEquals(21, ((DeviceAddress) alarms.elementAt(1)).word);

        Ui.press(table, 1, false);
        Ui.click(panel, "Remove");
        assertEquals(2, alarms.count);
        // The table keeps one row more than the alarm count: 2 alarms, 3 rows. Removing row 1
        // moves the edited alarm to element 0.
        assertEquals(3, table.getRowCount());
        assertEquals("%MW21", row(1)[1]);
        assertEquals(21, ((DeviceAddress) alarms.elementAt(0)).word);
    }

    @Test
    public void spareEntriesPastTheCount() {
        // Two entries are present, but none is counted as configured.
        alarms.addElement(new DeviceAddress());
        alarms.addElement(new DeviceAddress());
        // No alarm is configured, so the edit key opens nothing.
        table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, 18, KeyEvent.CHAR_UNDEFINED));
        assertFalse(panel.isEditing());
        // A new alarm takes the first spare entry; the list does not grow.
        newWordAlarm("7", "=", "1", "a@plant.example");
        assertEquals(1, alarms.count);
        assertEquals(2, alarms.size());
        assertEquals(7, ((DeviceAddress) alarms.elementAt(0)).word);
    }

    @Test
    public void bitAndBadAlarms() {
        Ui.click(panel, "New");
        Ui.choose(type, "Bad");
        assertFalse(fields.get(3).isEnabled());
        Ui.type(fields.get(4), "bad@plant.example");
        Ui.click(panel, "Ok");
        // With no variable typed, the address shows as %MW0, and a bad alarm leaves the value cell
        // blank.
        assertArrayEquals(new String[] {"1", "%MW0", "BAD", "", "bad@plant.example", ""}, row(1));
        assertEquals(9, ((DeviceAddress) alarms.elementAt(0)).mode);

        Ui.click(panel, "New");
        Ui.type(fields.get(1), "5");
        Ui.type(fields.get(2), "3");
        // A bit number in field 2 narrows the comparison list to 4 items. Clearing that field
        // brings back 8.
        assertEquals(4, type.getItemCount());
        Ui.choose(type, "FE");
        Ui.type(fields.get(4), "bits@plant.example");
        Ui.click(panel, "Ok");
        assertArrayEquals(new String[] {"1", "%MW5.3", "FE", "", "bits@plant.example", ""}, row(2));
        assertEquals(8, ((DeviceAddress) alarms.elementAt(1)).mode);

        // Out-of-range numbers go back to the alarm's values.
        Ui.press(table, 2, false);
        Ui.click(panel, "Edit");
        Ui.type(fields.get(2), "16");
        // 16 is refused and the field returns to the stored bit 3. 70000 likewise returns to 5.
        assertEquals("3", fields.get(2).getText());
        Ui.type(fields.get(1), "70000");
        assertEquals("5", fields.get(1).getText());
        // Emptying the bit field makes it a word alarm again.
        Ui.type(fields.get(2), "");
        assertEquals(8, type.getItemCount());
        assertTrue(fields.get(3).isEnabled());
    }

    @Test
    public void periodIsClamped() {
        AlarmPeriodPanel period = new AlarmPeriodPanel(alarms, new BasePage());
        TextField field = Ui.find(period, TextField.class, null);
        // The period starts at 500 and is clamped to 0..1000000000: 2000000000 becomes 1000000000
        // and -5 becomes 0.
        assertEquals("500", field.getText());
        Ui.type(field, "2000000000");
        assertEquals("1000000000", field.getText());
        Ui.type(field, "-5");
        assertEquals("0", field.getText());
        Ui.type(field, "750");
        Ui.tick(Ui.find(period, Checkbox.class, null), true);
        // storeFields copies the field and the checkbox into alarms.period and alarms.enabled.
        period.storeFields();
        assertEquals(750, alarms.period);
        assertTrue(alarms.enabled);
    }
}
