/*
 * Shows and edits an SNMP configuration in an AWT page. init builds the form, then calls refresh,
 * which pulls the current settings from the device over HTTP into the shared config object and
 * copies them into the widgets. Edits travel back the other way: apply copies the widget text into
 * config, and submit turns config into a query string and sends it to the device. config is the
 * one store that both directions read and write. handleEvent checks the octet and text fields as
 * events arrive and corrects their contents in place.
 */
package com.belsaria.etg;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.net.URL;

import unnamed.HttpRequest;
import unnamed.BasePage;
import unnamed.SnmpConfig;

public class Snmp extends BasePage
{
    /**
     * Each manager address has four text fields, one per dotted-decimal octet; index i matches
     * config.ip1[i] or config.ip2[i].
     */
    public TextField[] ip1Octets = new TextField[4], ip2Octets = new TextField[4];
    public TextField sysLocation, sysContact, setCommunity, getCommunity;
    public TextField trapCommunity;
    public Checkbox authFailureTrap;
    /**
     * Holds the values passed between the device and the widgets; init creates it before refresh
     * runs.
     */
    public SnmpConfig config;
    
    /**
     * Copies every config value into its widget; the integer octets are turned into text, so an
     * octet of 0 shows as "0".
     */
    public void populateFields()
    {
        for (int i = 0; i < 4; i++) {
            ip1Octets[i].setText(String.valueOf(config.ip1[i]));
            ip2Octets[i].setText(String.valueOf(config.ip2[i]));
        }
        sysLocation.setText(config.sysLocation);
        sysContact.setText(config.sysContact);
        setCommunity.setText(config.setCommunity);
        getCommunity.setText(config.getCommunity);
        trapCommunity.setText(config.trapCommunity);
        authFailureTrap.setState(config.authFailureTrap);
    }

    /**
     * Does the reverse of populateFields. The octet text goes through Integer.parseInt, so text
     * that is not a whole number throws NumberFormatException out of this method and out of apply.
     * Octets already assigned on earlier loop passes keep their new values.
     */
    public void collectFields()
    {
        for (int i = 0; i < 4; i++) {
            config.ip1[i] = Integer.parseInt(ip1Octets[i].getText());
            config.ip2[i] = Integer.parseInt(ip2Octets[i].getText());
        }
        config.sysLocation = sysLocation.getText();
        config.sysContact = sysContact.getText();
        config.setCommunity = setCommunity.getText();
        config.getCommunity = getCommunity.getText();
        config.trapCommunity = trapCommunity.getText();
        config.authFailureTrap = authFailureTrap.getState();
    }
    
    public void init() 
    {
        // The base set-up runs first; backgroundColor, textFont, titleFont and the footers used
        // below are inherited, not declared here.
        super.init();

        Label l1,l2,l3,l4,l5,l6,l7,l8,l10,l11, l12;

        // config must exist before the refresh call at the end of init, since fetchFromDevice and
        // populateFields write to it and read from it.
        config = new SnmpConfig();

        setBackground(backgroundColor);
        setForeground(foregroundColor);
        setFont(textFont);

        l1 = new Label("IP address managers");
        l1.setFont(titleFont);
        l1.setForeground(titleColor);
        l2 = new Label("Agent");
        l2.setFont(titleFont);
        l2.setForeground(titleColor);
        l3 = new Label("Community names");
        l3.setFont(titleFont);
        l3.setForeground(titleColor);
        l4 = new Label("Security");
        l4.setFont(titleFont);
        l4.setForeground(titleColor);

        l5 = new Label("IP address manager 1");
        l6 = new Label("IP address manager 2");
        l7 = new Label("System Location");
        l8 = new Label("System Contact");
        l10 = new Label("Write (Set)");
        l11 = new Label("Read-Only (Get)");
        l12 = new Label("Trap");

        // These starting texts do not last: refresh always ends in populateFields, which writes
        // config into every widget.
        for (int i = 0; i < 4; i++) {
            ip1Octets[i] = new TextField("0",3);
            ip2Octets[i] = new TextField("0",3);
        }
        sysLocation = new TextField("",30);
        sysContact = new TextField("",30);
        setCommunity = new TextField("public",15);
        getCommunity = new TextField("public",15);
        trapCommunity = new TextField("public",15);
        authFailureTrap = new Checkbox("Enable \"Authentification Failure\" Trap", false);
        
        GridBagConstraints gcs = new GridBagConstraints();
        setLayout(new GridBagLayout());

        gcs.anchor = GridBagConstraints.NORTH;
        gcs.gridwidth = GridBagConstraints.REMAINDER;
        gcs.fill = GridBagConstraints.HORIZONTAL;
        gcs.insets = new Insets(10,10,10,10);
        gcs.insets = new Insets(10,10,5,10);
        gcs.anchor = GridBagConstraints.NORTHWEST;

        // The section titles span the width, with the second setGrid argument stepping 1, 4, 7 and
        // 11; the field labels take the values in between.
        setGrid(gcs,0,1,5,1,30,1);
        add(l1, gcs);

        setGrid(gcs,0,4,5,1,30,1);
        add(l2, gcs);

        setGrid(gcs,0,7,5,1,30,1);
        add(l3, gcs);

        setGrid(gcs,0,11,5,1,30,1);
        add(l4, gcs);
        // The labels after the titles get a 30-pixel left indent and are anchored to the right,
        // toward their fields.
        gcs.insets = new Insets(5,30,5,5);

        gcs.fill = GridBagConstraints.NONE;
        gcs.anchor = GridBagConstraints.NORTHEAST;
        setGrid(gcs,0,2,1,1,30,1);
        add(l5, gcs);

        setGrid(gcs,0,3,1,1,30,1);
        add(l6, gcs);

        setGrid(gcs,0,5,1,1,30,1);
        add(l7, gcs);

        setGrid(gcs,0,6,1,1,30,1);
        add(l8, gcs);

        setGrid(gcs,0,8,1,1,30,1);
        add(l10, gcs);

        setGrid(gcs,0,9,1,1,30,1);
        add(l11, gcs);

        setGrid(gcs,0,10,1,1,30,1);
        add(l12, gcs);

        gcs.anchor = GridBagConstraints.NORTHWEST;
        gcs.fill = GridBagConstraints.NONE;

        // The four octets of each address sit side by side. Only the first has a left inset and
        // only the last has the wider right inset, so the group reads as one address.
        gcs.insets = new Insets(5,5,5,5);
        setGrid(gcs,1,2,1,1,1,1);
        add(ip1Octets[0], gcs);
        gcs.insets = new Insets(5,0,5,5);
        setGrid(gcs,2,2,1,1,1,1);
        add(ip1Octets[1], gcs);
        setGrid(gcs,3,2,1,1,1,1);
        add(ip1Octets[2], gcs);
        gcs.insets = new Insets(5,0,5,10);
        setGrid(gcs,4,2,1,1,1,1);
        add(ip1Octets[3], gcs);

        gcs.insets = new Insets(5,5,5,5);
        setGrid(gcs,1,3,1,1,1,1);
        add(ip2Octets[0], gcs);
        gcs.insets = new Insets(5,0,5,5);
        setGrid(gcs,2,3,1,1,1,1);
        add(ip2Octets[1], gcs);
        setGrid(gcs,3,3,1,1,1,1);
        add(ip2Octets[2], gcs);
        gcs.insets = new Insets(5,0,5,10);
        setGrid(gcs,4,3,1,1,1,1);
        add(ip2Octets[3], gcs);

        gcs.fill = GridBagConstraints.HORIZONTAL;
        gcs.insets = new Insets(5,5,5,10);
        setGrid(gcs,1,5,10,1,1,1);
        add(sysLocation, gcs);
        setGrid(gcs,1,6,10,1,1,1);
        add(sysContact, gcs);

        // The community fields use vertical fill only, so they keep their 15-column width and do
        // not stretch sideways like the location and contact fields.
        gcs.fill = GridBagConstraints.VERTICAL;
        setGrid(gcs,1,8,4,1,1,1);
        add(setCommunity, gcs);
        setGrid(gcs,1,9,4,1,1,1);
        add(getCommunity, gcs);
        setGrid(gcs,1,10,4,1,1,1);
        add(trapCommunity, gcs);
        
        gcs.fill = GridBagConstraints.NONE;
        {
        	// The checkbox gets a 100-pixel left indent; the insets are reset right after, so the
        	// footer placements below do not inherit it.
        	gcs.insets = new Insets(10,100,10,5);
        	setGrid(gcs,0,12,6,1,1,1);
        	add(authFailureTrap, gcs);
        	gcs.insets = new Insets(10,5,10,5);
        }
        
        gcs.anchor = GridBagConstraints.NORTHEAST;
        setGrid(gcs,0,14,1,1,30,1);
        add(footerLeft, gcs);

        gcs.anchor = GridBagConstraints.NORTHWEST;
        setGrid(gcs,1,14,4,1,30,1);
        gcs.gridwidth = GridBagConstraints.REMAINDER;
        add(footerRight, gcs);
        gcs.fill = GridBagConstraints.BOTH;

        // refresh needs every widget above to exist, since populateFields writes to each of them;
        // validate then lays out the added components.
        refresh();
        validate();
    }

    /**
     * Treats e as an event on r only when e's x and y equal the top-left corner of r's bounds, and
     * returns 0 otherwise. A number below 0 becomes "0" and one above 255 becomes "255" (300 gives
     * 255). Text that is not an integer, such as "1a", is replaced by oldval. Every matched event
     * returns 1.
     */
    public int validateOctet(Event e, TextField r, String oldval)
    {
        Rectangle rc = r.bounds();
        if (e.x == rc.x && e.y == rc.y) {
            try {
                Integer k = new Integer(r.getText());
                if (k.intValue() < 0)
                    r.setText("0");
                if (k.intValue() > 255)
                    r.setText("255");
                return 1;
            } catch (Exception x) {
                r.setText(oldval);
                return 1;
            }
        }
        return 0;
    }

    /**
     * Uses the same event match as validateOctet. The text is cut to maxlen characters with the
     * caret moved to the end, then every character with a code of 128 or more is removed. With
     * maxlen 16, a 20-character entry keeps its first 16 characters. Any exception empties the
     * field. Returns 1 whenever the event matched.
     */
    public int validateAsciiText(Event e, TextField r, int maxlen)
    {
        Rectangle rc = r.bounds();
        if (e.x == rc.x && e.y == rc.y) {
            try {
                String s = r.getText();
                if (s.length() > maxlen) {
                    s = s.substring(0, maxlen);
                    r.setText(s);
                    r.setCaretPosition(maxlen);
                }
                // Reads the text again so the ASCII filter works on the truncated text.
                s = r.getText();
                String t = "";
                boolean stripped = false;
                for (int i=0; i < s.length();i++) {
                    if (s.charAt(i) < 128)
                        t = t.concat(String.valueOf(s.charAt(i)));
                    else
                        stripped = true;
                }
                // The field is rewritten only when something was removed, so plain ASCII input
                // keeps its caret where it is.
                if (stripped == true) {
                    r.setText(t);
                    r.setCaretPosition(t.length());
                }
                return 1;
            } catch (Exception x) {
                r.setText("");
                return 1;
            }
        }
        return 0;
    }
    
    /**
     * Returning false once a validator has handled the event keeps the event from reaching
     * super.handleEvent. Each octet falls back to its value in config, as last fetched or
     * collected. The text limits are 32 for location and contact and 16 for the three community
     * names.
     */
    public boolean handleEvent(Event e)
    {
        for (int i = 0; i < 4; i++) {
            if (validateOctet(e, ip1Octets[i], String.valueOf(config.ip1[i])) == 1)
                return false;
            if (validateOctet(e, ip2Octets[i], String.valueOf(config.ip2[i])) == 1)
                return false;
            if (validateAsciiText(e, sysLocation, 32) == 1)
                return false;
            if (validateAsciiText(e, sysContact, 32) == 1)
                return false;
            if (validateAsciiText(e, setCommunity, 16) == 1)
                return false;
            if (validateAsciiText(e, getCommunity, 16) == 1)
                return false;
            if (validateAsciiText(e, trapCommunity, 16) == 1)
                return false;
        }
        return super.handleEvent(e);
    }

    /**
     * Always returns true once collectFields finishes; a parse failure there throws instead of
     * returning false.
     */
    public boolean apply()
    {
        collectFields();
        return true;
    }

    /**
     * Sends config as it stands, so edits go out only after apply has copied them from the
     * widgets.
     */
    public void submit()
    {
        sendSettings();
    }
    
    /**
     * populateFields runs even when the fetch fails, so the widgets then show whatever config
     * already holds.
     */
    public void refresh()
    {
       fetchFromDevice();
       populateFields();
    }

    /**
     * Builds the settings as &name=value pairs, with each address as its four octets joined by
     * dots and each text value passed through encodeValue. It appends them to the set path after
     * sessionId and treats only an exact "OK" reply as success; any other reply is shown as the
     * error text.
     */
    public void sendSettings()
    {
        int k = 1;
        String post;
        post = "&IP1=" + config.ip1[0] + "." + config.ip1[1] + "." + config.ip1[2] + "." + config.ip1[3];
        post = post + "&IP2=" + config.ip2[0] + "." + config.ip2[1] + "." + config.ip2[2] + "." + config.ip2[3];
        post = post + "&SysLocation=" + encodeValue(config.sysLocation);
        post = post + "&SysContact=" + encodeValue(config.sysContact);
        post = post + "&Set=" + encodeValue(config.setCommunity);
        post = post + "&Get=" + encodeValue(config.getCommunity);
        post = post + "&Trap=" + encodeValue(config.trapCommunity);
        post = post + "&Active_Authen=" + config.authFailureTrapFlag();

        try {
            String s;
            HttpRequest request = new HttpRequest(
                    new URL("http://"+ getDocumentBase().getHost()),
                    "/unsecure/embedded/set?" + sessionId +
                    "?confsnmp&Action=Set" + post);
            // k records how far the exchange got: 1 before the request object exists, 3 after it
            // is built, 4 after connect, and 5 to 8 for the reply branches. An exception thrown
            // during connect is reported as error code 3.
            k = 3;
            request.connect();
            k = 4;
            if ((s = request.readResponse()) != null) {
                k = 5;
                // compareTo returning 0 means the reply equals "OK" exactly; "ok", or OK followed
                // by a newline, falls to the error branch.
                if (s.compareTo("OK") == 0) {
                    k = 6;
                    showStatus("Parameters updated");
                    showMessage("Parameters successfully updated! "
                    + "You need to reboot ETG module");
                } else {
                    k = 7;
                    showStatus("Error, can't update parameters : "+s);
                    showMessage("Error, can't update parameters : "+s);
                }
            } else {
                k = 8;
                showStatus("Error, can't update parameters : server not responding");
                showMessage("Error, can't update parameters : server not responding");
            }
            request.disconnect();
        } catch (Exception err) {
            // handleFailure runs before the messages are shown; k in the message tells which step
            // threw.
            handleFailure();
            showMessage("Cannot change parameters:"+err.getMessage()+" Error code:"+k);
            showStatus("Cannot change parameters: "+err.getMessage());
        }
        repaint();
    }
    
    /**
     * Reads the device's SNMP settings with a get request and parses them into config. A transport
     * failure leaves s null, so parsing is skipped and config keeps its values.
     */
    public void fetchFromDevice()
    {
        String s = null;

        try {
            HttpRequest request = new HttpRequest(
                    new URL("http://"+ getDocumentBase().getHost()),
                    "/unsecure/embedded/get?confsnmp");
            s = request.readResponse();
            request.disconnect();
        } catch (Exception err) {
            showStatus("Can't read data from ETG: "+ err.getMessage());
            showMessage("Can't read data from ETG: "+err.getMessage());
            repaint();
        }
        // Each readField and readIntField call names the label that follows the value being read,
        // from IP2: after the last octet of IP1 to Active_Authen: after the trap community. The
        // calls must therefore run in the order the labels appear in the reply. The first call
        // passes 0 and its result is discarded.
        if (s != null) {
            try {
                readField(s, "IP1:", 0);
                config.ip1[0] = readIntField(s, ".", 1);
                config.ip1[1] = readIntField(s, ".", 1);
                config.ip1[2] = readIntField(s, ".", 1);
                config.ip1[3] = readIntField(s, "IP2:", 1);
                config.ip2[0] = readIntField(s, ".", 1);
                config.ip2[1] = readIntField(s, ".", 1);
                config.ip2[2] = readIntField(s, ".", 1);
                config.ip2[3] = readIntField(s, "SysLocation:", 1);
                // Text values go through decodeValue here, just as sendSettings passes them
                // through encodeValue.
                config.sysLocation = decodeValue(readField(s, "SysContact:", 1));
                config.sysContact = decodeValue(readField(s, "Set:", 1));
                config.setCommunity = decodeValue(readField(s, "Get:", 1));
                config.getCommunity = decodeValue(readField(s, "Trap:", 1));
                config.trapCommunity = decodeValue(readField(s, "Active_Authen:", 1));
                // The last value has no label after it, so this call passes an empty string and 2;
                // the integer reaches config through setAuthFailureTrapFlag.
                config.setAuthFailureTrapFlag(readIntField(s, "", 2));
                populateFields();
                
                showStatus("OK");
            } catch (Exception err) {
                showStatus("Can't parse data from received ETG : "+err.getMessage());
                showMessage("Can't parse data from received ETG : "+err.getMessage());
                repaint();

            }
        }
    }
}
