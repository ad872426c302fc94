/*
 * Starts each configuration page class through AppletHost against one EtgDevice on the loopback,
 * and checks both what a page shows and what the device stores. A write is made by clicking
 * footerLeft, and its outcome appears in footerRight. A round trip then opens a second page and
 * checks that it reads the written values back. Pages pointed at UNREACHABLE cover the failure
 * messages and dialogs while still filling their defaults. Each opened page is disposed after its
 * test, but the device is started once per class, so values written by one test stay on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsaria.etg.FdrConfig;
import com.belsaria.etg.Reboot;
import com.belsaria.etg.Snmp;
import com.belsaria.etg.Unitelway;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pages, started by the browser stand-in against the device stand-in. */
public class PagesTest {
    /** No module answers on this loopback address. */
    static final String UNREACHABLE = "127.0.0.2";
    /**
     * Must match the page's success text exactly.
     */
    static final String UPDATED = "Parameters successfully updated! You need to reboot ETG module";
    static EtgDevice device;
    /**
     * open records each host here so that closePages disposes it even when an assertion fails
     * partway through a test.
     */
    final List<AppletHost> hosts = new ArrayList<>();

    @BeforeClass
    public static void startDevice() throws Exception {
        device = new EtgDevice("127.0.0.1");
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    @After
    public void closePages() {
        for (AppletHost host : hosts) {
            host.dispose();
        }
    }

    <T> T open(String page, String host) throws Exception {
        // The cast is unchecked and T comes from the caller's variable type, so a page class that
        // doesn't match fails with ClassCastException at the assignment.
        AppletHost frame = AppletHost.start(page, host, "session=42");
        hosts.add(frame);
        return (T) frame.applet;
    }

    @Test
    public void snmpRoundTrip() throws Exception {
        Snmp page = open("com.belsaria.etg.Snmp", "127.0.0.1");
        page.ip1Octets[0].setText("192");
        page.ip1Octets[3].setText("17");
        page.ip2Octets[1].setText("8");
        page.sysLocation.setText("Hall 3 & dock");
        page.trapCommunity.setText("traps");
        page.authFailureTrap.setState(true);
        Ui.click(page.footerLeft);
        assertEquals(UPDATED, page.footerRight.getText());

        Snmp fresh = open("com.belsaria.etg.Snmp", "127.0.0.1");
        assertEquals("192", fresh.ip1Octets[0].getText());
        assertEquals("17", fresh.ip1Octets[3].getText());
        assertEquals("8", fresh.ip2Octets[1].getText());
        assertEquals("Hall 3 & dock", fresh.sysLocation.getText());
        assertEquals("traps", fresh.trapCommunity.getText());
        // The getCommunity field was never edited, so it still reads "public" from the device.
        assertEquals("public", fresh.getCommunity.getText());
        assertTrue(fresh.authFailureTrap.getState());

        // An octet sent without the field check is refused by the module, and the page says so.
        fresh.ip2Octets[0].setText("300");
        // setText without Ui.leave skips the page's field check, so 300 reaches the module, which
        // refuses it. The stored IP2 keeps the earlier octets, 0.8.0.0.
        Ui.click(fresh.footerLeft);
        assertEquals("Error, can't update parameters : Invalid IP address 300.8.0.0", fresh.footerRight.getText());
        assertEquals("0.8.0.0", device.value("confsnmp", "IP2"));
    }

    @Test
    public void snmpWithoutModule() throws Exception {
        Snmp page = open("com.belsaria.etg.Snmp", UNREACHABLE);
        assertTrue(page.footerRight.getText().startsWith("Can't read data from ETG: "));
        // With no module, the page keeps its default community. A write then shows the failure
        // dialog.
        assertEquals("public", page.setCommunity.getText());
        Ui.click(page.footerLeft);
        assertTrue(page.failureDialog.isVisible());
        assertTrue(page.footerRight.getText().startsWith("Cannot change parameters:"));
    }

    @Test
    public void snmpFieldChecks() throws Exception {
        Snmp page = open("com.belsaria.etg.Snmp", UNREACHABLE);
        page.ip1Octets[2].setText("256");
        Ui.leave(page.ip1Octets[2]);
        assertEquals("255", page.ip1Octets[2].getText());
        page.ip2Octets[3].setText("-4");
        Ui.leave(page.ip2Octets[3]);
        assertEquals("0", page.ip2Octets[3].getText());
        // A field that does not parse returns to the value in page.config, so ip1[1] is set to 10
        // first to make that fallback visible.
        page.config.ip1[1] = 10;
        page.ip1Octets[1].setText("ten");
        Ui.leave(page.ip1Octets[1]);
        assertEquals("10", page.ip1Octets[1].getText());
        page.sysContact.setText("J\u00e9r\u00f4me Dupont, maintenance team 2B");
        Ui.leave(page.sysContact);
        // Non-ASCII letters are dropped and the rest is cut to 30 characters, so the 32-character
        // remainder loses "2B". Community names are cut to 16.
        assertEquals("Jrme Dupont, maintenance team ", page.sysContact.getText());
        page.setCommunity.setText("a-community-name-too-long");
        Ui.leave(page.setCommunity);
        assertEquals("a-community-name", page.setCommunity.getText());
    }

    @Test
    public void unitelwayRoundTrip() throws Exception {
        Unitelway page = open("com.belsaria.etg.Unitelway", "127.0.0.1");
        Ui.choose(page.speedChoice, "19200");
        Ui.choose(page.parityChoice, "Even");
        page.timeoutField.setText("7");
        Ui.choose(page.ad0Choice, "10");
        Ui.tick(page.serverCheckbox, true);
        page.etgAddressField.setText("12.1");
        Ui.click(page.footerLeft);
        assertEquals(UPDATED, page.footerRight.getText());

        Unitelway fresh = open("com.belsaria.etg.Unitelway", "127.0.0.1");
        assertEquals("19200", fresh.speedChoice.getSelectedItem());
        assertEquals("Even", fresh.parityChoice.getSelectedItem());
        assertEquals("7", fresh.timeoutField.getText());
        assertEquals("10", fresh.ad0Choice.getSelectedItem());
        assertEquals("12.1", fresh.etgAddressField.getText());
        // With the server box ticked the count is 3, one more than the default 2. The alarms box
        // was never ticked.
        assertEquals("3", fresh.countLabel.getText());
        assertTrue(fresh.serverCheckbox.getState());
        assertTrue(fresh.toTcpCheckbox.getState());
        assertFalse(fresh.alarmsCheckbox.getState());
    }

    @Test
    public void unitelwayAddressLabels() throws Exception {
        Unitelway page = open("com.belsaria.etg.Unitelway", UNREACHABLE);
        // With ad0 at its default of 1, the unticked server shows blank brackets and the two TCP
        // addresses take 1 and 2.
        assertEquals(" (   )  ", page.serverCheckbox.getLabel());
        assertEquals(" (1)  ", page.toTcpCheckbox.getLabel());
        assertEquals(" (2)  ", page.fromTcpCheckbox.getLabel());
        assertEquals("2", page.countLabel.getText());

        Ui.tick(page.serverCheckbox, true);
        Ui.tick(page.alarmsCheckbox, true);
        // Ticked boxes are numbered upward from ad0 in the order server, toTcp, fromTcp, alarms.
        assertEquals(" (1)  ", page.serverCheckbox.getLabel());
        assertEquals(" (2)  ", page.toTcpCheckbox.getLabel());
        assertEquals(" (3)  ", page.fromTcpCheckbox.getLabel());
        assertEquals(" (4)  ", page.alarmsCheckbox.getLabel());
        assertEquals("4", page.countLabel.getText());

        // Past address 100 the optional addresses are dropped.
        Ui.choose(page.ad0Choice, "98");
        // Starting at 98, four addresses would run past 100. The server address is dropped, the
        // TCP addresses take 98 and 99, and the count of 2 shows that the alarms address is
        // dropped too.
        assertEquals(" (   )  ", page.serverCheckbox.getLabel());
        assertEquals(" (98)  ", page.toTcpCheckbox.getLabel());
        assertEquals(" (99)  ", page.fromTcpCheckbox.getLabel());
        assertEquals("2", page.countLabel.getText());
    }

    @Test
    public void unitelwayFieldChecks() throws Exception {
        Unitelway page = open("com.belsaria.etg.Unitelway", "127.0.0.1");
        page.timeoutField.setText("25");
        Ui.leave(page.timeoutField);
        // Leaving the field clamps a timeout of 25 to 10.
        assertEquals("10", page.timeoutField.getText());
        String sent = device.value("unitelway", "EtgAddr");
        page.etgAddressField.setText("12.5");
        Ui.click(page.footerLeft);
        assertEquals("ETG RackModule.Channel error", page.footerRight.getText());
        // The page refuses 12.5 with its own message, and the device keeps the address it had.
        assertEquals(sent, device.value("unitelway", "EtgAddr"));
    }

    @Test
    public void fdrRoundTrip() throws Exception {
        FdrConfig page = open("com.belsaria.etg.FdrConfig", "127.0.0.1");
        Ui.tick(page.panel.bootpCheckbox, true);
        // BOOTP disables the FDR controls and the device name and empties the period. DHCP enables
        // them and fills in the default name.
        assertFalse(page.fdr.isEnabled());
        assertFalse(page.panel.deviceNameField.isEnabled());
        assertEquals("", page.panel.periodField.getText());

        Ui.tick(page.panel.dhcpCheckbox, true);
        assertTrue(page.fdr.isEnabled());
        assertEquals("ETGDefaultName", page.panel.deviceNameField.getText());
        Ui.type(page.panel.deviceNameField, "Line 4 press & shears");
        // The name keeps 16 characters. The period clamps 900000000 to 100000000 and turns text
        // that is not a number into 300.
        assertEquals("Line 4 press & s", page.panel.deviceNameField.getText());
        Ui.type(page.panel.periodField, "900000000");
        assertEquals("100000000", page.panel.periodField.getText());
        Ui.type(page.panel.periodField, "soon");
        assertEquals("300", page.panel.periodField.getText());
        Ui.type(page.panel.periodField, "1200");
        Ui.click(page.footerLeft);
        assertEquals(UPDATED, page.footerRight.getText());

        FdrConfig fresh = open("com.belsaria.etg.FdrConfig", "127.0.0.1");
        assertTrue(fresh.panel.dhcpCheckbox.getState());
        assertEquals("Line 4 press & s", fresh.panel.deviceNameField.getText());
        assertEquals("1200", fresh.panel.periodField.getText());
    }

    @Test
    public void rebootShowsOneDialog() throws Exception {
        Reboot page = open("com.belsaria.etg.Reboot", "127.0.0.1");
        Ui.click(page.rebootButton);
        assertTrue(page.successDialog.isVisible());
        // A second click while the success dialog is open brings up no failure dialog. Closing the
        // dialog with OK resets state to 0.
        Ui.click(page.rebootButton);
        assertFalse(page.failureDialog.isVisible());
        Ui.click(page.successDialog, "OK");
        assertFalse(page.successDialog.isVisible());
        assertEquals(0, page.state);
    }

    @Test
    public void rebootWithoutModule() throws Exception {
        Reboot page = open("com.belsaria.etg.Reboot", UNREACHABLE);
        Ui.click(page.rebootButton);
        assertTrue(page.failureDialog.isVisible());
        // Without a module, only the failure dialog appears.
        assertFalse(page.successDialog.isVisible());
    }
}
