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
    public Object getAt(int index)
    {
        if(index < size())
            return super.elementAt(index);
        else
            return null;
    }

    /**
     * Unlike putAt, this throws when index is outside the current size.
     */
    public void setAt(int index, Object element)
    {
        super.setElementAt(element, index);
    }

    public void putAt(int index, Object element)
    {
        if(index < size())
            super.setElementAt(element, index);
        else
            insertAt(index, element);
    }

    public int append(Object element)
    {
        addElement(element);
        return size() - 1;
    }

    /**
     * Past the end, the gap is filled with nulls first. For example, with size 2, insertAt(5, x)
     * adds three nulls and then x, giving size 6.
     */
    public void insertAt(int index, Object element)
    {
        int size = size();
        if(index > size)
            insertCopies(size, null, index - size);
        insertElementAt(element, index);
    }

    /**
     * Every copy goes in at the same index, pushing earlier copies to the right.
     */
    public void insertCopies(int index, Object element, int count)
    {
        for(int k = 0; k < count; k++)
            insertAt(index, element);

    }

    public int lastIndex()
    {
        return size() - 1;
    }

    // removes up to count elements starting at index
    public void removeAt(int index, int count)
    {
        // Stops silently once index reaches the end, so count may exceed what is left.
        for(int k = 0; k < count; k++)
            try
            {
                if(index < size())
                    removeElementAt(index);
            }
            catch(Exception exception) { }
    }
}
