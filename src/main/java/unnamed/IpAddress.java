/*
 * Holds an IPv4 address, a mask and a network address as four-octet arrays, plus a static/dynamic
 * flag, and checks a static address against reserved values and against the configured network.
 * Mode codes map onto the flag: 1 is static and 3 is dynamic.
 */
package unnamed;

public class IpAddress
{
    public int[] address = new int[4];

    public int[] mask = new int[4];

    public int[] networkAddress = new int[4];

    /**
     * True means dynamic, and checkAddressStatus then skips every check and returns 0.
     */
    public boolean dynamic;

    public IpAddress()
    {
        int i;
        for(i = 0; i < 4; i++)
        {
            address[i] = 0;
            networkAddress[i] = 0;
        }

        dynamic = false;
        // Default mask 255.255.0.0.
        mask[0] = 255;
        mask[1] = 255;
        mask[2] = 0;
        mask[3] = 0;
    }

    public int getMode()
    {
        if(dynamic)
            return 3;
        else
            return 1;
    }

    /**
     * Only 1 clears the flag; 0, 2, 3 or any other value makes the address dynamic.
     */
    public void setMode(int mode)
    {
        if(mode == 1)
            dynamic = false;
        else
            dynamic = true;
    }

    // 1: reserved address, 2: address outside the masked network, 0: otherwise
    public int checkAddressStatus()
    {
        if(!dynamic)
        {
            if(address[0] == 0 && address[1] == 0 && address[2] == 0 && address[3] == 0 || address[0] == 255 && address[1] == 255 && address[2] == 255 && address[3] == 255 || address[0] == 127 && address[1] == 0 && address[2] == 0 && address[3] == 1 || address[0] >= 224 || address[3] == 0 || address[3] == 255)
                return 1;
            if((networkAddress[0] != 0 || networkAddress[1] != 0 || networkAddress[2] != 0 || networkAddress[3] != 0) && ((address[0] & mask[0]) != (networkAddress[0] & mask[0]) || (address[1] & mask[1]) != (networkAddress[1] & mask[1]) || (address[2] & mask[2]) != (networkAddress[2] & mask[2]) || (address[3] & mask[3]) != (networkAddress[3] & mask[3])))
                return 2;
        }
        return 0;
    }
}
