package unnamed;

import java.io.Serializable;

/**
 * mode 0 is a rectangle, 1 is an X range, 2 is a Y range and 3 is everything. All bounds are
 * inclusive.
 */
public class RangeSelection
    implements Cloneable, Serializable
{
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int mode;
    public boolean valid;

    public RangeSelection()
    {
        maxY = 0;
        minY = 0;
        maxX = 0;
        minX = 0;
        valid = false;
    }

    /**
     * Arguments are (x1, y1, x2, y2). The corners may be given in either order.
     */
    public RangeSelection(int i, int j, int k, int l)
    {
        setRectangle(i, j, k, l);
    }

    public RangeSelection setRectangle(int i, int j, int k, int l)
    {
        mode = 0;
        minY = Math.min(j, l);
        maxY = Math.max(j, l);
        minX = Math.min(i, k);
        maxX = Math.max(i, k);
        valid = true;
        return this;
    }

    public RangeSelection setXRange(int i, int j)
    {
        mode = 1;
        minX = Math.min(i, j);
        maxX = Math.max(i, j);
        maxY = 0;
        minY = 0;
        valid = true;
        return this;
    }

    public RangeSelection setYRange(int i, int j)
    {
        mode = 2;
        minY = Math.min(i, j);
        maxY = Math.max(i, j);
        maxX = 0;
        minX = 0;
        valid = true;
        return this;
    }

    /**
     * The bounds are left as they were; contains ignores them in this mode.
     */
    public RangeSelection setAll()
    {
        mode = 3;
        valid = true;
        return this;
    }

    /**
     * Inclusive, so minY 2 and maxY 5 give 4, and equal bounds give 1.
     */
    public int getHeight()
    {
        return (maxY - minY) + 1;
    }

    public int getWidth()
    {
        return (maxX - minX) + 1;
    }

    /**
     * Takes bounds only. The mode stays as this object's, and the inputs' valid flags are ignored.
     */
    public boolean union(RangeSelection first, RangeSelection second)
    {
        minY = Math.min(first.minY, second.minY);
        maxY = Math.max(first.maxY, second.maxY);
        minX = Math.min(first.minX, second.minX);
        maxX = Math.max(first.maxX, second.maxX);
        valid = minY <= maxY && minX <= maxX;
        return valid;
    }

    /**
     * Also requires both minimums to be non-negative.
     */
    public boolean isWithinBounds()
    {
        return valid && minX <= maxX && minY <= maxY && minX >= 0 && minY >= 0;
    }

    public boolean isRectangle()
    {
        return mode == 0 && valid;
    }

    public boolean isXRange()
    {
        return mode == 1 && valid;
    }

    public boolean isYRange()
    {
        return mode == 2 && valid;
    }

    public boolean isAll()
    {
        return mode == 3 && valid;
    }

    public boolean contains(int i, int j)
    {
        return valid && (mode == 2 && minY <= j && j <= maxY || mode == 1 && minX <= i && i <= maxX || mode == 3 || mode == 0 && minX <= i && i <= maxX && minY <= j && j <= maxY);
    }

    public boolean equalsRange(RangeSelection other)
    {
        return mode == other.mode && valid == other.valid && minX == other.minX && maxX == other.maxX && minY == other.minY && maxY == other.maxY;
    }

    /**
     * A shallow copy is enough because every field is a primitive.
     */
    public synchronized Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new InternalError();
        }
    }
}
