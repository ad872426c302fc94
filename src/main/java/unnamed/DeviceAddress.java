package unnamed;

/**
 * One alarm: enabled true is a word alarm on %MW level, false a bit alarm on bit alpha of it.
 */
public class DeviceAddress
{
    /** Station */
    public String spec = "1";
    public boolean enabled = true;
    /** Internal word number */
    public int level;
    /** Bit number, 0xFF for none */
    public int alpha = 0xFF;
    public int mode;
    /** Compare value */
    public int flags;
    /** E-mail address */
    public String label = "";
    /** E-mail subject */
    public String comment = "";
    /** E-mail text */
    public String description = "";

    public DeviceAddress()
    {
    }

    public DeviceAddress(DeviceAddress other)
    {
        spec = other.spec;
        enabled = other.enabled;
        level = other.level;
        alpha = other.alpha;
        mode = other.mode;
        flags = other.flags;
        label = other.label;
        comment = other.comment;
        description = other.description;
    }
}
