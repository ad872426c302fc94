package unnamed;

/**
 * Unitelway settings of the module. The defaults match the Unitelway page's widgets, so the page
 * still fills its fields when the module cannot be read.
 */
public class UnitelwayConfig
{
    public String ad0 = "1";
    public String addressCount = "2";
    public String speed = "Auto";
    public String parity = "Odd";
    public int timeout = 3;
    /** Bit 0: To TCP address, bit 1: Server UTW address. */
    public int recAddresses = 1;
    public String etgAddress = "0.0";
}
