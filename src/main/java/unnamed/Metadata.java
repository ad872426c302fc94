package unnamed;

/**
 * The HTTP user name and password that HttpCredentialsPanel edits, with the password's
 * confirmation.
 */
public class Metadata
{
    public String userName = "";
    public String password = "";
    public String confirmPassword = "";
}
