package unnamed;

/**
 * What a TextLine belongs to.
 */
public interface TextHost
{
}
