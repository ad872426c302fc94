/*
 * Describes a selection on an integer grid as a rectangle, an x range, a y range or everything,
 * with inclusive bounds and a validity flag. The setters fix the mode, sort their two coordinates
 * into min and max, and return this for chaining. contains, the is* tests and equalsRange then
 * read the mode together with the bounds.
 */
package unnamed;

import java.io.Serializable;

public class RangeSelection
    implements Cloneable, Serializable
{
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    /**
     * 0 rectangle, 1 x range, 2 y range, 3 everything, as set by the setters below.
     */
    public int mode;
    public boolean valid;

    /**
     * Starts invalid with mode 0, so contains and every is* test return false until a setter runs.
     */
    public RangeSelection()
    {
        maxY = 0;
        minY = 0;
        maxX = 0;
        minX = 0;
        valid = false;
    }

    /**
     * The corners may be given in either order.
     */
    public RangeSelection(int x1, int y1, int x2, int y2)
    {
        setRectangle(x1, y1, x2, y2);
    }

    public RangeSelection setRectangle(int x1, int y1, int x2, int y2)
    {
        mode = 0;
        minY = Math.min(y1, y2);
        maxY = Math.max(y1, y2);
        minX = Math.min(x1, x2);
        maxX = Math.max(x1, x2);
        valid = true;
        return this;
    }

    /**
     * The y bounds are zeroed; contains ignores y in this mode.
     */
    public RangeSelection setXRange(int x1, int x2)
    {
        mode = 1;
        minX = Math.min(x1, x2);
        maxX = Math.max(x1, x2);
        maxY = 0;
        minY = 0;
        valid = true;
        return this;
    }

    public RangeSelection setYRange(int y1, int y2)
    {
        mode = 2;
        minY = Math.min(y1, y2);
        maxY = Math.max(y1, y2);
        maxX = 0;
        minX = 0;
        valid = true;
        return this;
    }

    /**
     * Leaves the bounds as they were; in this mode contains ignores them.
     */
    public RangeSelection setAll()
    {
        mode = 3;
        valid = true;
        return this;
    }

    /**
     * Bounds are inclusive, so minY 2 and maxY 5 give a height of 4.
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
     * Takes the bounding box of both selections' bounds, ignoring their modes and validity, and
     * leaves this selection's mode unchanged. When both inputs come from the setters, min never
     * exceeds max, so valid comes out true.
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

    public boolean isWithinBounds()
    {
        // True only for a valid selection whose minimum corner is at 0 or above on both axes.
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

    public boolean contains(int x, int y)
    {
        // For an x range from 3 to 7, contains(5, 100) is true because y is not checked; an
        // invalid selection contains nothing.
        return valid && (mode == 2 && minY <= y && y <= maxY || mode == 1 && minX <= x && x <= maxX || mode == 3 || mode == 0 && minX <= x && x <= maxX && minY <= y && y <= maxY);
    }

    public boolean equalsRange(RangeSelection other)
    {
        return mode == other.mode && valid == other.valid && minX == other.minX && maxX == other.maxX && minY == other.minY && maxY == other.maxY;
    }

    /**
     * Every field is a primitive, so the copy from Object.clone is independent of the original.
     * The InternalError is not expected, because the class implements Cloneable.
     */
    public synchronized Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }
}
