package unnamed;

/**
 * XWAY addresses edited by XwayAddressPanel.
 */
public class OptionSettings
{
    public int etgNetwork;
    public int etgStation;
    public int browserNetwork = 65;
}
