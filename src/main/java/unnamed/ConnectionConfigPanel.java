/*
 * Provides an AWT panel for viewing and editing a list of connection settings held in a shared
 * ItemList: XWay address, IP octets, protocol, access, mode and modem details. The panel switches
 * between a browse mode, which shows the table of connections with New, Edit and Remove, and an
 * edit mode, which shows the form for one connection with Ok and Cancel. Edit and New copy an
 * entry into the working field current and fill the form; Ok reads the form back into current and
 * writes it to both the table row and the list, while Cancel only returns to browse mode. The
 * list's limit field counts the entries in use, shown as table rows 1 to limit, and the list may
 * hold spare entries past limit that New reuses. Text and item listeners clamp numeric fields to
 * their ranges, trim text lengths and enable Ok only for a valid XWay node.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The panel is its own listener for every button, checkbox, choice and text field it creates, and
 * it registers itself as the table's Validator, so all event handling enters through the methods
 * below.
 */
public class ConnectionConfigPanel extends StyledPanel implements Validator, ItemListener, ActionListener, TextListener {
    /**
     * Working connection shown in the form; editConnection and newConnection set it to a new
     * Connection built from a list entry, saveConnection stores it into the list, and the
     * table-building loops also reassign it as they walk the list.
     */
    private Connection current;
    /**
     * Shared list of connections; its limit field is the number in use, shown as table rows 1 to
     * limit, and its size may exceed limit, leaving spare entries.
     */
    private ItemList connections;
    public GridBagConstraints layoutConstraints;
    private TextField countField;
    private Checkbox accessControlBox;
    /**
     * Four IP octet fields whose index 0 to 3 matches current.ipAddress; each is clamped to
     * 0..255.
     */
    private TextField[] ipFields = new TextField[4];
    private TextField xwayNetworkField;
    private TextField xwayNodeField;
    private Choice protocolChoice;
    private Checkbox accessAllowedBox;
    private Choice modeChoice;
    private Label connectionsLabel;
    private Label xwayLabel;
    private Label ipLabel;
    private Label protocolLabel;
    private Label accessLabel;
    private Label modeLabel;
    private Label remoteAccessLabel;
    private Label modemLabel;
    private Checkbox modemBox;
    public Panel detailsPanel = new Panel();
    public Panel ipPanel = new Panel();
    public Panel unusedPanel = new Panel();
    public Panel padPanel = new Panel();
    public Panel tableButtonPanel = new Panel();
    public Panel dialogButtonPanel = new Panel();
    private TextField phoneField;
    private TextField userField;
    private TextField passwordField;
    private Label phoneLabel;
    private Label userLabel;
    private Label passwordLabel;
    private Button newButton;
    private Button editButton;
    private Button okButton;
    private Button cancelButton;
    private Button removeButton;
    private boolean editPending = false;
    private AlarmTable table;
    /**
     * Index in connections of the entry being edited, or -1 while a new connection is being
     * entered; saveConnection branches on it.
     */
    private int editIndex = -1;

    /**
     * Copies the list-wide settings and every field of current into the widgets. When access
     * control is off, the allowed box is forced checked and disabled, so a later readForm stores
     * accessAllowed as true. Callers run setMode(1) before this method, so the disable here is not
     * undone.
     */
    private void populateForm() {
        accessControlBox.setState(connections.accessControl);
        countField.setText(String.valueOf(connections.limit));
        for (int i = 0; i < ipFields.length; i++) {
            ipFields[i].setText(String.valueOf(current.ipAddress[i]));
        }
        xwayNetworkField.setText(String.valueOf(current.xwayNetwork));
        xwayNodeField.setText(String.valueOf(current.xwayNode));
        if (connections.accessControl) {
            accessAllowedBox.enable(true);
            accessAllowedBox.setState(current.accessAllowed);
        } else {
            accessAllowedBox.setState(true);
            accessAllowedBox.enable(false);
        }
        protocolChoice.select(current.protocol);
        modeChoice.select(current.mode);
        phoneField.setText(current.phoneNumber);
        userField.setText(current.user);
        passwordField.setText(current.password);
        modemBox.setState(current.modemEnabled);
        // The details panel follows the modem flag, and hiding it also blanks the phone, user and
        // password fields.
        setDetailsVisible(current.modemEnabled);
        clearSelections();
    }

    /**
     * Adjusts the table after the count changed from from to to, where table row r shows list
     * index r-1. Growing appends rows for indices from..to-1; shrinking removes rows from down to
     * to+1, so 5 to 3 removes rows 5 and 4 while their list entries stay as spares. The list is
     * first padded with blank connections up to limit so every appended row has an entry.
     */
    private void syncRows(int from, int to) {
        int i;
        String[] row;
        if (connections.limit > connections.size()) {
            while (connections.size() < connections.limit) {
                current = new Connection();
                connections.addElement(current);
            }
        }
        if (from < to) {
            for (i = from; i < to; i++) {
                // Each row is built from a fresh copy, so current ends up as a copy of the last
                // entry listed.
                current = new Connection((Connection) connections.elementAt(i));
                // Column 0 is left null; the nine labelled columns are 1 to 9, matching the
                // headers set in the constructor.
                row = new String[10];
                row[1] = current.xwayNetwork + "." + current.xwayNode;
                row[2] = current.ipAddress[0] + "." + current.ipAddress[1] + "." + current.ipAddress[2] + "." + current.ipAddress[3];
                // Protocol 0 is MODBUS and any other value UNITE, matching the order of
                // protocolChoice; mode 0 is MULTI in the same way.
                if (current.protocol == 0) {
                    row[3] = "MODBUS";
                } else {
                    row[3] = "UNITE";
                }
                if (current.accessAllowed) {
                    row[4] = "Allowed";
                } else {
                    row[4] = "Forbidden";
                }
                if (current.mode == 0) {
                    row[5] = "MULTI";
                } else {
                    row[5] = "MONO";
                }
                if (current.modemEnabled) {
                    row[6] = "Yes";
                } else {
                    row[6] = "No";
                }
                row[7] = current.phoneNumber;
                row[8] = current.user;
                row[9] = current.password;
                clearTableSelection();
                // The row pointer is set one past the last row before addRow, the same way
                // saveConnection places a new connection.
                table.setRow(lastRowIndex() + 1);
                table.addRow(row);
            }
        } else if (from > to) {
            // Rows are removed from the highest number down, so the lower row numbers stay valid
            // during deletion.
            for (i = from; i > to; i--) {
                table.removeRow(i);
            }
        }
        // Returning to browse mode refreshes the buttons for the new limit; for example, New is
        // disabled once limit reaches 32.
        setMode(0);
        validate();
    }

    /**
     * Clears the table and rebuilds one row per in-use entry, indices 0 to limit-1. The list is
     * padded with blank connections first, so elementAt never runs past its end. Like syncRows, it
     * leaves current as a copy of the last entry and returns to browse mode.
     */
    private void reloadTable() {
        int i;
        String[] row;
        table.clearRows();
        if (connections.limit > connections.size()) {
            while (connections.size() < connections.limit) {
                current = new Connection();
                connections.addElement(current);
            }
        }
        for (i = 0; i < connections.limit; i++) {
            current = new Connection((Connection) connections.elementAt(i));
            row = new String[10];
            row[1] = current.xwayNetwork + "." + current.xwayNode;
            row[2] = current.ipAddress[0] + "." + current.ipAddress[1] + "." + current.ipAddress[2] + "." + current.ipAddress[3];
            if (current.protocol == 0) {
                row[3] = "MODBUS";
            } else {
                row[3] = "UNITE";
            }
            if (current.accessAllowed) {
                row[4] = "Allowed";
            } else {
                row[4] = "Forbidden";
            }
            if (current.mode == 0) {
                row[5] = "MULTI";
            } else {
                row[5] = "MONO";
            }
            if (current.modemEnabled) {
                row[6] = "Yes";
            } else {
                row[6] = "No";
            }
            row[7] = current.phoneNumber;
            row[8] = current.user;
            row[9] = current.password;
            clearTableSelection();
            table.setRow(lastRowIndex() + 1);
            table.addRow(row);
        }
        setMode(0);
        validate();
    }

    /**
     * Reads the connection count from its field and, if it changed, lets syncRows add or drop
     * table rows between the old and new counts. The limit is overwritten before syncRows runs, so
     * syncRows pads the list up to the new value.
     */
    private void applyCountField() {
        int oldCount = connections.limit;
        connections.limit = Integer.parseInt(countField.getText());
        if (oldCount != connections.limit) {
            syncRows(oldCount, connections.limit);
        }
    }

    /**
     * populateForm runs first, while current still holds the entry the form should show;
     * reloadTable then walks the list and reassigns current.
     */
    public void refresh() {
        populateForm();
        reloadTable();
    }

    /**
     * Collapses the selection in each editable text field to the start, so no text stays
     * highlighted after the form is refilled or recoloured.
     */
    public void clearSelections() {
        for (int i = 0; i < ipFields.length; i++) {
            ipFields[i].select(0, 0);
        }
        xwayNetworkField.select(0, 0);
        xwayNodeField.select(0, 0);
        phoneField.select(0, 0);
        userField.select(0, 0);
        passwordField.select(0, 0);
    }

    /**
     * Copies widget values back into the list-wide settings and into current. Any parse failure is
     * swallowed: values read before the bad field are already stored and the rest keep their old
     * values. For example, a non-numeric third octet leaves octets 0 and 1 stored, while the XWay,
     * protocol, mode and text values are unchanged.
     */
    public void readForm() {
        try {
            connections.accessControl = accessControlBox.getState();
            connections.limit = Integer.parseInt(countField.getText());
            for (int i = 0; i < ipFields.length; i++) {
                current.ipAddress[i] = Integer.parseInt(ipFields[i].getText());
            }
            current.xwayNetwork = Integer.parseInt(xwayNetworkField.getText());
            current.xwayNode = Integer.parseInt(xwayNodeField.getText());
            current.accessAllowed = accessAllowedBox.getState();
            current.protocol = protocolChoice.getSelectedIndex();
            current.mode = modeChoice.getSelectedIndex();
            current.phoneNumber = phoneField.getText();
            current.user = userField.getText();
            current.password = passwordField.getText();
            current.modemEnabled = modemBox.getState();
        } catch (Exception exception) {
        }
    }

    /**
     * Builds a 10-column table whose column 0 has no header and zero width, and lays out the form
     * widgets with the shared GridBagConstraints. It finishes in browse mode, with the form and
     * table filled by refresh. current starts as a copy of the first entry, or as a blank
     * connection when the list is empty.
     */
    public ConnectionConfigPanel(ItemList connections, BasePage page) {
        int columnCount = 10;
        String[] labels = new String[columnCount];
        int[] alignments = new int[columnCount];
        int[] widths = new int[columnCount];
        this.connections = connections;
        applyTheme(page);
        setBackground(super.background);
        setForeground(super.foreground);
        setFont(super.bodyFont);
        if (this.connections.isEmpty()) {
            this.current = new Connection();
        } else {
            this.current = new Connection((Connection) connections.elementAt(0));
        }
        labels[1] = "XWay";
        labels[2] = "IP Address";
        labels[3] = "Protocol";
        labels[4] = "Access";
        labels[5] = "Mode";
        labels[6] = "Modem";
        labels[7] = "Phone N\u00b0";
        labels[8] = "User";
        labels[9] = "Password";
        alignments[1] = 0;
        alignments[2] = 0;
        alignments[3] = 0;
        alignments[4] = 0;
        alignments[5] = 0;
        alignments[6] = 0;
        alignments[7] = 0;
        alignments[8] = 0;
        alignments[9] = 0;
        widths[1] = 60;
        widths[2] = 100;
        widths[3] = 60;
        widths[4] = 60;
        widths[5] = 70;
        widths[6] = 60;
        widths[7] = 140;
        widths[8] = 140;
        widths[9] = 140;
        // The table's column count matches the 10-slot row arrays that syncRows, reloadTable and
        // writeRow build.
        this.table = new AlarmTable(labels, columnCount, alignments, widths);
        this.table.setValidator(this);
        Label titleLabel = new Label(" Configuration of Connections ", Label.CENTER);
        titleLabel.setFont(super.titleFont);
        titleLabel.setForeground(super.labelColor);
        // The defaults given here are overwritten by refresh. The count field is disabled in both
        // modes, so the count changes only through New with Ok, and through Remove.
        this.countField = new TextField("8", 2);
        this.accessControlBox = new Checkbox("Access Control", false);
        this.accessControlBox.addItemListener(this);
        for (int i = 0; i < this.ipFields.length; i++) {
            this.ipFields[i] = new TextField("0", 2);
            this.ipFields[i].addTextListener(this);
        }
        this.xwayNetworkField = new TextField("0", 1);
        this.xwayNetworkField.addTextListener(this);
        // The node default of 100 is the lowest value validateFields accepts for MODBUS before
        // enabling Ok.
        this.xwayNodeField = new TextField("100", 1);
        this.xwayNodeField.addTextListener(this);
        this.accessAllowedBox = new Checkbox("", false);
        this.accessAllowedBox.addItemListener(this);
        this.protocolChoice = new Choice();
        this.protocolChoice.add("MODBUS");
        this.protocolChoice.add("UNITE");
        this.protocolChoice.addItemListener(this);
        this.modeChoice = new Choice();
        this.modeChoice.add("MULTI");
        this.modeChoice.add("MONO");
        this.modeChoice.addItemListener(this);
        this.connectionsLabel = new Label("Connections :");
        this.xwayLabel = new Label("Xway Address :");
        this.ipLabel = new Label("IP Address :");
        this.protocolLabel = new Label("Protocol :");
        this.accessLabel = new Label("Access :");
        this.modeLabel = new Label("Mode :");
        this.remoteAccessLabel = new Label("Remote Access:");
        this.modemLabel = new Label("Modem :");
        this.modemBox = new Checkbox();
        this.modemBox.addItemListener(this);
        this.phoneField = new TextField("", 15);
        this.phoneField.addTextListener(this);
        this.userField = new TextField("", 15);
        this.userField.addTextListener(this);
        this.passwordField = new TextField("", 15);
        this.passwordField.addTextListener(this);
        this.phoneLabel = new Label("N\u00b0 :");
        this.userLabel = new Label("User :");
        this.passwordLabel = new Label("Password :");
        this.okButton = new Button("Ok");
        this.cancelButton = new Button("Cancel");
        this.editButton = new Button("Edit");
        this.newButton = new Button("New");
        this.removeButton = new Button("Remove");
        this.okButton.setBackground(Color.white);
        this.cancelButton.setBackground(Color.white);
        this.editButton.setBackground(Color.white);
        this.newButton.setBackground(Color.white);
        this.removeButton.setBackground(Color.white);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.editButton.addActionListener(this);
        this.newButton.addActionListener(this);
        this.removeButton.addActionListener(this);
        this.layoutConstraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        this.layoutConstraints.insets = new Insets(5, 5, 5, 5);
        // One constraint object is reused for every add, so each field set on it carries over to
        // later components until it is changed again.
        setConstraints(this.layoutConstraints, 0, 0, 8, 1, 30, 1);
        // The title is the last cell in its row.
        this.layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        add(titleLabel, this.layoutConstraints);
        this.layoutConstraints.fill = GridBagConstraints.NONE;
        this.layoutConstraints.insets = new Insets(2, 5, 5, 0);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        setConstraints(this.layoutConstraints, 3, 1, 1, 1, 30, 1);
        add(this.connectionsLabel, this.layoutConstraints);
        this.layoutConstraints.anchor = GridBagConstraints.WEST;
        setConstraints(this.layoutConstraints, 4, 1, 1, 1, 30, 1);
        add(this.countField, this.layoutConstraints);
        setConstraints(this.layoutConstraints, 7, 1, 3, 1, 30, 1);
        add(this.accessControlBox, this.layoutConstraints);
        this.layoutConstraints.insets = new Insets(2, 5, 5, 5);
        this.layoutConstraints.fill = GridBagConstraints.NONE;
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        setConstraints(this.layoutConstraints, 0, 2, 2, 1, 15, 1);
        add(this.xwayLabel, this.layoutConstraints);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        setConstraints(this.layoutConstraints, 2, 2, 4, 1, 30, 1);
        add(this.ipLabel, this.layoutConstraints);
        setConstraints(this.layoutConstraints, 6, 2, 1, 1, 30, 1);
        add(this.protocolLabel, this.layoutConstraints);
        setConstraints(this.layoutConstraints, 7, 2, 1, 1, 10, 1);
        add(this.modemLabel, this.layoutConstraints);
        setConstraints(this.layoutConstraints, 8, 2, 1, 1, 30, 1);
        add(this.accessLabel, this.layoutConstraints);
        setConstraints(this.layoutConstraints, 9, 2, 1, 1, 30, 1);
        this.layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(this.modeLabel, this.layoutConstraints);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        this.layoutConstraints.insets = new Insets(5, 5, 5, 2);
        this.layoutConstraints.anchor = GridBagConstraints.NORTHEAST;
        setConstraints(this.layoutConstraints, 0, 3, 1, 1, 15, 1);
        add(this.xwayNetworkField, this.layoutConstraints);
        this.layoutConstraints.insets = new Insets(5, 0, 5, 10);
        this.layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(this.layoutConstraints, 1, 3, 1, 1, 15, 1);
        add(this.xwayNodeField, this.layoutConstraints);
        this.layoutConstraints.insets = new Insets(5, 5, 5, 2);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        setConstraints(this.layoutConstraints, 2, 3, 4, 1, 20, 1);
        // The four octet fields share one grid cell through a 1x4 GridLayout, which places them
        // left to right and does not use the constraints passed along with them.
        this.ipPanel.setLayout(new GridLayout(1, 4));
        add(this.ipPanel, this.layoutConstraints);
        this.ipPanel.add(this.ipFields[0], this.layoutConstraints);
        this.ipPanel.add(this.ipFields[1], this.layoutConstraints);
        this.ipPanel.add(this.ipFields[2], this.layoutConstraints);
        this.ipPanel.add(this.ipFields[3], this.layoutConstraints);
        this.layoutConstraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(this.layoutConstraints, 6, 3, 1, 1, 30, 1);
        add(this.protocolChoice, this.layoutConstraints);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        this.layoutConstraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(this.layoutConstraints, 7, 3, 1, 1, 20, 1);
        add(this.modemBox, this.layoutConstraints);
        this.layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        setConstraints(this.layoutConstraints, 8, 3, 1, 1, 30, 1);
        add(this.accessAllowedBox, this.layoutConstraints);
        setConstraints(this.layoutConstraints, 9, 3, 1, 1, 30, 1);
        this.layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(this.modeChoice, this.layoutConstraints);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        GridLayout tableButtonLayout = new GridLayout(1, 3);
        tableButtonLayout.setHgap(5);
        this.tableButtonPanel.setLayout(tableButtonLayout);
        this.tableButtonPanel.add(this.newButton);
        this.tableButtonPanel.add(this.editButton);
        this.tableButtonPanel.add(this.removeButton);
        this.layoutConstraints.anchor = GridBagConstraints.CENTER;
        this.layoutConstraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(this.layoutConstraints, 1, 5, 5, 1, 40, 1);
        add(this.tableButtonPanel, this.layoutConstraints);
        // Phone, user and password sit in their own panel so setDetailsVisible can show or hide
        // them together.
        FlowLayout detailsLayout = new FlowLayout(FlowLayout.CENTER, 2, 2);
        this.detailsPanel.setLayout(detailsLayout);
        this.detailsPanel.add(this.phoneLabel);
        this.detailsPanel.add(this.phoneField);
        this.detailsPanel.add(this.userLabel);
        this.detailsPanel.add(this.userField);
        this.detailsPanel.add(this.passwordLabel);
        this.detailsPanel.add(this.passwordField);
        this.layoutConstraints.insets = new Insets(5, 5, 5, 5);
        this.layoutConstraints.anchor = GridBagConstraints.WEST;
        this.layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        setConstraints(this.layoutConstraints, 1, 4, 8, 1, 60, 1);
        add(this.detailsPanel, this.layoutConstraints);
        GridLayout dialogButtonLayout = new GridLayout(1, 3);
        dialogButtonLayout.setHgap(5);
        this.dialogButtonPanel.setLayout(dialogButtonLayout);
        this.dialogButtonPanel.add(this.okButton);
        this.dialogButtonPanel.add(this.cancelButton);
        this.layoutConstraints.anchor = GridBagConstraints.EAST;
        this.layoutConstraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(this.layoutConstraints, 7, 5, 1, 1, 40, 1);
        add(this.dialogButtonPanel, this.layoutConstraints);
        // The panel starts in browse mode, with the form hidden and the table shown.
        setMode(0);
        this.layoutConstraints.insets = new Insets(10, 10, 10, 10);
        this.layoutConstraints.anchor = GridBagConstraints.NORTH;
        this.layoutConstraints.fill = GridBagConstraints.BOTH;
        setConstraints(this.layoutConstraints, 0, 6, 11, 10, 400, 70);
        add(this.table, this.layoutConstraints);
        // canClose sets the details panel from the list's active flag; refresh at the end then
        // resets it from current's modem flag.
        canClose();
        this.table.setColumnCount(columnCount);
        // The table is read-only and unsorted, so row r stays the entry at index r-1, as the row
        // arithmetic throughout assumes.
        this.table.setEditable(false);
        this.table.setSortable(false);
        this.table.setSelectionColor(Color.cyan);
        refresh();
    }

    /**
     * Hiding the details clears phone, user and password, so a connection saved with the modem
     * unchecked stores empty strings for them. validate then lays the panel out again.
     */
    public void setDetailsVisible(boolean visible) {
        this.detailsPanel.setVisible(visible);
        if (!visible) {
            this.passwordField.setText("");
            this.userField.setText("");
            this.phoneField.setText("");
        }
        validate();
    }

    /**
     * Returns the panel to browse mode and always reports that it may close. The details panel is
     * shown only when the list is not active; when it is hidden, its text fields are blanked.
     */
    public boolean canClose() {
        cancelEdit();
        setMode(0);
        setDetailsVisible(!this.connections.active);
        return true;
    }

    /**
     * Trims the field to maxLength characters and moves the caret to the end; for example, a
     * 21-character phone number loses its last character at limit 20. If reading or trimming
     * throws, the field is cleared. Always returns 1.
     */
    public int limitLength(TextField textField, int maxLength) {
        try {
            String currentValue = textField.getText();
            if (currentValue.length() > maxLength) {
                textField.setText(currentValue.substring(0, maxLength));
                textField.setCaretPosition(maxLength);
            }
        } catch (Exception exception) {
            textField.setText("");
            return 1;
        }
        return 1;
    }

    /**
     * Clamps every numeric octet and network field except the one that raised the event, so a
     * value being typed is not rewritten mid-entry; a button, checkbox or choice source clamps all
     * of them. The node field is always checked against current.protocol: for MODBUS it is clamped
     * to 0..163 and Ok is enabled only at 100 or above; otherwise it is clamped to 0..63 and Ok is
     * enabled.
     */
    public void validateFields(AWTEvent event) {
        if (!(event.getSource() instanceof TextField) || (event.getSource() instanceof TextField && !event.getSource().equals(this.ipFields[0]))) {
            limitRange(this.ipFields[0], 0, 255, "0");
        }
        if (!(event.getSource() instanceof TextField) || (event.getSource() instanceof TextField && !event.getSource().equals(this.ipFields[1]))) {
            limitRange(this.ipFields[1], 0, 255, "0");
        }
        if (!(event.getSource() instanceof TextField) || (event.getSource() instanceof TextField && !event.getSource().equals(this.ipFields[2]))) {
            limitRange(this.ipFields[2], 0, 255, "0");
        }
        if (!(event.getSource() instanceof TextField) || (event.getSource() instanceof TextField && !event.getSource().equals(this.ipFields[3]))) {
            limitRange(this.ipFields[3], 0, 255, "0");
        }
        if (!(event.getSource() instanceof TextField) || (event.getSource() instanceof TextField && !event.getSource().equals(this.xwayNetworkField))) {
            limitRange(this.xwayNetworkField, 0, 127, "0");
        }
        // the node range depends on the protocol: MODBUS needs 100..163
        if (this.current.protocol == 0) {
            limitRange(this.xwayNodeField, 0, 163, String.valueOf(100));
            // limitRange has already replaced unparsable text with 100, so parseInt gets a number
            // here; for example, 42 passes the clamp but disables Ok.
            if (Integer.parseInt(this.xwayNodeField.getText()) < 100) {
                this.okButton.enable(false);
                return;
            } else {
                this.okButton.enable(true);
                return;
            }
        }
        // The UNITE node range is 0..63, so a node of 100 is cut to 63.
        limitRange(this.xwayNodeField, 0, 63, String.valueOf(0));
        this.okButton.enable(true);
    }

    /**
     * Applies checkbox and choice changes at once: access control goes straight to the list, the
     * modem box shows or hides the details, and a protocol change is stored in current. Choosing
     * MODBUS forces MULTI mode, locks the mode choice and pulls the node into 100..163; choosing
     * UNITE unlocks the mode choice. validateFields then re-checks the fields and the Ok button.
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getSource() instanceof Checkbox && event.getSource().equals(this.accessControlBox)) {
            this.connections.accessControl = this.accessControlBox.getState();
        }
        if (event.getSource() instanceof Checkbox && event.getSource().equals(this.modemBox)) {
            setDetailsVisible(event.getStateChange() == ItemEvent.SELECTED);
        }
        if (event.getSource() instanceof Choice && event.getSource().equals(this.protocolChoice)) {
            // current.protocol is updated here because validateFields reads the protocol from
            // current, not from the choice.
            this.current.protocol = this.protocolChoice.getSelectedIndex();
            if (this.current.protocol == 0) {
                this.current.mode = 0;
                this.modeChoice.select("MULTI");
                this.modeChoice.enable(false);
                limitRange(this.xwayNodeField, 100, 163, String.valueOf(100));
            } else {
                this.modeChoice.enable(true);
            }
        }
        validateFields(event);
    }

    @Override
    public void textValueChanged(TextEvent event) {
        if (event.getSource() instanceof TextField) {
            if (event.getSource().equals(this.phoneField)) {
                limitLength(this.phoneField, 20);
            }
            if (event.getSource().equals(this.userField)) {
                limitLength(this.userField, 15);
            }
            if (event.getSource().equals(this.passwordField)) {
                limitLength(this.passwordField, 15);
            }
            for (int i = 0; i < this.ipFields.length; i++) {
                if (event.getSource().equals(this.ipFields[i])) {
                    limitRange(this.ipFields[i], 0, 255, String.valueOf(this.current.ipAddress[i]));
                }
            }
        }
        validateFields(event);
    }

    /**
     * validateFields runs first with a button as the source, so every numeric field is clamped
     * before Ok reads the form. Edit and New switch to edit mode before filling the form. Ok saves
     * and Cancel returns without reading the form, both going back to browse mode, and Remove
     * deletes while staying in browse mode.
     */
    public void actionPerformed(ActionEvent event) {
        validateFields(event);
        if (event.getSource() instanceof Button) {
            if (this.editPending) {
                applyCountField();
            }
            this.editPending = false;
            if (event.getSource().equals(this.editButton)) {
                setMode(1);
                editConnection();
            }
            if (event.getSource().equals(this.removeButton)) {
                removeConnections();
                setMode(0);
            }
            if (event.getSource().equals(this.newButton)) {
                setMode(1);
                newConnection();
            }
            if (event.getSource().equals(this.okButton)) {
                saveConnection();
                setMode(0);
            }
            if (event.getSource().equals(this.cancelButton)) {
                cancelEdit();
                setMode(0);
            }
        }
    }

    /**
     * Clamps the field's integer value to min..max by rewriting its text; for example, 300 becomes
     * 255 for 0..255. Text that is not an integer, including empty text, is replaced by
     * defaultString. Both checks use the original value. Always returns 1.
     */
    public int limitRange(TextField textField, int min, int max, String defaultString) {
        try {
            Integer numericValue = new Integer(textField.getText());
            if (numericValue.intValue() < min) {
                textField.setText(String.valueOf(min));
            }
            if (numericValue.intValue() > max) {
                textField.setText(String.valueOf(max));
            }
        } catch (Exception exception) {
            textField.setText(defaultString);
            return 1;
        }
        return 1;
    }

    /**
     * Maps the selected table row to a list index: rows 1..limit give row-1, so row 3 gives 2. Any
     * other row, including row 0, gives the last in-use index limit-1, which is -1 when no
     * connection is in use.
     */
    public int selectedIndex() {
        if (this.table.getSelectedRow() > 0 && this.table.getSelectedRow() <= this.connections.limit) {
            return this.table.getSelectedRow() - 1;
        }
        return this.connections.limit - 1;
    }

    public void clearTableSelection() {
        this.table.clearSelection();
    }

    /**
     * Deletes the selected row range from the table together with the matching list entries, row r
     * being index r-1. A range of 0..0 falls back to the single row given by selectedIndex. Rows
     * go from highest to lowest so the indices not yet removed keep their positions; for example,
     * rows 2..4 remove indices 3, 2 and then 1, and 3 is returned.
     */
    public int deleteSelectedRows() {
        RangeSelection range = this.table.getSelection();
        if (range.minX == 0 && range.maxX == 0) {
            int idx = selectedIndex();
            range.maxX = idx + 1;
            range.minX = idx + 1;
        }
        int i = range.maxX;
        while (i >= range.minX) {
            this.table.removeRow(i);
            this.connections.removeElementAt(i - 1);
            i--;
        }
        return (range.maxX - range.minX) + 1;
    }

    /**
     * Adding 1 to this value gives the position after the existing rows, where new rows are
     * placed.
     */
    public int lastRowIndex() {
        return this.table.getRowCount() - 1;
    }

    /**
     * Formats current into the nine display columns, showing the XWay address as network.node (for
     * example 0.100) and the IP as four dotted octets. It writes the row at table row index+1, the
     * same offset selectedIndex uses.
     */
    public void writeRow(int index) {
        this.table.setRow(index + 1);
        String[] row = new String[10];
        row[1] = this.current.xwayNetwork + "." + this.current.xwayNode;
        row[2] = this.current.ipAddress[0] + "." + this.current.ipAddress[1] + "." + this.current.ipAddress[2] + "." + this.current.ipAddress[3];
        if (this.current.protocol == 0) {
            row[3] = "MODBUS";
        } else {
            row[3] = "UNITE";
        }
        if (this.current.accessAllowed) {
            row[4] = "Allowed";
        } else {
            row[4] = "Forbidden";
        }
        if (this.current.mode == 0) {
            row[5] = "MULTI";
        } else {
            row[5] = "MONO";
        }
        if (this.current.modemEnabled) {
            row[6] = "Yes";
        } else {
            row[6] = "No";
        }
        row[7] = this.current.phoneNumber;
        row[8] = this.current.user;
        row[9] = this.current.password;
        this.table.addRow(row);
    }

    /**
     * Rebuilds the connection from the form. A non-negative editIndex means Edit is in progress,
     * so table row editIndex+1 and vector slot editIndex are overwritten in place. Otherwise the
     * connection is a new one, stored at slot limit-1: a spare entry there is reused, else it is
     * appended.
     */
    public void saveConnection() {
        // readForm also reloads limit from the count field, which mirrors limit, before the
        // increment below.
        readForm();
        if (this.editIndex >= 0) {
            writeRow(this.editIndex);
            this.connections.setElementAt(this.current, this.editIndex);
            return;
        }
        // For example, with limit 3 the count becomes 4, the row goes after the last one, and
        // current lands at index 3, replacing a spare entry if the list already holds four or
        // more.
        this.connections.limit++;
        this.countField.setText(String.valueOf(this.connections.limit));
        clearTableSelection();
        writeRow(lastRowIndex());
        if (this.connections.limit > this.connections.size()) {
            this.connections.addElement(this.current);
        } else {
            this.connections.setElementAt(this.current, this.connections.limit - 1);
        }
    }

    /**
     * Does nothing when no connection is in use. Otherwise it lowers limit by the number of rows
     * deleted and shows the new count; the entries are removed from the list as well, so removal
     * leaves no spares behind.
     */
    public void removeConnections() {
        if (this.connections.limit > 0) {
            int n = deleteSelectedRows();
            this.connections.limit -= n;
            this.countField.setText(String.valueOf(this.connections.limit));
        }
    }

    public void cancelEdit() {
    }

    /**
     * Records which entry is being edited and loads a copy of it into the form, so Ok's
     * saveConnection writes back to the same index. With limit 0 the index would be -1; the Edit
     * button is disabled then, and handleKey checks limit first.
     */
    public void editConnection() {
        this.editIndex = selectedIndex();
        this.current = new Connection((Connection) this.connections.elementAt(this.editIndex));
        populateForm();
    }

    /**
     * Marks the next save as an addition and starts from the spare entry at index limit when the
     * list holds one, else from a blank connection; for example, limit 3 with size 5 starts from a
     * copy of entry 3.
     */
    public void newConnection() {
        this.editIndex = -1;
        if (this.connections.size() > this.connections.limit) {
            this.current = new Connection((Connection) this.connections.elementAt(this.connections.limit));
        } else {
            this.current = new Connection();
        }
        populateForm();
    }

    /**
     * When the table reports key code 18 and at least one connection is in use, editing starts on
     * the selected row exactly as the Edit button does.
     */
    public void handleKey(TableEvent key) {
        if (this.editPending) {
            applyCountField();
        }
        this.editPending = false;
        if (key.getKeyCode() == 18 && this.connections.limit > 0) {
            setMode(1);
            editConnection();
        }
    }

    /**
     * Mode 1 is edit mode: the form widgets and Ok and Cancel are enabled and shown, the table is
     * hidden, and access control, count, New, Edit and Remove are disabled. Any other value gives
     * browse mode, the reverse, with New disabled once limit reaches 32 and Edit and Remove
     * disabled at 0 or less. The details panel is hidden in browse mode but not shown in edit
     * mode; populateForm decides that from the modem flag.
     */
    public void setMode(int mode) {
        int i;
        if (mode == 1) {
            setFieldBackground(true);
            this.okButton.setEnabled(true);
            this.cancelButton.setEnabled(true);
            for (i = 0; i < this.ipFields.length; i++) {
                this.ipFields[i].setEnabled(true);
            }
            this.xwayNetworkField.setEnabled(true);
            this.xwayNodeField.setEnabled(true);
            this.modeChoice.setEnabled(true);
            this.protocolChoice.setEnabled(true);
            this.accessAllowedBox.setEnabled(true);
            this.xwayLabel.setEnabled(true);
            this.ipLabel.setEnabled(true);
            this.protocolLabel.setEnabled(true);
            this.modemLabel.setEnabled(true);
            this.modemBox.setEnabled(true);
            this.accessLabel.setEnabled(true);
            this.modeLabel.setEnabled(true);
            this.remoteAccessLabel.setEnabled(true);
            this.phoneLabel.setEnabled(true);
            this.phoneField.setEnabled(true);
            this.userLabel.setEnabled(true);
            this.userField.setEnabled(true);
            this.passwordLabel.setEnabled(true);
            this.passwordField.setEnabled(true);
            this.accessControlBox.setEnabled(false);
            this.countField.setEnabled(false);
            this.connectionsLabel.setEnabled(false);
            this.newButton.setEnabled(false);
            this.editButton.setEnabled(false);
            this.removeButton.setEnabled(false);
            this.okButton.setVisible(true);
            this.cancelButton.setVisible(true);
            for (i = 0; i < this.ipFields.length; i++) {
                this.ipFields[i].setVisible(true);
            }
            this.modeChoice.setVisible(true);
            this.accessAllowedBox.setVisible(true);
            this.xwayLabel.setVisible(true);
            this.ipLabel.setVisible(true);
            this.protocolLabel.setVisible(true);
            this.xwayNetworkField.setVisible(true);
            this.xwayNodeField.setVisible(true);
            this.protocolChoice.setVisible(true);
            this.modemLabel.setVisible(true);
            this.modemBox.setVisible(true);
            this.accessLabel.setVisible(true);
            this.modeLabel.setVisible(true);
            this.remoteAccessLabel.setVisible(true);
            this.phoneLabel.setVisible(true);
            this.phoneField.setVisible(true);
            this.userLabel.setVisible(true);
            this.userField.setVisible(true);
            this.passwordLabel.setVisible(true);
            this.passwordField.setVisible(true);
            this.ipPanel.setVisible(true);
            this.dialogButtonPanel.setVisible(true);
            this.table.setVisible(false);
            validate();
            return;
        }
        setFieldBackground(false);
        for (i = 0; i < this.ipFields.length; i++) {
            this.ipFields[i].setEnabled(false);
        }
        this.xwayNetworkField.setEnabled(false);
        this.xwayNodeField.setEnabled(false);
        this.modeChoice.setEnabled(false);
        this.protocolChoice.setEnabled(false);
        this.accessAllowedBox.setEnabled(false);
        this.xwayLabel.setEnabled(false);
        this.ipLabel.setEnabled(false);
        this.protocolLabel.setEnabled(false);
        this.modemLabel.setEnabled(false);
        this.modemBox.setEnabled(false);
        this.accessLabel.setEnabled(false);
        this.modeLabel.setEnabled(false);
        this.remoteAccessLabel.setEnabled(false);
        this.phoneLabel.setEnabled(false);
        this.phoneField.setEnabled(false);
        this.userLabel.setEnabled(false);
        this.userField.setEnabled(false);
        this.passwordLabel.setEnabled(false);
        this.passwordField.setEnabled(false);
        this.okButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        if (this.connections.limit >= 32) {
            this.newButton.setEnabled(false);
        } else {
            this.newButton.setEnabled(true);
        }
        this.accessControlBox.setEnabled(true);
        this.countField.setEnabled(false);
        this.connectionsLabel.setEnabled(true);
        if (this.connections.limit <= 0) {
            this.editButton.setEnabled(false);
            this.removeButton.setEnabled(false);
        } else {
            this.editButton.setEnabled(true);
            this.removeButton.setEnabled(true);
        }
        this.okButton.setVisible(false);
        this.cancelButton.setVisible(false);
        for (i = 0; i < this.ipFields.length; i++) {
            this.ipFields[i].setVisible(false);
        }
        this.modeChoice.setVisible(false);
        this.accessAllowedBox.setVisible(false);
        this.xwayLabel.setVisible(false);
        this.ipLabel.setVisible(false);
        this.protocolLabel.setVisible(false);
        this.xwayNetworkField.setVisible(false);
        this.xwayNodeField.setVisible(false);
        this.protocolChoice.setVisible(false);
        this.modemLabel.setVisible(false);
        this.modemBox.setVisible(false);
        this.accessLabel.setVisible(false);
        this.modeLabel.setVisible(false);
        this.remoteAccessLabel.setVisible(false);
        this.phoneLabel.setVisible(false);
        this.phoneField.setVisible(false);
        this.userLabel.setVisible(false);
        this.userField.setVisible(false);
        this.passwordLabel.setVisible(false);
        this.passwordField.setVisible(false);
        this.detailsPanel.setVisible(false);
        this.ipPanel.setVisible(false);
        this.dialogButtonPanel.setVisible(false);
        this.table.setVisible(true);
        validate();
    }

    /**
     * true gives white editing backgrounds and false the theme border colour. The choices take
     * that colour as is, but the text fields get a mid grey of 128,128,128 instead when the border
     * colour is light grey. The count field gets the opposite: white in browse mode and the darker
     * colour in edit mode.
     */
    public void setFieldBackground(boolean mode) {
        Color bg;
        if (mode) {
            bg = Color.white;
        } else {
            bg = super.borderColor;
        }
        this.protocolChoice.setBackground(bg);
        this.modeChoice.setBackground(bg);
        if (bg == Color.lightGray) {
            bg = new Color(128, 128, 128);
        }
        for (int i = 0; i < this.ipFields.length; i++) {
            this.ipFields[i].setBackground(bg);
        }
        this.xwayNetworkField.setBackground(bg);
        this.xwayNodeField.setBackground(bg);
        this.phoneField.setBackground(bg);
        this.userField.setBackground(bg);
        this.passwordField.setBackground(bg);
        if (mode) {
            if (super.borderColor == Color.lightGray) {
                this.countField.setBackground(new Color(128, 128, 128));
            } else {
                this.countField.setBackground(super.borderColor);
            }
        } else {
            this.countField.setBackground(Color.white);
        }
        clearSelections();
        validate();
    }
}
