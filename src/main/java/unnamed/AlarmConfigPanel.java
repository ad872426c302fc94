/*
 * Edits a list of alarm definitions in an AWT panel that switches between a table of all alarms
 * and a form for one alarm. Each alarm watches a station's %MW word, either comparing the word
 * with a value or watching one bit of it, and carries an email recipient, subject and text. The
 * stored mode number is 0 to 6 for None and the word comparisons, 7 and 8 for the bit types RE and
 * FE, and 9 for Bad. loadFields and storeFields translate that number to and from the position in
 * the type choice. Form edits go into currentAlarm and reach the shared AlarmList only through
 * commitAlarm. AlarmList.count, not the vector size, says how many entries are live.
 */
package unnamed;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class AlarmConfigPanel extends StyledPanel implements Validator, ItemListener, ActionListener, TextListener
{
	/**
	 * Alarm shown in the form; every form edit is written into it, and commitAlarm puts it into
	 * alarms.
	 */
	private DeviceAddress			currentAlarm;
	/**
	 * Shared alarm list whose count field gives the number of live alarms, which can be smaller
	 * than the vector's size.
	 */
	private AlarmList				alarms;

	// Variables declaration
    public GridBagConstraints 	constraints;
    private TextField 			stationField;
    private TextField 			variableField;
    private TextField 			bitField;
    private Choice 				typeChoice;
    private TextField 			valueField;
    private TextField 			emailField;
    private TextField 			subjectField;
    private TextArea 			textArea;
    private Label 				countLabel;
    private Label 				stationLabel;
    private Label 				variableLabel;
    private Label 				typeLabel;
    private Label 				valueLabel;
    private Label 				emailLabel;
    private Label 				subjectLabel;
    private Label 				textLabel;
    private Label 				bitLabel;
    private Button 				newButton;
    private Button 				editButton;
    private Button				okButton;
    private Button				cancelButton;
    private Button 				removeButton;
    // End of variables declaration

    private boolean wordMode       = true;
    private AlarmTable 			alarmTable;
    /**
     * Index in alarms of the alarm being edited, or -1 while a new alarm is being entered.
     */
    private int editIndex = -1;
    private boolean editing = false;
    /**
     * Set while loadFields fills the form, so textValueChanged ignores those changes instead of
     * storing a half-loaded form.
     */
    private boolean updating = false;

	/**
	 * Cells for one table row; index 0 is unused and indexes 1 to 6 match the table columns.
	 */
	private String[]		rowCells = new String[10];

    /**
     * Formats currentAlarm into rowCells. A word alarm shows "%MW<word>" and its compare value; a
     * bit alarm shows "%MW<word>.<bit>" and no value, so word 12 with bit 3 gives "%MW12.3".
     */
    private void fillRow()
    {

        rowCells[1] = currentAlarm.station;

        if (currentAlarm.wordAlarm)
        {
            rowCells[2] = "%MW" + String.valueOf(currentAlarm.word);

            // A Bad word alarm has no compare value, so its Value cell stays blank.
            if (currentAlarm.mode == 9)
            {
                rowCells[4] = "";
            }
            else
            {
                rowCells[4] = String.valueOf(currentAlarm.value);
            }

        }

        else
        {
            rowCells[2] = "%MW" + String.valueOf(currentAlarm.word) + "." + String.valueOf(currentAlarm.bit);
            rowCells[4] = "";
        }

        // Uses the same numbering storeFields writes: 1 to 6 are comparisons, 7 and 8 the bit
        // types, 9 Bad; 0 or any other number shows None.
        if (currentAlarm.mode == 1)
        {
            rowCells[3] = "<";
        }
        else if (currentAlarm.mode == 2)
        {
            rowCells[3] = "<=";
        }
        else if (currentAlarm.mode == 3)
        {
            rowCells[3] = "=";
        }
        else if (currentAlarm.mode == 4)
        {
            rowCells[3] = ">=";
        }
        else if (currentAlarm.mode == 5)
        {
            rowCells[3] = ">";
        }
        else if (currentAlarm.mode == 6)
        {
            rowCells[3] = "<>";
        }
        else if (currentAlarm.mode == 7)
        {
            rowCells[3] = "RE";
        }
        else if (currentAlarm.mode == 8)
        {
            rowCells[3] = "FE";
        }
        else if (currentAlarm.mode == 9)
        {
            rowCells[3] = "BAD";
        }
        else
        {
            rowCells[3] = "None";
        }

        rowCells[5] = currentAlarm.emailTo;

        rowCells[6] = currentAlarm.subject;
    }

    /**
     * Copies currentAlarm into the form, rebuilds the type choice for a word or a bit alarm, and
     * selects the stored type in it. OK is enabled only when an email address is present.
     */
    private void loadFields()
    {
        updating = true;
        stationField.setText(currentAlarm.station);

        int type = currentAlarm.mode;
        if (currentAlarm.wordAlarm)
        {
            wordMode = true;
            bitField.setText("");
            if (type == 9)
            {
                // stored "Bad" type is the last entry of the word choice list
                type = 7;
                valueField.setText("");
                valueLabel.setEnabled(false);
                valueField.setEnabled(false);
            }
            else
            {
                valueLabel.setEnabled(true);
                valueField.setEnabled(true);
                valueField.setText(String.valueOf(currentAlarm.value));
            }
            typeChoice.removeAll();
            typeChoice.add("None");
            typeChoice.add("<");
            typeChoice.add("<=");
            typeChoice.add("=");
            typeChoice.add(">=");
            typeChoice.add(">");
            typeChoice.add("<>");
            typeChoice.add("Bad");
        }
        else
        {
            wordMode = false;
            bitField.setText(String.valueOf(currentAlarm.bit));
            valueLabel.setEnabled(false);
            valueField.setEnabled(false);
            valueField.setText("");

            // bit types are stored after the six word comparisons
            if (type > 0)
            {
                // For example, RE stored as 7 selects index 1, FE stored as 8 selects index 2, and
                // Bad stored as 9 selects index 3.
                type = type - 6;
            }

            typeChoice.removeAll();
            typeChoice.add("None");
            typeChoice.add("RE");
            typeChoice.add("FE");
            typeChoice.add("Bad");
        }
        variableField.setText(String.valueOf(currentAlarm.word));
        // Selection runs after the choice list is rebuilt, because removeAll drops the items the
        // index refers to.
        typeChoice.select(type);
        emailField.setText(currentAlarm.emailTo);
        subjectField.setText(currentAlarm.subject);
        textArea.setText(currentAlarm.text);
        countLabel.setText("Alarms configured: " + String.valueOf(alarms.count));

        if (emailField.getText().length() == 0)
        {
            okButton.setEnabled(false);
        }
        else
        {
            okButton.setEnabled(true);
        }
        clearSelections();
        updating = false;
    }

    /**
     * Rebuilds the table from the first count alarms and returns the panel to list mode.
     */
    private void refreshTable()
    {
        alarmTable.clearRows();

        // Allocate enough alarms
        if (alarms.count > alarms.size())
        {
            while (alarms.size() < alarms.count)
            {
            	currentAlarm = new DeviceAddress();
                alarms.addElement(currentAlarm);
            }
        }

        for (int alarmIndex = 0; alarmIndex < alarms.count; alarmIndex++)
        {
            // Each row is formatted from a DeviceAddress built from the stored one, so
            // currentAlarm ends as the last alarm, or stays as it was when count is 0.
            currentAlarm = new DeviceAddress((DeviceAddress)alarms.elementAt(alarmIndex));
            prepareRow();
            alarmTable.setRow(getLastIndex() + 1);
            fillRow();
            alarmTable.addRow(rowCells);
        }
        setEditMode(0);

        validate();

		if (alarms.count == 0)
		{
			alarmTable.selectCell(1, 2);
		}

    }

    /**
     * Refreshes the form from currentAlarm and the table from the list; the constructor ends with
     * this call.
     */
    public void reload()
    {
        loadFields();
        refreshTable();
    }

    /**
     * Collapses each field's selection to an empty range at position 0.
     */
    public void clearSelections()
    {
        stationField.select(0, 0);
        variableField.select(0, 0);
        valueField.select(0, 0);
        emailField.select(0, 0);
        subjectField.select(0, 0);
        textArea.select(0, 0);
    }


    /**
     * Writes the form back into currentAlarm. An empty bit field means a word alarm. A parse error
     * is swallowed and stops the copy early: for example, a non-numeric variable field leaves
     * station and wordAlarm already updated, but word and everything after unchanged.
     */
    public void storeFields()
    {
        try
        {
            int temp;

            currentAlarm.station = stationField.getText();
            currentAlarm.wordAlarm = (bitField.getText().length() == 0);
            currentAlarm.word = Integer.parseInt(variableField.getText());

            if (currentAlarm.wordAlarm)
            {
                // 0xFF in bit marks a word alarm; it is above the bit range 0 to 15 that the form
                // accepts.
                currentAlarm.bit = 0xFF;
                currentAlarm.mode = typeChoice.getSelectedIndex();
                // Choice index 7 is Bad, which is stored as mode 9 with value 0.
                if (currentAlarm.mode == 7)
                {
                    currentAlarm.mode = 9;
                    currentAlarm.value = 0;
                }
                else
                {
                    currentAlarm.value = Integer.parseInt(valueField.getText());
                }
            }
            else
            {
                temp = Integer.parseInt(bitField.getText());
                // A bit above 15 keeps the previous bit.
                if (temp <= 15)
                {
                    currentAlarm.bit = temp;
                }
                currentAlarm.value = 0;

                currentAlarm.mode = typeChoice.getSelectedIndex();
                // Bit choice indexes 1 to 3 become modes 7 to 9; None stays 0.
                if (currentAlarm.mode >= 1)
                    currentAlarm.mode += 6;
            }

            currentAlarm.emailTo = emailField.getText();
            currentAlarm.subject = subjectField.getText();
            currentAlarm.text = textArea.getText();
        }
        catch(Exception e){}
    }


    /**
     * Builds the table and form controls, enters list mode, and loads the data with reload.
     */
    public AlarmConfigPanel(AlarmList theAlarms, BasePage thePage)
    {	super();
    	alarms = theAlarms;

        applyTheme(thePage);

        setBackground(background);
        setForeground(foreground);
        setFont(bodyFont);

		// Without stored alarms the form starts from a blank alarm.
		if (alarms.isEmpty())
		{
		    currentAlarm = new DeviceAddress();
		}
		else
		{
			currentAlarm = new DeviceAddress((DeviceAddress)alarms.elementAt(0));
		}

        // tableDepth is both the column array length, with column 0 left empty, and the number of
        // visible table rows.
        final int tableDepth = 7;
        String[]  columnNames = new String[tableDepth];
        int[]     columnAlignments = new int[tableDepth];
        int[]     columnWidths = new int[tableDepth];

        columnNames[1] = "Station";
        columnNames[2] = "Variable";
        columnNames[3] = "Type";
        columnNames[4] = "Value";
        columnNames[5] = "EMailTo";
        columnNames[6] = "Subject";

        columnAlignments[1] = 0;
        columnAlignments[2] = 0;
        columnAlignments[3] = 0;
        columnAlignments[4] = 0;
        columnAlignments[5] = 0;
        columnAlignments[6] = 0;

        columnWidths[1] = 100;
        columnWidths[2] = 100;
        columnWidths[3] = 40;
        columnWidths[4] = 60;
        columnWidths[5] = 200;
        columnWidths[6] = 200;

		alarmTable = new AlarmTable(columnNames, tableDepth, columnAlignments, columnWidths);
        alarmTable.setValidator(this);

        Label label1 = new Label("Alarms Configuration", Label.CENTER);
        label1.setFont(titleFont);
        label1.setForeground(labelColor);

        stationField = new TextField("1", 12);
        stationField.addTextListener(this);

        variableField = new TextField("0", 5);
        variableField.addTextListener(this);

        bitField = new TextField("", 2);
        bitField.addTextListener(this);

        typeChoice = new Choice();
        typeChoice.addItemListener(this);

        valueField = new TextField("0", 5);
        valueField.addTextListener(this);

        emailField = new TextField("mail@mailhost.example", 80);
        emailField.addTextListener(this);

        subjectField = new TextField("replace by your email subject", 80);
        subjectField.addTextListener(this);

        textArea = new TextArea("replace by your email text", 5, 80, TextArea.SCROLLBARS_BOTH);
        textArea.addTextListener(this);

        countLabel = new Label("Alarms configured: 0");
        stationLabel = new Label("Station :");
        variableLabel = new Label("Internal word %MW");
        typeLabel = new Label("Type :");
        valueLabel = new Label("Value:");
        emailLabel = new Label("EMail to :");
        subjectLabel = new Label("Subject :");
        textLabel = new Label("Text :");
        bitLabel = new Label("bit:");

        okButton = new Button("Ok");
        cancelButton = new Button("Cancel");
        editButton = new Button("Edit");
        newButton = new Button("New");
        removeButton = new Button("Remove");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        editButton.addActionListener(this);
        newButton.addActionListener(this);
        removeButton.addActionListener(this);

        constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.NONE;
        // Labels sit EAST and their fields WEST, so each pair meets.
        constraints.anchor = GridBagConstraints.SOUTH;
        setConstraints(constraints, 0, 0, 0, 1, 0, 1);
        add(countLabel, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        setConstraints(constraints, -1, 0, 1, 1, 30, 1);
        add(stationLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        setConstraints(constraints, -1, 0, 1, 1, 30, 1);
        add(stationField, constraints);

        constraints.anchor = GridBagConstraints.EAST;
        setConstraints(constraints, -1, 0, 1, 1, 30, 1);
        add(variableLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        setConstraints(constraints, -1, 0, 1, 1, 0, 1);
        add(variableField, constraints);

        constraints.anchor = GridBagConstraints.EAST;
        setConstraints(constraints, -1, 0, 1, 1, 0, 0);
        add(bitLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        setConstraints(constraints, -1, 0, 1, 1, 30, 0);
        add(bitField, constraints);

        constraints.anchor = GridBagConstraints.CENTER;
        setConstraints(constraints, -1, 0, 1, 1, 100, 1);
        add(typeChoice, constraints);

        constraints.anchor = GridBagConstraints.EAST;
        setConstraints(constraints, -1, 0, 1, 1, 30, 1);
        add(valueLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        setConstraints(constraints, -1, 0, 0, 1, 30, 1);
        add(valueField, constraints);

        constraints.anchor = GridBagConstraints.NORTHEAST;
        setConstraints(constraints, 0, 2, 1, 1, 5, 1);
        add(emailLabel, constraints);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(constraints, 1, 2, 9, 1, 0, 1);
        add(emailField, constraints);
        constraints.anchor = GridBagConstraints.NORTHEAST;
        setConstraints(constraints, 0, 3, 1, 1, 0, 1);
        add(subjectLabel, constraints);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(constraints, 1, 3, 9, 1, 0, 1);
        add(subjectField, constraints);
        constraints.anchor = GridBagConstraints.NORTHEAST;
        setConstraints(constraints, 0, 4, 1, 1, 0, 1);
        add(textLabel, constraints);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(constraints, 1, 4, 9, 1, 0, 1);
        constraints.gridheight = GridBagConstraints.RELATIVE;
        add(textArea, constraints);

        constraints.insets = new Insets(10, 10, 10, 10);
        constraints.anchor = GridBagConstraints.NORTH;
        // The table stretches into the spare space.
        constraints.fill = GridBagConstraints.BOTH;
        setConstraints(constraints, 1, 1, 6, 6, 500, 70);
        add(alarmTable, constraints);
		alarmTable.setVisibleRows(tableDepth);
        alarmTable.setSelectionColor(Color.cyan);
		alarmTable.setMultiSelect(false);
        alarmTable.setEditable(false);

        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(constraints, 1, 7, 1, 1, 30, 1);
        add(newButton, constraints);

        constraints.insets = new Insets(5, 0, 5, 5);
        constraints.anchor = GridBagConstraints.CENTER;
        setConstraints(constraints, 2, 7, 1, 1, 30, 1);
        add(editButton, constraints);

        constraints.insets = new Insets(5, 0, 5, 5);
        constraints.anchor = GridBagConstraints.CENTER;
        setConstraints(constraints, 3, 7, 1, 1, 30, 1);
        add(removeButton, constraints);

        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        setConstraints(constraints, 0, 7, 3, 1, 0, 0);
        add(okButton, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        setConstraints(constraints, 4, 7, 0, 1, 0, 0);
        add(cancelButton, constraints);

        // List mode is set before reload, so the form controls start hidden.
        setEditMode(0);
        updating = false;

        reload();
    }

    /**
     * Returns 1 when the text fits in maxLength characters and 0 when it is longer.
     */
    public int validateLength(TextField field, int maxLength)
    {
        if(field.getText().length() > maxLength)
            return 0;
        else
            return 1;
    }


    /**
     * Selecting Bad clears and disables Value. Leaving Bad enables Value again with 0, but only
     * for a word alarm, since a bit alarm has no value.
     */
    public void itemStateChanged(ItemEvent event)
    {
        if((event.getSource() instanceof Choice) && (event.getSource().equals(typeChoice)))
        {
            if(typeChoice.getSelectedItem().compareTo("Bad") == 0)
            {
                valueLabel.setEnabled(false);
                valueField.setText("");
                valueField.setEnabled(false);
            }
            else if((!valueField.isEnabled()) && (bitField.getText().length() == 0))
            {
                valueLabel.setEnabled(true);
                valueField.setText("0");
                valueField.setEnabled(true);
            }
        }
    }

    /**
     * Runs on each change in any form field: it enforces length and range limits, switches the
     * form between word and bit layout, then stores the whole form into currentAlarm.
     */
    public void textValueChanged(TextEvent event)
    {
        // Changes made by loadFields are skipped.
        if (updating) return;
        if((event.getSource() instanceof TextField))
        {
            if(event.getSource().equals(emailField))
            {
                // An address longer than 80 characters is put back to the last accepted one, and
                // OK follows whether the address is empty.
                if(validateLength(emailField, 80) == 1)
                {
                    currentAlarm.emailTo = emailField.getText();
                }
                else
                {
                    emailField.setText(currentAlarm.emailTo);
                }

                if (emailField.getText().length() == 0)
                {
                    okButton.setEnabled(false);
                }
                else
                {
                    okButton.setEnabled(true);
                }
            }

            if(event.getSource().equals(subjectField))
            {
                if(validateLength(subjectField, 80) == 1)
                {
                    currentAlarm.subject = subjectField.getText();
                }
                else
                {
                    subjectField.setText(currentAlarm.subject);
                }
            }

            // For example, typing 70000 into the variable field is outside 0 to 65535, so the
            // field is set back to currentAlarm.word.
            if(event.getSource().equals(variableField))
                clampIntField(variableField, 0, 65535, currentAlarm.word);
            
            // The value is checked only for word alarms, where the bit field is empty.
            if(event.getSource().equals(valueField) && (bitField.getText().length() == 0))
               clampIntField(valueField, 0, 65535, currentAlarm.value);
            
            // Non-numeric text here, with currentAlarm.bit still 0xFF from a word alarm, is above
            // the limit 15, so clampIntField empties the field.
            if(event.getSource().equals(bitField) && (bitField.getText().length() != 0))
               clampIntField(bitField, 0, 15, currentAlarm.bit);
            
            // wordMode records the current layout, so the choice list is rebuilt only when the bit
            // field changes between empty and non-empty; other edits keep the selected type.
            if(bitField.getText().length() == 0)
            {
                if(!wordMode)
                {
                   wordMode = true;

                   valueLabel.setEnabled(true);
                   valueField.setEnabled(true);
                   valueField.setText("0");

                   typeChoice.removeAll();
                   typeChoice.add("None");
                   typeChoice.add("<");
                   typeChoice.add("<=");
                   typeChoice.add("=");
                   typeChoice.add(">=");
                   typeChoice.add(">");
                   typeChoice.add("<>");
                   typeChoice.add("Bad");
                }
            }
            else
            {
                if(wordMode)
                {
                    wordMode = false;

                    valueLabel.setEnabled(false);
                    valueField.setText("");
                    valueField.setEnabled(false);

                    typeChoice.removeAll();
                    typeChoice.add("None");
                    typeChoice.add("RE");
                    typeChoice.add("FE");
                    typeChoice.add("Bad");
                }
            }
        }

        if((event.getSource() instanceof TextArea) && (event.getSource().equals(textArea)))
        {
        	// Text over 512 characters reverts to the last stored text.
        	if ( textArea.getText().length() > 512 ) textArea.setText(currentAlarm.text);
        }

        // storeFields reads every field, so each single edit refreshes all of currentAlarm.
        storeFields();
    }

    /**
     * Edit and New enter edit mode before editAlarm and newAlarm. setEditMode enables the value
     * field, and loadFields must run after it to disable that field again for Bad and bit alarms.
     * Every other button ends in list mode, which recomputes New, Edit and Remove from the new
     * count.
     */
    public void actionPerformed(ActionEvent event)
    {
    	if( event.getSource() instanceof Button)
    	{
    		if(event.getSource().equals(editButton))
    		{
                setEditMode(1);
                editAlarm();
    		}
    		if(event.getSource().equals(removeButton))
    		{
       			removeAlarms();
       			setEditMode(0);
    		}
    		if(event.getSource().equals(newButton))
    		{
       			setEditMode(1);
    			newAlarm();
    		}
    		if(event.getSource().equals(okButton))
    		{
    			commitAlarm();
       			setEditMode(0);
    		}
    		if(event.getSource().equals(cancelButton))
    		{
       			cancelEdit();
       			setEditMode(0);
    		}
    	}
    }

    /**
     * Text that parses to an integer in low to high is kept, and out-of-range text is replaced by
     * defaultValue. Unparseable text, including an empty field, gets defaultValue when that is not
     * above high and becomes empty otherwise. Every path returns 1.
     */
    public int clampIntField(TextField field, int low, int high, int defaultValue)
    {
        try
        { 
            Integer x = new Integer(field.getText());
            if ((x.intValue() >= low) && (x.intValue() <= high))
            {
                defaultValue = Integer.parseInt(field.getText());
            }
            else
            {
                field.setText(String.valueOf(defaultValue));
            }
            return 1;
        }
        catch (Exception e)
        { 
            if (defaultValue <= high)
                field.setText(String.valueOf(defaultValue));
            else
                field.setText("");
            return 1;
        }
    }

    /**
     * Turns the selected table row, counted from 1 for the first alarm, into an alarm index; row 3
     * gives index 2. Without a valid selection it falls back to the last alarm, which is -1 when
     * the list is empty.
     */
    public int getSelectedIndex()
    {
        if ((alarmTable.getSelectedRow() > 0) && (alarmTable.getSelectedRow() <= alarms.count))
        {
		    return alarmTable.getSelectedRow() - 1;
        }
        else
        {
		    return alarms.count - 1;
        }
	}

	public void prepareRow()
	{
		alarmTable.clearSelection();
	}

	/**
	 * Removes the selected rows from the table and the list and returns how many were removed. A
	 * selection with minX and maxX both 0 counts as the single row from getSelectedIndex. Rows go
	 * from the highest down so lower row numbers stay valid; table row i pairs with list entry
	 * i-1, so rows 2 to 4 remove entries 3, 2 and 1 and return 3.
	 */
	public int removeSelected()
	{
		int i;
		RangeSelection selection = alarmTable.getSelection();
		if ( selection.minX == 0 && selection.maxX == 0 )
		{
		    i = getSelectedIndex();
		    selection.maxX = i+1;
		    selection.minX = i+1;
		}

		for( i = selection.maxX; i >= selection.minX; i-- )
		{
			alarmTable.removeRow(i);
            alarms.removeElementAt(i-1);
		}

		return selection.maxX - selection.minX + 1;
	}

	/**
	 * Index of the last table row, from the table's row count.
	 */
	public int getLastIndex()
	{
		return alarmTable.getRowCount() - 1;
	}

	/**
	 * Points the table at row rowIndex + 1, one past the list index, and adds currentAlarm's cells
	 * there.
	 */
	public void displayRow(int rowIndex)
	{
        alarmTable.setRow(rowIndex + 1);
        fillRow();
		alarmTable.addRow(rowCells);
	}

    /**
     * storeFields runs first so the latest edits are in currentAlarm. An existing alarm is
     * replaced in place; a new one is counted and stored at index
     * count-1, reusing a spare entry there or appended.
     */
    public void commitAlarm()
    {
    	storeFields();
		// editIndex of 0 or more means editAlarm picked an existing entry.
		if (editIndex >= 0)
		{
        	displayRow(editIndex);
	        alarms.setElementAt(currentAlarm, editIndex);
		}
		else
		{
	        alarms.count++;
	        countLabel.setText("Alarms configured: " + String.valueOf(alarms.count));

	        prepareRow();
    	    displayRow(getLastIndex());

	        // The vector can already hold an entry at count-1 beyond the old live count; it is
	        // overwritten instead of appended.
	        if (alarms.count > alarms.size())
    	    {
        		alarms.addElement(currentAlarm);
	        }
    	    else
        	{
		        alarms.setElementAt(currentAlarm, alarms.count - 1);
            }
		}
    }

    /**
     * Does nothing with no alarms; otherwise lowers count by the number of rows removeSelected
     * took out.
     */
    public void removeAlarms()
    {
    	int numRows;
        if(alarms.count > 0)
        {
            numRows = removeSelected();
            alarms.count -= numRows;
            countLabel.setText("Alarms configured: " + String.valueOf(alarms.count));
        }
    }

    /**
     * Edits touched only currentAlarm, and the stored alarm changes only in commitAlarm, so
     * leaving edit mode is enough here.
     */
    public void cancelEdit()
    {
    }

    /**
     * Loads the selected alarm, or the last one, into the form and keeps its index for
     * commitAlarm.
     */
    public void editAlarm()
    {
		editIndex = getSelectedIndex();
        currentAlarm = new DeviceAddress((DeviceAddress)alarms.elementAt(editIndex));
        loadFields();
    }

    /**
     * Starts from the entry just past count when the vector holds one, otherwise from a blank
     * alarm; editIndex -1 makes commitAlarm add it as a new alarm.
     */
    public void newAlarm()
    {
    	editIndex = -1;
    	if (alarms.size() > alarms.count)
    	{
			// Previously active
			currentAlarm = new DeviceAddress((DeviceAddress)alarms.elementAt(alarms.count));
    	}
    	else
    	{
		    currentAlarm = new DeviceAddress();
    	}
        loadFields();
    }

	/**
	 * Key code 18 opens the selected alarm in the form, as Edit does, if at least one alarm
	 * exists.
	 */
	public void handleKey(TableEvent event)
	{
		if (event.getKeyCode() == 18)
		{
			if (alarms.count > 0)
			{
		        setEditMode(1);
                editAlarm();
			}
		}
	}

    /**
     * Mode 1 shows the form with OK and Cancel and hides the table; any other value shows the
     * table with New, Edit and Remove. validate at the end lays the panel out again after the
     * visibility changes.
     */
    public void setEditMode(int mode)
    {
        if (mode == 1)
        {
        	editing = true;
            cancelButton.setEnabled(true);
            alarmTable.setEnabled(false);
            alarmTable.setVisible(false);
            countLabel.setVisible(false);

            stationField.setEnabled(true);
            variableField.setEnabled(true);
            bitField.setEnabled(true);
            typeChoice.setEnabled(true);
            valueField.setEnabled(true);
            emailField.setEnabled(true);
            subjectField.setEnabled(true);
            textArea.setEnabled(true);
            bitLabel.setEnabled(true);

            stationField.setVisible(true);
            variableField.setVisible(true);
            bitField.setVisible(true);
            typeChoice.setVisible(true);
            valueField.setVisible(true);
            emailField.setVisible(true);
            subjectField.setVisible(true);
            textArea.setVisible(true);
            stationLabel.setVisible(true);
            variableLabel.setVisible(true);
            typeLabel.setVisible(true);
            valueLabel.setVisible(true);
            emailLabel.setVisible(true);
            subjectLabel.setVisible(true);
            textLabel.setVisible(true);
            bitLabel.setVisible(true);

            newButton.setEnabled(false);
            editButton.setEnabled(false);
            removeButton.setEnabled(false);

            newButton.setVisible(false);
            editButton.setVisible(false);
            removeButton.setVisible(false);
            okButton.setVisible(true);
            cancelButton.setVisible(true);
        }

        else
        {
        	editing = false;
        	stationField.setVisible(false);
            variableField.setVisible(false);
            bitField.setVisible(false);
            typeChoice.setVisible(false);
            valueField.setVisible(false);
            emailField.setVisible(false);
            subjectField.setVisible(false);
            textArea.setVisible(false);
            alarmTable.setVisible(true);
            alarmTable.setEnabled(true);
            countLabel.setEnabled(true);
            countLabel.setVisible(true);

            stationLabel.setVisible(false);
            variableLabel.setVisible(false);
            typeLabel.setVisible(false);
            valueLabel.setVisible(false);
            emailLabel.setVisible(false);
            subjectLabel.setVisible(false);
            textLabel.setVisible(false);
            bitLabel.setVisible(false);

            // OK stays disabled in list mode until loadFields finds an email address.
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);

            newButton.setVisible(true);
            editButton.setVisible(true);
            removeButton.setVisible(true);
            okButton.setVisible(false);
            cancelButton.setVisible(false);

            // New is offered only below 32 alarms, while Edit and Remove need at least one alarm.
            if (alarms.count >= 32)
            {
                newButton.setEnabled(false);
            }
            else
            {
                newButton.setEnabled(true);
            }

            if (alarms.count <= 0)
            {
                editButton.setEnabled(false);
                removeButton.setEnabled(false);
            }
            else
            {
                editButton.setEnabled(true);
                removeButton.setEnabled(true);
            }
		}

        validate();
    }

    /**
     * True while the form, not the table, is shown.
     */
    public boolean isEditing()
    {
    	return editing;
    }
}
