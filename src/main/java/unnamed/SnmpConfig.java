package unnamed;

/**
 * SNMP settings of the module, as the Snmp page loads and sends them.
 */
public class SnmpConfig
{
    public int[] ip1 = new int[4];
    public int[] ip2 = new int[4];
    public String sysLocation = "";
    public String sysContact = "";
    public String setCommunity = "public";
    public String getCommunity = "public";
    public String trapCommunity = "public";
    public boolean authFailureTrap;

    public int authFailureTrapFlag()
    {
        if(authFailureTrap)
            return 1;
        else
            return 0;
    }

    /**
     * Any non-zero value sets the flag.
     */
    public void setAuthFailureTrapFlag(int flag)
    {
        if(flag == 0)
            authFailureTrap = false;
        else
            authFailureTrap = true;
    }
}
