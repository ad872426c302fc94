/*
 * A Vector of Connection entries with flags for access control, an active state and a lock, a
 * limit of 8, and 0/1 int views of two of the flags. indexOfValidEntry finds the first entry whose
 * state is not -1.
 */
package unnamed;

import java.util.Vector;

public class ItemList
    extends Vector
{

    public boolean accessControl = false;

    public int limit = 8;

    public boolean active = true;
    public boolean locked = false;

    public ItemList()
    {
    }

    public int getAccessControlValue()
    {
        if(accessControl)
            return 1;
        else
            return 0;
    }

    /**
     * 0 turns access control off; any other value turns it on.
     */
    public void setAccessControl(int flag)
    {
        if(flag == 0)
            accessControl = false;
        else
            accessControl = true;
    }

    public int getActiveValue()
    {
        if(active)
            return 1;
        else
            return 0;
    }

    /**
     * Returns -1 for an empty list or when every entry has state -1. Each element must be a
     * Connection, or the cast fails.
     */
    public int indexOfValidEntry()
    {
        for(int i = 0; i < size(); i++)
        {
            Connection entry = (Connection)elementAt(i);
            if(entry.getState() != -1)
                return i;
        }

        return -1;
    }
}
