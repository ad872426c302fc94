package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the module's web server, whose answer is a single line.
 */
public class HttpRequest
{
    public URL url;
    public HttpURLConnection connection;

    public HttpRequest(URL server, String request) throws MalformedURLException
    {
        url = new URL(server, request);
    }

    public void connect() throws IOException
    {
        connection = (HttpURLConnection)url.openConnection();
        connection.connect();
    }

    /**
     * Connects when needed. Returns the first line of the body, or null when the body is empty.
     */
    public String readResponse() throws IOException
    {
        if (connection == null)
            connect();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.ISO_8859_1));
        try
        {
            return reader.readLine();
        }
        finally
        {
            reader.close();
        }
    }

    public void disconnect()
    {
        if (connection != null)
            connection.disconnect();
    }
}
