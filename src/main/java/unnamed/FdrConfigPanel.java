/*
 * Edits FDR settings: a device name, a replication period and whether FDR is on, which is chosen
 * through a DHCP/BOOTP radio pair. Choosing DHCP fills and enables both text fields and turns on
 * the fdr component of the FdrConfig; choosing BOOTP blanks and greys the fields and turns that
 * component off. Text listeners cap the name length and clamp the period as the user types, and
 * saveFields copies the field contents back into the shared FdrSettings. The constructor ends by
 * calling refresh, so the fields match the settings from the start.
 */
package unnamed;

import com.belsaria.etg.FdrConfig;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class FdrConfigPanel extends StyledPanel implements TextListener, ItemListener {
    public TextField deviceNameField, periodField;
    public Checkbox dhcpCheckbox, bootpCheckbox;
    public CheckboxGroup checkboxGroup;
    /**
     * Shared settings object: refresh and enableFdrFields read it, and saveFields writes it.
     */
    public FdrSettings config;
    public FdrConfig fdrConfig;

    //************************FDR CONFIG*****************************
    public void refresh() {
        // This text is replaced right after, because enableFdrFields and disableFdrFields both set
        // the period field again.
        periodField.setText(this.config.replicationPeriod);
        if (this.config.fdrEnabled)
            enableFdrFields();
        else
            disableFdrFields();
    }

    public void saveFields() {
        this.config.deviceName = deviceNameField.getText();
        this.config.replicationPeriod = periodField.getText();
        // FDR counts as enabled exactly when the DHCP box is selected. After disableFdrFields the
        // name field is empty, so saving in that state stores an empty device name.
        this.config.fdrEnabled = dhcpCheckbox.getState();
    }

    /**
     * Also sets the radio pair, so a call from refresh leaves BOOTP selected. The fdr component is
     * switched off and both fields are blanked and greyed.
     */
    public void disableFdrFields() {
        this.fdrConfig.fdr.setEnabled(false);
        bootpCheckbox.setState(true);
        dhcpCheckbox.setState(false);
        deviceNameField.setText("");
        deviceNameField.setEnabled(false);
        deviceNameField.setBackground(new Color(128, 128, 128));
        periodField.setEnabled(false);
        periodField.setText("");
        periodField.setBackground(new Color(128, 128, 128));
    }

    /**
     * Needs config.deviceName to be non-null. An empty name is replaced with the default in the
     * settings object itself, not only on screen, so it persists even if saveFields is never
     * called. The period is reloaded from the settings, not from whatever the field held before.
     */
    public void enableFdrFields() {
        this.fdrConfig.fdr.setEnabled(true);
        bootpCheckbox.setState(false);
        dhcpCheckbox.setState(true);
        deviceNameField.setEnabled(true);
        deviceNameField.setBackground(Color.white);
        if (this.config.deviceName.length() == 0)
            this.config.deviceName = "ETGDefaultName";
        deviceNameField.setText(this.config.deviceName);
        periodField.setEnabled(true);
        periodField.setText(this.config.replicationPeriod);
        periodField.setBackground(Color.white);
    }

    public FdrConfigPanel(FdrSettings fdrSettings, FdrConfig fdrConfig) {
        // applyTheme runs before the inherited background, font and label color fields are read
        // below.
        applyTheme(fdrConfig);
        this.fdrConfig = fdrConfig;
        setBackground(this.background);
        setForeground(super.foreground);
        setFont(this.bodyFont);
        this.config = fdrSettings;
        Label label0 = new Label("", Label.CENTER);
        Label label5 = new Label("(Automatic Configuration must be enable)"
                , Label.CENTER);
        label0.setFont(this.titleFont);
        label0.setForeground(this.labelColor);
        Label label1 = new Label("FDR enabled (automatic configuration must be enable):");
        Label label2 = new Label("Device Name :");
        Label label3 = new Label("FDR Replication period(sec) :");
        Label label4 = new Label("The fdr server is the Dhcp server :");
        // The 16-column width matches the 16-character cap applied in textValueChanged.
        deviceNameField = new TextField("", 16);
        deviceNameField.addTextListener(this);
        periodField = new TextField("", 8);
        periodField.addTextListener(this);
        checkboxGroup = new CheckboxGroup();
        dhcpCheckbox = new Checkbox("DHCP (FDR)", checkboxGroup, true);
        dhcpCheckbox.addItemListener(this);
        bootpCheckbox = new Checkbox("BOOTP", checkboxGroup, false);
        bootpCheckbox.addItemListener(this);
        // constraintes
        GridBagConstraints c = new GridBagConstraints();
        setLayout(new GridBagLayout());
        c.insets = new Insets(5, 10, 10, 10);
        setConstraints(c, 0, 1, 6, 1, 60, 1);
        setConstraints(c, 0, 2, 6, 1, 60, 10);
        add(label5, c);

        c.insets = new Insets(0, 10, 10, 10);
        c.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(c, 0, 3, 1, 1, 60, 1);
        add(bootpCheckbox, c);

        c.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(c, 1, 3, 1, 1, 60, 1);
        add(dhcpCheckbox, c);

        c.insets = new Insets(0, 10, 10, 10);
        setConstraints(c, 0, 4, 1, 1, 60, 1);
        add(label2, c);
        setConstraints(c, 1, 4, 1, 1, 60, 1);
        add(deviceNameField, c);

        setConstraints(c, 0, 6, 1, 1, 60, 1);
        add(label3, c);
        setConstraints(c, 1, 6, 1, 1, 60, 1);
        add(periodField, c);

        // Brings the radio pair and the fields in line with config.fdrEnabled; when FDR is off,
        // the DHCP box's initial selected state is overwritten here.
        refresh();
        validate();

    }

    /**
     * Fires when the user picks a radio button, and each button leads to the matching enable or
     * disable routine.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() instanceof Checkbox) {
            if (e.getSource().equals(bootpCheckbox))
                disableFdrFields();
            if (e.getSource().equals(dhcpCheckbox))
                enableFdrFields();
        }
    }

    /**
     * Parses the field as an int and rewrites it with the nearest bound when the value is out of
     * range, or with defaultValue when it does not parse. With min 0, max 100000000 and default
     * "300": "-5" becomes "0", "200000000" becomes "100000000", and "", "-" or "12a" become "300".
     * The return value is 1 on every path.
     */
    public int clampIntField(TextField textField, int min, int max, String
            defaultValue) {
        try {
            Integer num = new Integer(textField.getText());
            if (num.intValue() < min)
                textField.setText(String.valueOf(min));
            if (num.intValue() > max)
                textField.setText(String.valueOf(max));
            return 1;
        }
        catch (Exception exception) {
            textField.setText(defaultValue);
            return 1;
        }
    }

    /**
     * A 20-character name with a limit of 16 keeps its first 16 characters, and the caret moves to
     * position 16 so typing continues at the end. The method always returns 1.
     */
    public int limitTextLength(TextField textField, int maxLength) {
        try {
            String text = textField.getText();
            if (text.length() > maxLength) {
                textField.setText(text.substring(0, maxLength));
                textField.setCaretPosition(maxLength);
            }
            return 1;
        }
        catch (Exception exception) {
            textField.setText("");
            return 1;
        }
    }

    public void textValueChanged(TextEvent e) {
        if (e.getSource() instanceof TextField) {
            if (e.getSource().equals(this.deviceNameField)) {
               limitTextLength(this.deviceNameField, 16);
           }
            if (e.getSource().equals(periodField)) {
                // Runs on every keystroke, so partial input such as a lone minus sign is replaced
                // at once by the default.
                clampIntField(periodField, 0, 100000000, "300");
            }
        }
    }
}
