/*
 * Shows a titled form with a user name field and two masked password fields, bound to a Metadata
 * object. loadFields copies the stored name into the form, saveFields copies all three fields
 * back, and a text listener caps each field at 15 characters while the user types.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Edits a Metadata: the HTTP user name, the password and its confirmation.
 */
public class HttpCredentialsPanel extends StyledPanel implements
	TextListener
{
    /**
     * Shared with the caller, so saveFields writes straight into the caller's Metadata.
     */
    private Metadata httpSettings;
    private TextField userNameField;
    private TextField passwordField;
    private TextField confirmPasswordField;
 
    /**
     * Both password fields are always blanked. Saving without retyping therefore writes empty
     * strings to password and confirmPassword.
     */
    public void loadFields()
    {
        userNameField.setText(httpSettings.userName);
	passwordField.setText("");
        confirmPasswordField.setText("");
    }

    public void saveFields()
    {
        httpSettings.userName = userNameField.getText();
        // Both password strings are stored even if they differ; nothing here checks that they
        // match.
        httpSettings.password = passwordField.getText();
        httpSettings.confirmPassword = confirmPasswordField.getText();
    }

    public HttpCredentialsPanel(Metadata metadata, BasePage page)
    {
        httpSettings = metadata;
        // applyTheme runs before the inherited background, font and label color fields are read
        // below.
        applyTheme(page);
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
        // The echo character only masks what is displayed. getText still returns the typed
        // characters, and those are what saveFields stores.
        passwordField.setEchoChar('*');
        confirmPasswordField = new TextField("", 16);
        confirmPasswordField.addTextListener(this);
        confirmPasswordField.setEchoChar('*');
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        constraints.anchor = GridBagConstraints.NORTH;
        // REMAINDER makes the title end its row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 5, 5, 5);
        setConstraints(constraints, 0, 0, 2, 1, 30, 1);
        add(label, constraints);
        // Fill and anchor stay set for every row below.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(constraints, 0, 1, 1, 1, 30, 1);
        add(label1, constraints);
        setConstraints(constraints, 1, 1, 1, 1, 30, 1);
        add(userNameField, constraints);
        setConstraints(constraints, 0, 2, 1, 1, 30, 1);
        add(label2, constraints);
        setConstraints(constraints, 1, 2, 1, 1, 30, 1);
        add(passwordField, constraints);
        setConstraints(constraints, 0, 3, 1, 1, 30, 1);
        add(label3, constraints);
        setConstraints(constraints, 1, 3, 1, 1, 30, 1);
        add(confirmPasswordField, constraints);
        validate();
    }

    /**
     * Same rule as the FDR panel: text is cut to maxLength characters with the caret at the end,
     * and the method always returns 1.
     */
    public int limitTextLength(TextField textField, int maxLength)
    {
        try
        {
            String text = textField.getText();
            if(text.length() > maxLength)
            {
                textField.setText(text.substring(0, maxLength));
                textField.setCaretPosition(maxLength);
            }
            return 1;
        }
        catch(Exception exception)
        {
            textField.setText("");
        }
        return 1;
    }

    /**
     * Each field is cut to 15 characters even though it is 16 columns wide, so a 16th typed
     * character is removed at once.
     */
    public void textValueChanged(TextEvent event)
    {
        if(event.getSource() instanceof TextField)
        {
            if(event.getSource().equals(userNameField))
                limitTextLength(userNameField, 15);
            if(event.getSource().equals(passwordField))
                limitTextLength(passwordField, 15);
            if(event.getSource().equals(confirmPasswordField))
                limitTextLength(confirmPasswordField, 15);
        }
    }

}
