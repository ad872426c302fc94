/*
 * Places a vertical and a horizontal scrollbar by hand on a null-layout panel, and paints content
 * behind them, double-buffered by default. Subclasses report content lengths, draw through
 * paintContent and react to scrolling through hook methods. updateScrollbars turns the lengths
 * into scrollbar ranges, calls doLayout to place the bars and show or hide them, then repaints.
 * Scrolling stores the new value and calls a hook whose default repaints. Painting is synchronous:
 * repaint draws at once through getGraphics instead of queueing a request.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ScrollPanel extends Panel
    implements AdjustmentListener
{

    public Scrollbar verticalScrollbar;
    public Scrollbar horizontalScrollbar;

    /**
     * Bar thicknesses in pixels. doLayout reads them, and the setters reject values of 0 or less.
     */
    public int verticalBarWidth = 15;

    public int horizontalBarHeight = 15;

    /**
     * Reused between paints and recreated only when the panel size changes.
     */
    public transient Image offscreenImage;

    /**
     * Last accepted scroll positions; updateScrollbars resets them to 0 when the matching content
     * length is 0.
     */
    public int verticalValue;

    public int horizontalValue;

    /**
     * When true, doLayout shows both bars whatever the content lengths or forced-hidden flags.
     */
    public boolean fixedBars = false;

    public boolean verticalForcedHidden = false;

    public boolean horizontalForcedHidden = false;

    public boolean doubleBuffered = true;

    /**
     * Read once in the constructor. updateScrollbars compares it to decide whether to disable bars
     * that have no content.
     */
    public transient String osName;

    public ScrollPanel()
    {
        // The delegated constructor already sets the null layout, so repeating it changes nothing.
        this(false);
        setLayout(null);
    }

    public ScrollPanel(boolean fixedBars)
    {
        this.fixedBars = fixedBars;
        verticalScrollbar = new Scrollbar(Scrollbar.VERTICAL);
        horizontalScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
        verticalScrollbar.addAdjustmentListener(this);
        horizontalScrollbar.addAdjustmentListener(this);
        setLayout(null);
        add(verticalScrollbar);
        add(horizontalScrollbar);
        // Enables delivery of focus, mouse, key, adjustment and mouse-motion events, so
        // processEvent overrides in subclasses receive them even with no listeners registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        enableEvents(AWTEvent.ADJUSTMENT_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        osName = System.getProperty("os.name");
    }

    public Scrollbar getVerticalScrollbar()
    {
        return verticalScrollbar;
    }

    public Scrollbar getHorizontalScrollbar()
    {
        return horizontalScrollbar;
    }

    public int getVerticalBarWidth()
    {
        return verticalBarWidth;
    }

    public int getHorizontalBarHeight()
    {
        return horizontalBarHeight;
    }

    public void setVerticalBarWidth(int verticalBarWidth)
    {
        // Non-positive values are ignored; a valid one lays the bars out again at once.
        if(verticalBarWidth > 0)
        {
            this.verticalBarWidth = verticalBarWidth;
            doLayout();
        }
    }

    public void setHorizontalBarHeight(int horizontalBarHeight)
    {
        if(horizontalBarHeight > 0)
        {
            this.horizontalBarHeight = horizontalBarHeight;
            doLayout();
        }
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
    {
        // Any source that is not a vertical Scrollbar goes to the horizontal branch.
        if(adjustmentEvent.getID() == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED)
            if((adjustmentEvent.getSource() instanceof Scrollbar) && ((Scrollbar)adjustmentEvent.getSource()).getOrientation() == Scrollbar.VERTICAL)
            {
                int value = getVerticalScrollbar().getValue();
                // When the hook returns false, the stored value and the scroll callback are
                // skipped, though the scrollbar itself has already moved.
                if(canScrollHorizontal(value))
                {
                    verticalValue = value;
                    onVerticalScroll(value);
                }
            } else
            {
                int value = getHorizontalScrollbar().getValue();
                if(canScrollVertical(value))
                {
                    horizontalValue = value;
                    onHorizontalScroll(value);
                }
            }
    }

    /**
     * Zero or negative sizes are ignored, so the scrollbars are not recomputed for an empty area.
     * Each accepted resize refreshes the scrollbars.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        if(width > 0 && height > 0)
        {
            super.setBounds(x, y, width, height);
            updateScrollbars();
        }
    }

    /**
     * Works inside the insets. For a 200×100 panel with no insets and 15-pixel bars, the
     * horizontal bar sits at y 85 and is 200 wide under its first branch or 185 wide under its
     * second. The vertical bar sits at x 185 and is 100 tall under its first branch or 85 under
     * its second.
     */
    public synchronized void doLayout()
    {
        Dimension dimension = getSize();
        int width = dimension.width;
        int height = dimension.height;
        Scrollbar verticalBar = getVerticalScrollbar();
        Scrollbar horizontalBar = getHorizontalScrollbar();
        if(!fixedBars && (getHorizontalContentLength() == 0 || horizontalForcedHidden))
            horizontalBar.setBounds(getInsets().left, height - horizontalBarHeight - getInsets().bottom, width - getInsets().left - getInsets().right, horizontalBarHeight);
        else
            horizontalBar.setBounds(getInsets().left, height - horizontalBarHeight - getInsets().bottom, (width - verticalBarWidth) - getInsets().left - getInsets().right, horizontalBarHeight);
        if(!fixedBars && (getVerticalContentLength() == 0 || verticalForcedHidden))
            verticalBar.setBounds((width - verticalBarWidth) - getInsets().right, getInsets().top, verticalBarWidth, (height - getInsets().top) - getInsets().bottom);
        else
            verticalBar.setBounds((width - verticalBarWidth) - getInsets().right, getInsets().top, verticalBarWidth, (height - horizontalBarHeight - getInsets().top) - getInsets().bottom);
        // With the default content lengths of 0 and fixedBars false, both bars are hidden.
        if(!fixedBars && (getHorizontalContentLength() == 0 || horizontalForcedHidden))
            verticalBar.setVisible(false);
        else
            verticalBar.setVisible(true);
        if(!fixedBars && (getVerticalContentLength() == 0 || verticalForcedHidden))
            horizontalBar.setVisible(false);
        else
            horizontalBar.setVisible(true);
    }

    public void paint(Graphics g)
    {
        // Nothing is drawn while the panel is not on screen.
        if(!isShowing())
            return;
        // The offscreen copy is limited to the caller's clip, cleared to the background, drawn by
        // paintContent and then copied to the screen in one step.
        if(doubleBuffered && ensureOffscreenImage())
        {
            Dimension size = getSize();
            Rectangle rect = g.getClipBounds();
            Graphics g1 = offscreenImage.getGraphics();
            if(rect != null)
                g1.clipRect(rect.x, rect.y, rect.width, rect.height);
            g1.setFont(g.getFont());
            g1.setColor(getBackground());
            g1.fillRect(0, 0, size.width, size.height);
            g1.setColor(g.getColor());
            paintContent(g1);
            g.drawImage(offscreenImage, 0, 0, this);
            g1.dispose();
        } else
        if(g != null && g.getClipBounds() != null)
            paintContent(g);
    }

    public void paintContent(Graphics g)
    {
    }

    /**
     * Returns false for a zero-sized panel or when creating the image fails, and paint then falls
     * back to direct drawing. Resizing from 200×100 to 201×100, for example, discards the old
     * image and creates a new one.
     */
    public boolean ensureOffscreenImage()
    {
        try
        {
            Dimension dimension = getSize();
            if(offscreenImage == null || offscreenImage.getWidth(this) != dimension.width || offscreenImage.getHeight(this) != dimension.height)
            {
                if(dimension.width <= 0 || dimension.height <= 0)
                    return false;
                offscreenImage = createImage(dimension.width, dimension.height);
            }
        }
        catch(Exception exception)
        {
            return false;
        }
        return true;
    }

    /**
     * Narrows the clip before painting; paint then limits the offscreen drawing to that area.
     */
    public void paintRegion(Graphics g, int x, int y, int w, int h)
    {
        g.clipRect(x, y, w, h);
        paint(g);
    }

    public void repaintContent()
    {
        Dimension d = getSize();
        Graphics g = getGraphics();
        if(g != null)
        {
            paintRegion(g, 0, 0, d.width, d.height);
            g.dispose();
        }
    }

    public void repaint()
    {
        Dimension d = getSize();
        Graphics g = getGraphics();
        if(g != null)
        {
            // Without double buffering the whole area is cleared first, because paint would
            // otherwise draw over old content.
            if(!doubleBuffered)
            {
                g.setColor(getBackground());
                g.fillRect(0, 0, d.width, d.height);
            }
            paintRegion(g, 0, 0, d.width, d.height);
            g.dispose();
        }
    }

    /**
     * The double-buffered path skips the background clear done by the inherited update, because
     * paint fills the buffer itself.
     */
    public void update(Graphics g)
    {
        if(doubleBuffered)
            paint(g);
        else
            super.update(g);
    }

    /**
     * Hooks for subclasses: returning false rejects a scroll value, and the scroll callbacks
     * default to a full repaint.
     */
    public boolean canScrollVertical(int value)
    {
        return true;
    }

    public boolean canScrollHorizontal(int value)
    {
        return true;
    }

    public void onVerticalScroll(int value)
    {
        repaint();
    }

    public void onHorizontalScroll(int value)
    {
        repaint();
    }

    /**
     * Subclasses return the scrollable extent. 0 means no content on that axis, which hides bars
     * unless fixedBars is set.
     */
    public int getHorizontalContentLength()
    {
        return 0;
    }

    public int getVerticalContentLength()
    {
        return 0;
    }

    public void updateScrollbars()
    {
        int horizontalLength = getHorizontalContentLength();
        int verticalLength = getVerticalContentLength();
        Scrollbar verticalBar = getVerticalScrollbar();
        Scrollbar horizontalBar = getHorizontalScrollbar();
        if(horizontalLength == 0)
        {
            verticalValue = 0;
            // On these two system names, a fixed bar with no content is disabled, since fixed bars
            // stay visible.
            if(fixedBars && (osName.equals("Windows NT") || osName.equals("Windows 95")))
                verticalBar.setEnabled(false);
        } else
        {
            if(!verticalBar.isEnabled())
                verticalBar.setEnabled(true);
            // The block increment is a tenth of the length with a floor of 5: a length of 30 gives
            // 5, and a length of 200 gives 20.
            int blockIncrement = horizontalLength / 10;
            if(blockIncrement < 5)
                blockIncrement = 5;
            // Keeps the current value, with a visible amount of 1 and a range from 0 to the
            // length.
            verticalBar.setValues(verticalBar.getValue(), 1, 0, horizontalLength);
            verticalBar.setBlockIncrement(blockIncrement);
            verticalBar.setUnitIncrement(1);
        }
        if(verticalLength == 0)
        {
            horizontalValue = 0;
            if(fixedBars && (osName.equals("Windows NT") || osName.equals("Windows 95")))
                horizontalBar.setEnabled(false);
        } else
        {
            if(!horizontalBar.isEnabled())
                horizontalBar.setEnabled(true);
            int blockIncrement = verticalLength / 10;
            if(blockIncrement < 5)
                blockIncrement = 5;
            horizontalBar.setValues(horizontalBar.getValue(), 1, 0, verticalLength);
            horizontalBar.setBlockIncrement(blockIncrement);
            horizontalBar.setUnitIncrement(1);
        }
        // Layout and repaint follow, so the new ranges and bar visibility appear at once.
        doLayout();
        if(isShowing())
            repaintContent();
    }

    public void setFixedBars(boolean fixedBars)
    {
        this.fixedBars = fixedBars;
    }

    public void hideVerticalBar()
    {
        // The flag keeps later doLayout calls from showing the bar this call hides, unless
        // fixedBars is set.
        verticalForcedHidden = true;
        getHorizontalScrollbar().setVisible(false);
    }

    public void hideHorizontalBar()
    {
        horizontalForcedHidden = true;
        getVerticalScrollbar().setVisible(false);
    }

    /**
     * Reports the current size once the panel has one, and otherwise the 100×80 minimum.
     */
    public Dimension getPreferredSize()
    {
        Dimension dimension = getSize();
        if(dimension.width > 0 && dimension.height > 0)
            return dimension;
        else
            return getMinimumSize();
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(100, 80);
    }

}
