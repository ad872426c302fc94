package unnamed;

import java.io.Serializable;

/**
 * A cell position in a form.
 */
public class Position
    implements Serializable
{
    public int row;
    public int column;
}
