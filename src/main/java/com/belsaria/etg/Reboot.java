package com.belsaria.etg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

import unnamed.RebootPanel;

/**
 * The reboot page: a title, the "Reboot device" button and the message line.
 */
public class Reboot extends RebootPanel
{
    public void init()
    {
        super.init();

        setBackground(backgroundColor);
        setForeground(foregroundColor);
        setFont(textFont);

        Label title = new Label("Reboot ETG module");
        title.setFont(titleFont);
        title.setForeground(titleColor);

        GridBagConstraints gcs = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gcs.insets = new Insets(10,10,10,10);
        setGrid(gcs,0,0,1,1,1,0);
        add(title, gcs);
        setGrid(gcs,0,1,1,1,1,0);
        add(rebootButton, gcs);
        setGrid(gcs,0,2,1,1,1,1);
        add(footerRight, gcs);

        validate();
    }

    /** The page shows no data from the module. */
    public void refreshData()
    {
    }
}
