package unnamed;

/**
 * frameFormat 0 is Ethernet II, 1 is 802.3.
 */
public class EthernetSettings
{
    public int frameFormat;
}
