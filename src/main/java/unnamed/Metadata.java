package unnamed;

/**
 * HttpCredentialsPanel keeps the user name in title, the password in url and its confirmation
 * in author.
 */
public class Metadata
{
    public String title = "";
    public String url = "";
    public String author = "";
}
