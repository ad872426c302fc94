package unnamed;

import java.util.Vector;

public class IndexedList
    extends Vector
{

    public IndexedList()
    {
    }

    /**
     * Returns null past the end instead of throwing. A negative index still throws.
     */
    public Object getAt(int i)
    {
        if(i < size())
            return super.elementAt(i);
        else
            return null;
    }

    /**
     * Unlike putAt, this throws when i is outside the current size.
     */
    public void setAt(int i, Object obj)
    {
        super.setElementAt(obj, i);
    }

    public void putAt(int i, Object obj)
    {
        if(i < size())
            super.setElementAt(obj, i);
        else
            insertAt(i, obj);
    }

    public int append(Object obj)
    {
        addElement(obj);
        return size() - 1;
    }

    /**
     * Past the end, the gap is filled with nulls first. For example, with size 2, insertAt(5, x)
     * adds three nulls and then x, giving size 6.
     */
    public void insertAt(int i, Object obj)
    {
        int j = size();
        if(i > j)
            insertCopies(j, null, i - j);
        insertElementAt(obj, i);
    }

    /**
     * Every copy goes in at the same index i, pushing earlier copies to the right.
     */
    public void insertCopies(int i, Object obj, int j)
    {
        for(int k = 0; k < j; k++)
            insertAt(i, obj);

    }

    public int lastIndex()
    {
        return size() - 1;
    }

    // removes up to j elements starting at index i
    public void removeAt(int i, int j)
    {
        // Stops silently once i reaches the end, so j may exceed what is left.
        for(int k = 0; k < j; k++)
            try
            {
                if(i < size())
                    removeElementAt(i);
            }
            catch(Exception exception) { }
    }
}
