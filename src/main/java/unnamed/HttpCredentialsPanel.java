package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Edits a Metadata: title holds the user name, url the password and author the confirmation.
 */
public class HttpCredentialsPanel extends StyledPanel implements
	TextListener
{
    private Metadata httpSettings;
    private TextField userNameField;
    private TextField passwordField;
    private TextField confirmPasswordField;
 
    /**
     * Both password fields are always blanked. Saving without retyping therefore writes empty
     * strings to url and author.
     */
    public void loadFields()
    {
        userNameField.setText(httpSettings.title);
	passwordField.setText("");
        confirmPasswordField.setText("");
    }

    public void saveFields()
    {
        // Both password entries are stored as typed. Nothing here compares them.
        httpSettings.title = userNameField.getText();
        httpSettings.url = passwordField.getText();
        httpSettings.author = confirmPasswordField.getText();
    }

    public HttpCredentialsPanel(Metadata metadata, BasePage basepage)
    {
        httpSettings = metadata;
        applyTheme(basepage);
        setBackground(background);
        setForeground(super.foreground);
        setFont(bodyFont);
        Label label = new Label(" HTTP Password", Label.CENTER);
        label.setFont(titleFont);
        label.setForeground(labelColor);
        Label label1 = new Label("HTTP User Name :");
        Label label2 = new Label("HTTP Password :");
        Label label3 = new Label("Confirm HTTP Password :");
        userNameField = new TextField("", 16);
        userNameField.addTextListener(this);
        passwordField = new TextField("", 16);
        passwordField.addTextListener(this);
        // The echo character only masks what is shown; getText still returns the typed text.
        passwordField.setEchoChar('*');
        confirmPasswordField = new TextField("", 16);
        confirmPasswordField.addTextListener(this);
        confirmPasswordField.setEchoChar('*');
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gridbagconstraints.anchor = GridBagConstraints.NORTH;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(gridbagconstraints, 0, 0, 2, 1, 30, 1);
        add(label, gridbagconstraints);
        // Fill and anchor stay set for every row below.
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(gridbagconstraints, 0, 1, 1, 1, 30, 1);
        add(label1, gridbagconstraints);
        setConstraints(gridbagconstraints, 1, 1, 1, 1, 30, 1);
        add(userNameField, gridbagconstraints);
        setConstraints(gridbagconstraints, 0, 2, 1, 1, 30, 1);
        add(label2, gridbagconstraints);
        setConstraints(gridbagconstraints, 1, 2, 1, 1, 30, 1);
        add(passwordField, gridbagconstraints);
        setConstraints(gridbagconstraints, 0, 3, 1, 1, 30, 1);
        add(label3, gridbagconstraints);
        setConstraints(gridbagconstraints, 1, 3, 1, 1, 30, 1);
        add(confirmPasswordField, gridbagconstraints);
        validate();
    }

    /**
     * Same rule as the FDR panel: text is cut to i characters with the caret at the end, and the
     * method always returns 1.
     */
    public int limitTextLength(TextField textfield, int i)
    {
        try
        {
            String s = textfield.getText();
            if(s.length() > i)
            {
                textfield.setText(s.substring(0, i));
                textfield.setCaretPosition(i);
            }
            return 1;
        }
        catch(Exception exception)
        {
            textfield.setText("");
        }
        return 1;
    }

    public void textValueChanged(TextEvent textevent)
    {
        if(textevent.getSource() instanceof TextField)
        {
            // All three are capped at 15 characters, one fewer than the 16 columns they show.
            if(textevent.getSource().equals(userNameField))
                limitTextLength(userNameField, 15);
            if(textevent.getSource().equals(passwordField))
                limitTextLength(passwordField, 15);
            if(textevent.getSource().equals(confirmPasswordField))
                limitTextLength(confirmPasswordField, 15);
        }
    }

}
