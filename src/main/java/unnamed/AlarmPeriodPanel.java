/*
 * Shows and edits two settings held in an AlarmList: the alarm period in milliseconds and the
 * enable flag. loadFields fills the checkbox and period field from the list, and storeFields
 * copies them back. Changes to either control only clamp the period field, so nothing reaches the
 * list until storeFields runs.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class AlarmPeriodPanel extends StyledPanel implements ItemListener, TextListener
{
	/**
	 * Shared settings object; this panel reads and writes only period and enabled.
	 */
	private AlarmList				settings;

    // Variables declaration
    public GridBagConstraints constraints;
    private TextField periodField;
    private Checkbox enableCheckbox;
    private Label periodLabel;
    // End of variables declaration

    private void loadFields()
    {
        periodField.setText(String.valueOf(settings.period));
        enableCheckbox.setState(settings.enabled);
        afterLoad();
    }

    public void reload()
    {
        loadFields();
    }

    /**
     * Called after each load; it does nothing here.
     */
    public void afterLoad()
    {
    }

    /**
     * enabled is written first, so a non-numeric period still stores the checkbox state and leaves
     * period unchanged.
     */
    public void storeFields()
    {
        try
        {
            settings.enabled = enableCheckbox.getState();
            settings.period = Integer.parseInt(periodField.getText());
        }
        catch(Exception e)
        {
        }
    }

    public AlarmPeriodPanel(AlarmList theSettings, BasePage thePage)
    {	super();
    	settings = theSettings;

        applyTheme(thePage);

        setBackground(background);
        setForeground(foreground);
        setFont(bodyFont);

        Label label1 = new Label("Alarms Configuration", Label.CENTER);
        label1.setFont(titleFont);
        label1.setForeground(labelColor);
        periodField = new TextField("500", 10);
        periodField.addTextListener(this);
        enableCheckbox = new Checkbox("Enable alarms", false);
        enableCheckbox.addItemListener(this);
        periodLabel = new Label("Period alarms (msec):");

        constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 5, 0, 5);
        setConstraints(constraints, 0, 0, 1, 1, 0, 1);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        add(label1, constraints);
        constraints.anchor = GridBagConstraints.CENTER;
        setConstraints(constraints, 1, 1, 5, 1, 30, 1);
        add(enableCheckbox, constraints);
        constraints.anchor = GridBagConstraints.EAST;
        setConstraints(constraints, 6, 1, 3, 1, 30, 1);
        add(periodLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        setConstraints(constraints, 9, 1, 3, 1, 30, 1);
        add(periodField, constraints);

        reload();
    }

    /**
     * Keeps the period field between 0 and 1000000000; the event itself is not used.
     */
    public void validatePeriod(AWTEvent event)
    {
        clampField(periodField, 0, 1000000000, "0");
    }

    public void itemStateChanged(ItemEvent event)
    {
        validatePeriod(event);
    }

    public void textValueChanged(TextEvent event)
    {
        validatePeriod(event);
    }


    /**
     * Text below low is raised to low and text above high is lowered to high; text that is not an
     * int becomes defaultValue. For example, -5 becomes 0, 2000000000 becomes 1000000000, and
     * 9999999999 overflows int and becomes 0. Every path returns 1.
     */
    public int clampField(TextField field, int low, int high, String defaultValue)
    {
        try
        { 
            Integer x = new Integer(field.getText());
            if (x.intValue() < low)
            {
               field.setText(String.valueOf(low));
            }
            if (x.intValue() > high)
            {
               field.setText(String.valueOf(high));
            }
            return 1;
        }
        catch (Exception e)
        { 
            field.setText(defaultValue);
            return 1;
        }
    }
}
