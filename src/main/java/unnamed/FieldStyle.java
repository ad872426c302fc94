/*
 * A set of optional cell properties: each hasX method reports whether a property is set, and the
 * matching getter returns it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * Optional properties of a form cell. An unset property is null, 0 for the alignments and -1 for
 * maxLength.
 */
public class FieldStyle
{
    public Font font;
    public String text;
    /**
     * Alignment 0 counts as unset, so 0 cannot be given as an explicit alignment.
     */
    public int horizontalAlignment;
    public int verticalAlignment;
    /**
     * Boolean rather than boolean, so null can mean unset. isMultiLine, isEditable and isWordWrap
     * unbox these and throw NullPointerException when they are null, so call the matching has
     * method first.
     */
    public Boolean multiLine;
    public Boolean editable;
    public Boolean wordWrap;
    public Color background;
    public Color foreground;
    public int maxLength = -1;
    /**
     * Has no has or get pair; setText sets it together with text.
     */
    public boolean modified;

    public boolean hasFont() { return font != null; }
    public boolean hasText() { return text != null; }
    public boolean hasHorizontalAlignment() { return horizontalAlignment != 0; }
    public boolean hasVerticalAlignment() { return verticalAlignment != 0; }
    public boolean hasMultiLine() { return multiLine != null; }
    public boolean hasEditable() { return editable != null; }
    public boolean hasWordWrap() { return wordWrap != null; }
    public boolean hasBackground() { return background != null; }
    public boolean hasForeground() { return foreground != null; }
    public boolean hasMaxLength() { return maxLength != -1; }

    public Font getFont() { return font; }
    public String getText() { return text; }
    public int getHorizontalAlignment() { return horizontalAlignment; }
    public int getVerticalAlignment() { return verticalAlignment; }
    public boolean isMultiLine() { return multiLine.booleanValue(); }
    public boolean isEditable() { return editable.booleanValue(); }
    public boolean isWordWrap() { return wordWrap.booleanValue(); }
    public Color getBackground() { return background; }
    public Color getForeground() { return foreground; }
    public int getMaxLength() { return maxLength; }

    public void setText(String text, boolean modified)
    {
        this.text = text;
        this.modified = modified;
    }
}
