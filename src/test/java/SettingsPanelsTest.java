/*
 * Builds one settings panel at a time over a settings object and shows it in a frame. Each test
 * loads the fields, edits them through the Ui helpers and checks the values saved back, which are
 * clamped or cut to length. The frame is disposed after each test.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.TextField;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import unnamed.BasePage;
import unnamed.EthernetFrameFormatPanel;
import unnamed.EthernetSettings;
import unnamed.HttpCredentialsPanel;
import unnamed.Metadata;
import unnamed.OptionSettings;
import unnamed.XwayAddressPanel;

public class SettingsPanelsTest {
    final Frame frame = new Frame();

    @After
    public void close() {
        frame.dispose();
    }

    void show(java.awt.Component panel) {
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
    }

    @Test
    public void xwayAddressesAreClamped() {
        OptionSettings settings = new OptionSettings();
        settings.etgNetwork = 5;
        XwayAddressPanel panel = new XwayAddressPanel(settings, new BasePage());
        show(panel);
        panel.loadValues();
        assertEquals("5", panel.etgNetworkField.getText());
        // The browser network was never set on the settings, yet 65 appears as its loaded value.
        assertEquals("65", panel.browserNetworkField.getText());
        panel.etgStationField.setText("99");
        // Ui.leave posts LOST_FOCUS, which runs the panel's checks. Station 99 becomes 63, network
        // 200 becomes 127, and the text "net" leaves the browser network at 65.
        Ui.leave(panel.etgStationField);
        panel.etgNetworkField.setText("200");
        Ui.leave(panel.etgNetworkField);
        panel.browserNetworkField.setText("net");
        Ui.leave(panel.browserNetworkField);
        panel.saveValues();
        assertEquals(63, settings.etgStation);
        assertEquals(127, settings.etgNetwork);
        assertEquals(65, settings.browserNetwork);
    }

    @Test
    public void credentialsAreCutAndPasswordsBlank() {
        Metadata settings = new Metadata();
        settings.userName = "admin";
        settings.password = "secret";
        HttpCredentialsPanel panel = new HttpCredentialsPanel(settings, new BasePage());
        show(panel);
        panel.loadFields();
        List<TextField> fields = Ui.all(panel, TextField.class);
        assertEquals("admin", fields.get(0).getText());
        // The stored password is not loaded: the field stays blank and echoes '*'.
        assertEquals("", fields.get(1).getText());
        assertEquals('*', fields.get(1).getEchoChar());
        Ui.type(fields.get(0), "maintenance-operator");
        Ui.type(fields.get(1), "0123456789abcdefgh");
        Ui.type(fields.get(2), "0123456789abcdefgh");
        panel.saveFields();
        // The user name and both password fields keep 15 characters.
        assertEquals("maintenance-ope", settings.userName);
        assertEquals("0123456789abcde", settings.password);
        assertEquals("0123456789abcde", settings.confirmPassword);
    }

    @Test
    public void frameFormat() {
        EthernetSettings settings = new EthernetSettings();
        settings.frameFormat = 7;
        EthernetFrameFormatPanel panel = new EthernetFrameFormatPanel(settings, new BasePage());
        show(panel);
        panel.loadFields();
        List<Checkbox> boxes = Ui.all(panel, Checkbox.class);
        // A stored 7 ticks the second box and is saved back as 1. Ticking the first box saves 0.
        assertEquals(true, boxes.get(1).getState());
        panel.saveFields();
        assertEquals(1, settings.frameFormat);
        Ui.tick(boxes.get(0), true);
        panel.saveFields();
        assertEquals(0, settings.frameFormat);
    }
}
