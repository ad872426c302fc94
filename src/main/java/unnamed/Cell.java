package unnamed;

/**
 * A form cell.
 */
public interface Cell
{
    String getValue();
}
