/*
 * Unchecked exception that carries an optional message text.
 */
package unnamed;

public class ConfigException extends RuntimeException
{
	public ConfigException()
	{
		super();
	}

	public ConfigException(String text)
	{
		super(text);
	}
}
