/*
 * Edits Unitelway serial settings, and the set of link addresses the module uses, in an AWT form.
 * init builds the widgets and calls refresh, which reads the device's values into settings and
 * then copies them into the widgets. apply checks the rack-module-channel text and copies the
 * widgets back into settings, and submit posts settings to the device. Four boolean flags mirror
 * the address checkboxes. itemStateChanged reloads the flags from the checkboxes, and
 * updateAddressLabels numbers each address from the Ad0 choice, writes the count of used addresses
 * and may force or clear flags.
 */
package com.belsaria.etg;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import unnamed.HttpRequest;
import unnamed.BasePage;
import unnamed.UnitelwayConfig;

public class Unitelway extends BasePage implements ItemListener
{
    public Choice speedChoice, ad0Choice, parityChoice;
    public TextField timeoutField;
    public Checkbox toTcpCheckbox, serverCheckbox, fromTcpCheckbox, alarmsCheckbox;
    /**
     * These flags mirror the checkboxes but can differ from them: updateAddressLabels can set
     * toTcpFlag true and clear serverFlag and alarmsFlag, and fromTcpFlag is always set true.
     */
    public boolean toTcpFlag, serverFlag, fromTcpFlag, alarmsFlag;
    public TextField etgAddressField;
    /**
     * Shows the count of used addresses computed by updateAddressLabels; collectFields copies its
     * text into settings.addressCount.
     */
    public Label countLabel;
    public UnitelwayConfig settings;

    /**
     * Hands out consecutive addresses from the selected Ad0: the server first if checked, then To
     * TCP, then From TCP. An alarms address is added after From TCP only when alarms is checked;
     * otherwise the alarms label repeats the From TCP number. With Ad0 5 and only the server
     * checked, the server gets 5, To TCP stays blank, From TCP and alarms both show 6, and the
     * count is 7-5 = 2. Checking alarms gives alarms 7 and a count of 3.
     */
    public void updateAddressLabels()
    {   
    	int nextAddress, firstAddress;

    	nextAddress = Integer.parseInt(ad0Choice.getSelectedItem());
        firstAddress = nextAddress;
        
        if (serverFlag) {
            serverCheckbox.setLabel(" ("+nextAddress+")  ");
            nextAddress++;
        } else {
            serverCheckbox.setLabel(" (   )  ");
        }
        // To TCP goes without an address only when the server has one. Otherwise To TCP gets one
        // and toTcpFlag is forced true, so a receive address always exists.
        if ((toTcpFlag == false) && (serverFlag == true)) {
            toTcpCheckbox.setLabel(" (   )  ");
        } else {
            toTcpCheckbox.setLabel(" ("+nextAddress+")  ");
            nextAddress++;
            toTcpFlag = true;
        }
        fromTcpCheckbox.setLabel(" ("+nextAddress+")  ");
        fromTcpFlag = true;
        if (alarmsFlag) {
            nextAddress++;
        }        
        alarmsCheckbox.setLabel(" ("+nextAddress+")  ");
        nextAddress++;
        countLabel.setText(String.valueOf(nextAddress-firstAddress));
        // Too many addresses: drop the optional ones and recompute
        if (nextAddress > 100) {
            // The recursion ends after one extra pass: with the server and alarms off, at most two
            // addresses are used, and the largest Ad0 offered is 98. For example, Ad0 98 with
            // everything checked reaches 102, so the labels are recomputed as To TCP 98 and From
            // TCP 99, with a count of 2.
            serverFlag = false;
            alarmsFlag = false;
            serverCheckbox.setState(false);
            alarmsCheckbox.setState(false);
            updateAddressLabels();
        }
    }
    
    /**
     * Restores the flags from settings: the lowest bit of recAddresses means To TCP, and a value
     * of 2 or more means server. Alarms is inferred from the stored count: what remains after
     * removing To TCP and server must be 2, for From TCP plus alarms. For example, a count of "3"
     * with recAddresses 1 gives 3-1-0 = 2, so alarms is on. A non-numeric count makes parseInt
     * throw.
     */
    public void populateFields()
    {
        ad0Choice.select(settings.ad0);
        countLabel.setText(settings.addressCount);
        speedChoice.select(settings.speed);
        parityChoice.select(settings.parity);
        timeoutField.setText(String.valueOf(settings.timeout));
        etgAddressField.setText(settings.etgAddress);
        toTcpFlag = ((settings.recAddresses & 1) != 0);
        serverFlag = (settings.recAddresses >= 2);
        fromTcpFlag = true;
    	alarmsFlag = (Integer.parseInt(settings.addressCount)
                - (toTcpFlag ? 1 : 0) - (serverFlag ? 1 : 0)) == 2;
        toTcpCheckbox.setState(toTcpFlag);
        serverCheckbox.setState(serverFlag);
        fromTcpCheckbox.setState(fromTcpFlag);
        alarmsCheckbox.setState(alarmsFlag);
        updateAddressLabels();
    }

    /**
     * recAddresses is rebuilt as 1 for To TCP plus 2 for server, the encoding populateFields reads
     * back; both on gives 3. Timeout text that is not a whole number throws NumberFormatException
     * from parseInt.
     */
    public void collectFields()
    {
        settings.ad0 = ad0Choice.getSelectedItem();
        settings.addressCount = countLabel.getText();
        settings.speed = speedChoice.getSelectedItem();
        settings.parity = parityChoice.getSelectedItem();
        settings.timeout = Integer.parseInt(timeoutField.getText());
        settings.etgAddress = etgAddressField.getText();
        settings.recAddresses = 0;
        if (toTcpFlag)
        	settings.recAddresses += 1;
        if (serverFlag)
        	settings.recAddresses += 2;
    }

    public void init() 
    {
        super.init();

        Label l2,l4,l5,l6,l7,l8,l9,
        recLabel, toLabel, fromLabel, alarmsLabel,
        protoLabel;
        Panel leftPanel;
        
        settings = new UnitelwayConfig();

        setBackground(backgroundColor);
        setForeground(foregroundColor);
        setFont(textFont);

        protoLabel = new Label("Protocol Parameters");
        protoLabel.setFont(titleFont);
        protoLabel.setForeground(titleColor);
        l2 = new Label("UTW Addresses");
        l2.setFont(titleFont);
        l2.setForeground(titleColor);

        l4 = new Label("Baud Rate :");
        l5 = new Label("Parity :");
        l6 = new Label("Timeout (s) :");
        l7 = new Label("ETG RackModule.Channel :");
        l8 = new Label("ETG Ad0 Number :");
        l9 = new Label("Number of used addresses :");
        // Starts at 2, the count for To TCP and From TCP alone; updateAddressLabels overwrites it.
        countLabel = new Label("2");
        recLabel = new Label("Server UTW (Recv Ad) :");
        toLabel = new Label("To TCP         (Recv Ad) :");
        fromLabel = new Label("From TCP   (Send Ad) :");
        alarmsLabel = new Label("Alarms         (Send Ad) :");

        toTcpCheckbox = new Checkbox(" (   )  ",false);
        toTcpCheckbox.addItemListener(this);
        serverCheckbox = new Checkbox(" (   )  ",false);
        serverCheckbox.addItemListener(this);
        // From TCP is always in use: it starts checked, is disabled and gets no listener.
        fromTcpCheckbox = new Checkbox(" (   )  ",true);
        fromTcpCheckbox.enable(false);
        alarmsCheckbox = new Checkbox(" (   )  ",false);
        alarmsCheckbox.addItemListener(this);
        timeoutField = new TextField("3",3);
        etgAddressField = new TextField("0.0",6);

        ad0Choice = new Choice();
        // Changing Ad0 triggers itemStateChanged, which renumbers every address.
        ad0Choice.addItemListener(this);
        speedChoice = new Choice();
        parityChoice = new Choice();

        leftPanel = new Panel();
        
        // Offers Ad0 values 1 through 98.
        for (int i = 1; i < (128-29); i++) {
           ad0Choice.addItem(String.valueOf(i));
        }

        speedChoice.addItem("Auto");
        speedChoice.addItem("9600");
        speedChoice.addItem("19200");

        parityChoice.addItem("Odd");
        parityChoice.addItem("Even");
        parityChoice.addItem("None");

        GridBagConstraints gcs = new GridBagConstraints();
        setLayout(new GridBagLayout());

        gcs.anchor = GridBagConstraints.NORTH;
        gcs.gridwidth = GridBagConstraints.REMAINDER;
        gcs.fill = GridBagConstraints.HORIZONTAL;
        gcs.insets = new Insets(10,10,10,10);
        
        gcs.anchor = GridBagConstraints.WEST;
        gcs.fill = GridBagConstraints.NONE;

        // Titles and labels are placed with a first setGrid argument of 1, and their widgets
        // further down with 2. Each widget shares its label's second argument, so the two line up.
        setGrid(gcs,1,0,1,1,1,0);
        add(protoLabel, gcs);
        setGrid(gcs,1,4,1,1,1,0);
        add(l2, gcs);

        gcs.insets = new Insets(5,40,5,10);
        gcs.gridwidth = GridBagConstraints.REMAINDER;
        gcs.fill = GridBagConstraints.HORIZONTAL;
        gcs.anchor = GridBagConstraints.NORTHWEST;

        setGrid(gcs,1,1,1,1,1,0);
        add(l4, gcs);
        setGrid(gcs,1,2,1,1,1,0);
        add(l5, gcs);
        setGrid(gcs,1,3,1,1,1,0);
        add(l6, gcs);
        setGrid(gcs,1,5,1,1,1,0);
        add(l7, gcs);
        setGrid(gcs,1,6,1,1,1,0);
        add(l8, gcs);
        setGrid(gcs,1,7,1,1,1,1);
        add(l9, gcs);
        setGrid(gcs,1,8,1,1,1,1);
        add(recLabel, gcs);
        setGrid(gcs,1,9,1,1,1,1);
        add(toLabel, gcs);
        setGrid(gcs,1,10,1,1,1,1);
        add(fromLabel, gcs);
        setGrid(gcs,1,11,1,1,1,1);
        add(alarmsLabel, gcs);

        gcs.gridwidth = GridBagConstraints.REMAINDER;
        gcs.fill = GridBagConstraints.NONE;
        gcs.insets = new Insets(5,10,5,40);
        setGrid(gcs,2,1,1,1,0,0);
        add(speedChoice, gcs);
        setGrid(gcs,2,2,1,1,0,0);
        add(parityChoice, gcs);
        setGrid(gcs,2,3,1,1,0,0);
        add(timeoutField, gcs);
        setGrid(gcs,2,5,1,1,0,0);
        add(etgAddressField, gcs);
        setGrid(gcs,2,6,1,1,0,0);
        add(ad0Choice, gcs);
        setGrid(gcs,2,7,1,1,0,1);
        add(countLabel, gcs);
        setGrid(gcs,2,8,1,1,0,1);
        add(serverCheckbox, gcs);
        setGrid(gcs,2,9,1,1,0,1);
        add(toTcpCheckbox, gcs);
        setGrid(gcs,2,10,1,1,0,1);
        add(fromTcpCheckbox, gcs);
        setGrid(gcs,2,11,1,1,0,1);
        add(alarmsCheckbox, gcs);

        gcs.insets = new Insets(10,10,10,10);
        gcs.fill = GridBagConstraints.NONE;
        gcs.anchor = GridBagConstraints.NORTH;
        setGrid(gcs,1,12,1,1,1,0);
        add(footerLeft, gcs);
        gcs.anchor = GridBagConstraints.NORTHWEST;
        setGrid(gcs,2,12,1,1,0,0);
        add(footerRight, gcs);
        gcs.fill = GridBagConstraints.BOTH;

        // refresh needs settings and every widget above to exist, since populateFields writes to
        // each of them.
        refresh();
        validate();
    }
    
    /**
     * e counts as an event on r only when its x and y equal the top-left corner of r's bounds.
     * Text in range is left as is, and text out of range is clamped: with 1 to 10, a timeout of 15
     * becomes 10 and 0 becomes 1. Text that is not an integer is replaced by oldval. All three
     * cases return 1.
     */
    public int validateRange(Event e, TextField r, int min, int max, String oldval)
    {
        Rectangle rc = r.bounds();
        if (e.x == rc.x && e.y == rc.y) {
            try {
                Integer k = new Integer(r.getText());
                if (k.intValue() < min)
                    r.setText(String.valueOf(min));
                if (k.intValue() > max)
                    r.setText(String.valueOf(max));
                return 1;
            } catch (Exception x) {
                r.setText(oldval);
                return 1;
            }
        }
        return 0;
    }
    
    public boolean handleEvent(Event e)
    {
        // Only the timeout field is checked, limited to 1 to 10 and falling back to
        // settings.timeout; returning false keeps a handled event from reaching super.handleEvent.
        if (validateRange(e, timeoutField, 1, 10, String.valueOf(settings.timeout)) == 1)
            return false;
            
        return super.handleEvent(e);
    }

    /**
     * Accepts 3 to 6 characters: 1 to 4 digits, a dot in the second-to-last place, then 0 or 1.
     * "0.0" and "12.1" pass; "12.2" fails on the last character and "1a.0" fails in the digit
     * loop.
     */
    public boolean isValidEtgAddress(String str)
    {
        int j;
    	char c;
    	
    	if (str.length() < 3 || str.length() > 6)
    		return false;
    	if (str.charAt(str.length() - 2) != '.')
    		return false;
    	c = str.charAt(str.length() - 1);
    	if (c != '0' && c != '1')
    		return false;
    	for (j = 0; j < str.length() - 2; j++) {
    		c = str.charAt(j);
    		if (c < '0' || c > '9')
    			return false;
    	}
    	return true;
    }

    /**
     * Runs on changes to the server, To TCP and alarms checkboxes and to ad0Choice. The flags are
     * read again from the checkboxes on every change, then the addresses and the count are
     * recomputed.
     */
    public void itemStateChanged(ItemEvent e)
    {
    	toTcpFlag = toTcpCheckbox.getState();
        serverFlag = serverCheckbox.getState();
        fromTcpFlag = true;
        alarmsFlag = alarmsCheckbox.getState();
        updateAddressLabels();
    }

    /**
     * An invalid RackModule.Channel text is rejected before anything is copied, so settings is
     * unchanged whenever this returns false.
     */
    public boolean apply()
    {
        if (isValidEtgAddress(etgAddressField.getText()) == false) {
            showMessage("ETG RackModule.Channel error");
            return false;
        }

        collectFields();
        
        return true;
    }

    /**
     * Posts settings as collectFields last filled them.
     */
    public void submit()
    {
        sendSettings();
    }
    
    /**
     * populateFields runs whether or not the fetch succeeded, using whatever settings holds.
     */
    public void refresh()
    {
        fetchFromDevice();
        populateFields();
    }

    /**
     * Sends each setting as &name=value, with nbadd taken from the count and recadd from the flag
     * encoding. The connection is closed before the reply is examined, and only an exact "OK"
     * counts as success.
     */
    public void sendSettings()
    {
        String post, s;
        post = "&ad0=" + settings.ad0 
                + "&speed="+ settings.speed
                + "&timeout="+ settings.timeout
                + "&parity="+ settings.parity
                + "&nbadd="+ settings.addressCount
                + "&recadd="+ settings.recAddresses
                + "&etgadd="+ settings.etgAddress ;

        try {
            HttpRequest request = new HttpRequest(
                    new URL("http://"+ getDocumentBase().getHost()),
                    "/unsecure/embedded/set?" + sessionId +
                    "?unitelway?Action=Set" + post);
            request.connect();
            s = request.readResponse();
            request.disconnect();
            if (s != null) {
                if (s.compareTo("OK") == 0) {
                    showStatus("Parameters updated");
                    showMessage("Parameters successfully updated! "
                            + "You need to reboot ETG module");
                } else {
                    showStatus("Error, can't update parameters : "+s);
                    showMessage("Error, can't update parameters : "+s);
                }
            } else {
                showStatus("Error, can't update parameters : server not responding");
                showMessage("Error, can't update parameters : server not responding");
            }
        } catch (Exception e) {
            handleFailure();
            showMessage("Cannot change parameters:"+e.getMessage());
            showStatus("Cannot change parameters: "+e.getMessage());
        }
        repaint();
    }

    /**
     * showStatus("OK") below reports only that the transport worked; parsing can still fail
     * afterwards.
     */
    public void fetchFromDevice()
    {
        String s = null;

        try {
            HttpRequest request = new HttpRequest(
                    new URL("http://"+ getDocumentBase().getHost()),
                    "/unsecure/embedded/get?unitelway?Action=Get");
            request.connect();
            s = request.readResponse();
            request.disconnect();
            showStatus("OK");
        } catch (Exception e) {
            showStatus("Can't read data from Toolkit: "+ e.getMessage());
            repaint();
        }
        if (s != null) {
            try {
                // Each call names the label that follows the value it reads, so the calls must run
                // in the order of the reply. The first call's result is discarded, and the last
                // call passes an empty label and 2.
                readField(s, "Speed:", 0);
                settings.speed = readField(s, "Parity:", 1);
                settings.parity = readField(s, "Timeout:", 1);
                settings.timeout = readIntField(s, "SlaveBase:", 1);
                settings.ad0 = readField(s, "NbAddress:", 1);
                settings.addressCount = readField(s, "RecAddr:", 1);
                settings.recAddresses = readIntField(s, "EtgAddr:", 1);
                settings.etgAddress = readField(s, "", 2);
                // On success the raw reply is shown in the status line, replacing the earlier OK.
                showStatus(s);
            } catch (Exception e) {
                showStatus("Can't parse data from received ETG : "+e.getMessage());
                repaint();
            }
        }
    }
}
