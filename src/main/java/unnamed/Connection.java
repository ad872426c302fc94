package unnamed;

/**
 * One connection of ConnectionConfigPanel. protocol 0 is MODBUS, mode 0 is MULTI.
 */
public class Connection
{
    public int[] ipAddress = new int[4];
    public int xwayNetwork;
    public int xwayNode = 100;
    public int protocol;
    public int mode;
    public boolean accessAllowed = true;
    public boolean modemEnabled;
    public String phoneNumber = "";
    public String user = "";
    public String password = "";

    public Connection()
    {
    }

    public Connection(Connection other)
    {
        ipAddress = other.ipAddress.clone();
        xwayNetwork = other.xwayNetwork;
        xwayNode = other.xwayNode;
        protocol = other.protocol;
        mode = other.mode;
        accessAllowed = other.accessAllowed;
        modemEnabled = other.modemEnabled;
        phoneNumber = other.phoneNumber;
        user = other.user;
        password = other.password;
    }

    /**
     * -1 while the address is 0.0.0.0, so the entry is not in use; 0 otherwise.
     */
    public int getState()
    {
        if(ipAddress[0] == 0 && ipAddress[1] == 0 && ipAddress[2] == 0 && ipAddress[3] == 0)
            return -1;
        else
            return 0;
    }
}
