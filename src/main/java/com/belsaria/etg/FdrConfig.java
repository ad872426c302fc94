/*
 * The FDR configuration page: init reads the module's current FDR settings over HTTP into an
 * FdrSettings, builds an FdrConfigPanel on them and lays out the title, the panel and the footer.
 * The footer's Apply button runs apply, which has the panel save its fields into settings, and
 * then submit, which sends those settings back through sendSettings. Both requests go to the host
 * the page was loaded from. Their outcome is reported on the status line and in the footer
 * message.
 */
package com.belsaria.etg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.net.URL;

import unnamed.BasePage;
import unnamed.FdrConfigPanel;
import unnamed.FdrSettings;
import unnamed.HttpRequest;

/**
 * The FDR page: FdrConfigPanel on the settings read from the module.
 */
public class FdrConfig extends BasePage
{
    /** The page title, greyed by FdrConfigPanel while BOOTP is chosen */
    public Label fdr;
    public FdrSettings settings;
    public FdrConfigPanel panel;

    public void init()
    {
        // super.init sets sessionId and builds the failure dialog, both of which sendSettings uses
        // later.
        super.init();

        settings = new FdrSettings();

        setBackground(backgroundColor);
        setForeground(foregroundColor);
        setFont(textFont);

        fdr = new Label("FDR Configuration");
        fdr.setFont(titleFont);
        fdr.setForeground(titleColor);

        // Fetched before the panel is created, so settings already holds the module's values when
        // FdrConfigPanel receives it.
        fetchFromDevice();
        panel = new FdrConfigPanel(settings, this);

        GridBagConstraints gcs = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gcs.insets = new Insets(10,10,10,10);
        gcs.anchor = GridBagConstraints.NORTHWEST;
        // The title and the panel each span both columns, so they sit above the two footer cells.
        setGrid(gcs,0,0,2,1,1,0);
        add(fdr, gcs);
        setGrid(gcs,0,1,2,1,1,0);
        add(panel, gcs);

        gcs.anchor = GridBagConstraints.NORTHEAST;
        // weighty 1 on the footer row alone sends spare height below the panel. The weights 1 and
        // 30 give most spare width to the message label on the right.
        setGrid(gcs,0,2,1,1,1,1);
        add(footerLeft, gcs);
        gcs.anchor = GridBagConstraints.NORTHWEST;
        setGrid(gcs,1,2,1,1,30,1);
        add(footerRight, gcs);

        validate();
    }

    public boolean apply()
    {
        // Returning true lets BasePage.action go on to call submit.
        panel.saveFields();
        return true;
    }

    public void submit()
    {
        sendSettings();
    }

    public void sendSettings()
    {
        String post, s;
        // Example: deviceName "a b", period "300" and FDR on give
        // "&DeviceName=a+b&Period=300&Fdr=1". Only the name is URL-encoded, in ISO-8859-1.
        post = "&DeviceName=" + encodeValue(settings.deviceName)
                + "&Period=" + settings.replicationPeriod
                + "&Fdr=" + (settings.fdrEnabled ? 1 : 0);

        try {
            HttpRequest request = new HttpRequest(
                    new URL("http://"+ getDocumentBase().getHost()),
                    "/unsecure/embedded/set?" + sessionId +
                    "?conffdr&Action=Set" + post);
            s = request.readResponse();
            request.disconnect();
            // readResponse gives null when the body is empty, which is reported here as no
            // response.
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
            // handleFailure opens the failure dialog only when no dialog is already showing.
            handleFailure();
            showMessage("Cannot change parameters:"+e.getMessage());
            showStatus("Cannot change parameters: "+e.getMessage());
        }
        repaint();
    }

    public void fetchFromDevice()
    {
        try {
            HttpRequest request = new HttpRequest(
                    new URL("http://"+ getDocumentBase().getHost()),
                    "/unsecure/embedded/get?conffdr");
            String s = request.readResponse();
            request.disconnect();
            // Mode 0 moves the cursor past the first key, and each mode 1 read returns the value
            // up to the next key. Example: "DeviceName:ab%20cPeriod:300Fdr:1" gives the name "ab
            // c", the period "300" and FDR on.
            readField(s, "DeviceName:", 0);
            settings.deviceName = decodeValue(readField(s, "Period:", 1));
            settings.replicationPeriod = readField(s, "Fdr:", 1);
            // The empty key is not used in mode 2; the rest of the text must parse as an integer,
            // and anything else throws into the catch below.
            settings.fdrEnabled = (readIntField(s, "", 2) != 0);
            showStatus("OK");
        } catch (Exception e) {
            showStatus("Can't read data from ETG: "+ e.getMessage());
            showMessage("Can't read data from ETG: "+e.getMessage());
        }
    }
}
