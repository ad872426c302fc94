/*
 * Shows a titled pair of exclusive radio checkboxes for choosing the Ethernet frame format, and
 * copies the choice to and from an EthernetSettings object. loadFields pushes the stored code into
 * the checkboxes and saveFields reads it back, so callers load before showing the panel and save
 * before using the settings.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

public class EthernetFrameFormatPanel extends StyledPanel
{
    /**
     * Shared with the caller, so changes made by saveFields are seen by whoever passed it in.
     */
    private EthernetSettings ethernetSettings;
    private Checkbox ethernetIICheckbox;
    private Checkbox ieee8023Checkbox;

    /**
     * Code 0 selects Ethernet II; any other value, such as 2, selects 802.3.
     */
    public void loadFields()
    {
        if(ethernetSettings.frameFormat == 0)
        {
            ethernetIICheckbox.setState(true);
            ieee8023Checkbox.setState(false);
        } else
        {
            ethernetIICheckbox.setState(false);
            ieee8023Checkbox.setState(true);
        }
    }

    /**
     * Only codes 0 and 1 are written, so a stored 2 becomes 1 after a load and a save.
     */
    public void saveFields()
    {
        if(ethernetIICheckbox.getState())
            ethernetSettings.frameFormat = 0;
        else
            ethernetSettings.frameFormat = 1;
    }

    public EthernetFrameFormatPanel(EthernetSettings settings, BasePage page)
    {
        ethernetSettings = settings;
        applyTheme(page);
        setBackground(background);
        setForeground(super.foreground);
        setFont(bodyFont);
        Label label = new Label(" Ethernet frame format", Label.CENTER);
        label.setFont(titleFont);
        label.setForeground(labelColor);
        // The group makes the two boxes mutually exclusive. Ethernet II starts selected until
        // loadFields runs, because the constructor does not call it.
        CheckboxGroup group = new CheckboxGroup();
        ethernetIICheckbox = new Checkbox(" Ethernet II ", group, true);
        ieee8023Checkbox = new Checkbox(" 802.3 ", group, false);
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(2, 5, 2, 0);
        setConstraints(constraints, 0, 0, 2, 1, 30, 1);
        add(label, constraints);
        constraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(constraints, 0, 1, 1, 1, 30, 1);
        add(ethernetIICheckbox, constraints);
        setConstraints(constraints, 1, 1, 1, 1, 30, 1);
        add(ieee8023Checkbox, constraints);
        validate();
    }

}
