package unnamed;

import java.util.Vector;

/**
 * Vector of DeviceAddress alarms. Only the first count entries are configured; entries past count
 * are kept for reuse.
 */
public class AlarmList
    extends Vector
{
    public int count;
    public int period = 500;
    public boolean enabled;
}
