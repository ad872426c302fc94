package unnamed;

/**
 * Group of ConfigSet that holds no values of its own.
 */
public class AuxSettings
{
}
