/*
 * Holds the text and drawing settings of one label line and draws it at a given origin. paint runs
 * layout first, which turns width, alignment and the text's measured width into offset. font,
 * fontMetrics, width and text must be set before paint, layout or getHeight is called. A selected
 * line is filled with the system highlight colour, a disabled line is drawn gray, and a focused
 * line gets an outline.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

/**
 * One line of a MultiLineLabel. Alignment codes are MultiLineLabel's: 1 left, 2 right, 3 centre.
 */
public class TextLine
{
    public TextHost host;
    public String text;
    public Font font;
    public FontMetrics fontMetrics;
    public Color background;
    public Color foreground;
    public int width;
    public Insets insets;
    /**
     * Only 2 and 3 are tested for. Any other value, including 0, lays the text out from the left
     * edge.
     */
    public int alignment = 1;
    public boolean enabled = true;
    /** Where layout() puts the text, from the left of the line */
    public int offset;

    public TextLine(TextHost host, String text)
    {
        this.host = host;
        this.text = text;
    }

    public void setFont(Font font) { this.font = font; }
    public void setFontMetrics(FontMetrics fontMetrics) { this.fontMetrics = fontMetrics; }
    public void setBackground(Color background) { this.background = background; }
    public void setForeground(Color foreground) { this.foreground = foreground; }
    public void setWidth(int width) { this.width = width; }
    public void setInsets(Insets insets) { this.insets = insets; }
    public void setAlignment(int alignment) { this.alignment = alignment; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public String getText()
    {
        return text;
    }

    public int getHeight()
    {
        return fontMetrics.getHeight();
    }

    /**
     * Places the text in the line's width by its alignment.
     */
    public void layout()
    {
        // A width of 100 with text measuring 60 leaves 40, so right alignment puts offset at 40
        // and centre at 20. Text wider than the line gives a negative offset, so right or centred
        // text then starts left of x.
        int free = width - fontMetrics.stringWidth(text);
        if (alignment == 2)
            offset = free;
        else if (alignment == 3)
            offset = free / 2;
        else
            offset = 0;
    }

    public void paint(Graphics g, int x, int y, boolean selected, boolean focused)
    {
        // Recomputed on every paint, so a new text, width or alignment shows without a separate
        // layout call.
        layout();
        Color color = foreground;
        if (selected)
        {
            g.setColor(SystemColor.textHighlight);
            g.fillRect(x, y, width, getHeight());
            color = SystemColor.textHighlightText;
        }
        // This check comes after the selection branch, so a disabled selected line still gets the
        // highlight fill but gray text.
        if (!enabled)
            color = Color.gray;
        g.setColor(color);
        g.setFont(font);
        // drawString takes a baseline, so adding the ascent puts the top of the text at y.
        g.drawString(text, x + offset, y + fontMetrics.getAscent());
        // One pixel comes off each size so the outline stays inside the width by height area that
        // the highlight fills.
        if (focused)
            g.drawRect(x, y, width - 1, getHeight() - 1);
    }
}
