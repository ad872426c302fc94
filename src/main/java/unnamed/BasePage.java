package unnamed;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A configuration page of the module: theme, footer, dialogs and the helpers that read the
 * module's answers. Pages override apply() and submit(), which the footer's Apply button runs.
 */
public class BasePage extends Applet
{
    public Color backgroundColor = Color.lightGray;
    public Color foregroundColor = Color.black;
    public Color borderColor = Color.lightGray;
    public Color titleColor = Color.black;
    public Font titleFont = new Font("TimesRoman", Font.BOLD, 14);
    public Font textFont = new Font("System", Font.PLAIN, 11);

    public Button footerLeft = new Button("Apply");
    public Label footerRight = new Label("");
    public String sessionId;
    public Dialog successDialog;
    public Dialog failureDialog;
    /** 1 while the success or failure dialog shows */
    public int state = 0;
    /** Where readField goes on in the text it reads */
    private int cursor;

    public void init()
    {
        sessionId = getParameter("session");
        Component c = this;
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        successDialog = makeDialog((Frame)c, "Command sent to the ETG module.");
        failureDialog = makeDialog((Frame)c, "Error: the ETG module did not accept the command.");
    }

    private Dialog makeDialog(Frame owner, String message)
    {
        final Dialog dialog = new Dialog(owner, "ETG", false);
        Button ok = new Button("OK");
        ok.addActionListener(e -> {
            dialog.setVisible(false);
            state = 0;
        });
        dialog.setLayout(new FlowLayout());
        dialog.add(new Label(message));
        dialog.add(ok);
        dialog.pack();
        return dialog;
    }

    public boolean action(Event event, Object arg)
    {
        if (event.target == footerLeft)
        {
            if (apply())
                submit();
            return true;
        }
        return super.action(event, arg);
    }

    public boolean apply()
    {
        return true;
    }

    public void submit()
    {
    }

    public void showMessage(String text)
    {
        footerRight.setText(text);
        validate();
    }

    public void handleFailure()
    {
        if (state == 0)
        {
            state = 1;
            failureDialog.show();
        }
    }

    /**
     * Asks the module to reboot; a refusal or no answer shows the failure dialog.
     */
    public void prepareReboot()
    {
        try
        {
            HttpRequest request = new HttpRequest(
                    new URL("http://" + getDocumentBase().getHost()),
                    "/unsecure/embedded/set?" + sessionId + "?reboot");
            String s = request.readResponse();
            request.disconnect();
            if (!"OK".equals(s))
                handleFailure();
        }
        catch (Exception e)
        {
            handleFailure();
        }
    }

    /**
     * Reads s with a cursor. Mode 0 moves the cursor just past the first key and returns the text
     * before it; mode 1 returns the text from the cursor to the next key and moves past that key;
     * mode 2 returns the rest. A missing key throws ConfigException.
     */
    public String readField(String s, String key, int mode)
    {
        if (mode == 2)
            return s.substring(cursor);
        int from = (mode == 0) ? 0 : cursor;
        int i = s.indexOf(key, from);
        if (i < 0)
            throw new ConfigException("missing " + key);
        cursor = i + key.length();
        return s.substring(from, i);
    }

    public int readIntField(String s, String key, int mode)
    {
        return Integer.parseInt(readField(s, key, mode).trim());
    }

    public void setGrid(GridBagConstraints c, int xPos, int yPos, int width, int height,
                        int xWeight, int yWeight)
    {
        c.gridx = xPos;
        c.gridy = yPos;
        c.gridwidth = width;
        c.gridheight = height;
        c.weightx = xWeight;
        c.weighty = yWeight;
    }

    public String encodeValue(String value)
    {
        return URLEncoder.encode(value, StandardCharsets.ISO_8859_1);
    }

    public String decodeValue(String value)
    {
        return URLDecoder.decode(value, StandardCharsets.ISO_8859_1);
    }
}
