package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A widget that displays text with multiple lines
 */
public class MultiLineLabel
  extends Panel implements TextHost {

  // Attributes
  public Vector lines = null;
  /**
   * Outline colour, used only by border style 3.
   */
  public Color borderColor = Color.black;
  /**
   * Serves as the insets and feeds every layout and paint calculation, so it must be non-null once
   * the constructor has run.
   */
  public Insets padding = null;
  public Font font = new Font("Dialog", Font.PLAIN, 12);
  // alignment codes: 1, 2 or 3
  public int horizontalAlignment = 1;
  public int verticalAlignment = 1;
  // border codes: 0 none, 1 and 2 bevelled, 3 plain line
  public int borderStyle = 0;
  /**
   * Pixels the content is shifted up when drawn. Vertical alignment applies only while this is
   * zero.
   */
  public int scrollOffset;
  public int pendingIndex;
  /**
   * Subtracted from each line's width, along with the horizontal padding, in addNotify, setSize,
   * setBounds and setText.
   */
  public int extraWidth;
  public boolean selected = false;
  public boolean focused = false;
  public boolean itemsEnabled = true;
  /**
   * Back buffer for double buffering. It is transient, so ensureBuffer rebuilds it after
   * deserialisation.
   */
  public transient Image buffer;
  public boolean hidden = false;

  /**
   * Initalises a MultiLineLabel object with an empty label
   */
  public MultiLineLabel() {
    this("");
  }

  /**
   * Initalises a MultiLineLabel object with the supplied text
   */
  public MultiLineLabel(String initialLabel) {
    
    // text attribute
    lines = new Vector();
    // properties from super class
    super.setFont(font);
    super.setBackground(Color.white);
    super.setForeground(Color.black);
    // border style attribute
    padding = new Insets(3, 3, 3, 3);
    // Empty text still gets one empty line, so getText returns an empty string rather than null.
    if (initialLabel.equals("")) {
      // add a text line to the vector
      TextLine tl = new TextLine(this, initialLabel);
      tl.setFont(getFont());
      tl.setFontMetrics(getFontMetrics(getFont()));
      tl.setBackground(getBackground());
      tl.setForeground(getForeground());
      tl.setWidth(getSize().width);
      tl.setInsets(padding);
      tl.setEnabled(getItemsEnabled());
      lines.addElement(tl);
    }
    else {
      // split text between delimiters
      StringTokenizer tokens = new StringTokenizer(initialLabel, "\n", false);
      while (tokens.hasMoreTokens()) {
        String tokenString = tokens.nextToken();
        TextLine tl = new TextLine(this, tokenString);
        tl.setFont(getFont());
        tl.setFontMetrics(getFontMetrics(getFont()));
        tl.setBackground(getBackground());
        tl.setForeground(getForeground());
        tl.setWidth(getSize().width);
        tl.setInsets(padding);
        tl.setEnabled(getItemsEnabled());
        lines.addElement(tl);
      }
    }
  }

  /**
   * Once the peer exists the real size is known, so each line's width is recomputed from it and
   * the line is laid out again.
   */
  public void addNotify() {
    super.addNotify();
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setWidth(getSize().width - (padding.left + padding.right) - extraWidth);
      tl.layout();
    }
  }

  /**
   * Gets the current horizontal alignment mode
   *
   * @return The horizontal alignment mode
   */
  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }

  /**
   * Gets the padding insets
   *
   * @return Padding insets object
   */
  public Insets getInsets() {
    return padding;
  }

  /**
   * Gets the minumum size of the widget - the window manager decides
   * whether it is used
   *
   * @return The minimum widget size
   */
  public Dimension getMinimumSize() {
    return new Dimension(80, 20);
  }

  /**
   * Gets the preferred size of the widget - the window manager decides
   * whether it is used
   *
   * @return The preferred widget size
   */
  public Dimension getPreferredSize() {
    // Width is fixed at 80 and only the height follows the content. Example: padding 3 and 3, two
    // lines of 15 and a bevelled border give 3 + 3 + 30 + 2 * 2 = 40.
    Dimension psize = new Dimension(80, 0);
    int lineHeight = 0;
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      lineHeight += tl.getHeight();
    }
    // calculate the border thickness
    int borderThickness = 2;
    if (borderStyle == 0) {
      borderThickness = 0;
    }
    else if (borderStyle == 3) {
      borderThickness = 1;
    }
    psize.height = padding.top + padding.bottom + lineHeight +
                   (2 * borderThickness);
    return psize;
  }

  /**
   * Obtains the text currently displayed by the widget
   *
   * @return The text in the label
   */
  public String getText() {
    // Null only when there are no lines, as after setText with text made only of newlines.
    if (lines.size() == 0) {
      return null;
    }
    else {
      String text = "";
      for (int i = 0; (i < lines.size()); i++) {
        // Joins the lines with newlines and then drops the last one: lines "a" and "b" give
        // "a\nb".
        text = text + ((TextLine)lines.elementAt(i)).getText() + "\n";
      }
      return text.substring(0, text.length() - 1);
    }
  }

  /**
   * Gets the current vertical alignment mode
   *
   * @return Current alignment mode
   */
  public int getVerticalAlignment() {
    return verticalAlignment;
  }

  /**
   * Returns the state of the items enabled flag
   *
   * @return The state of the items enabled flag
   */
  public boolean getItemsEnabled() {
    return itemsEnabled;
  }

  /**
   * Returns the state of the hidden flag
   *
   * @return The state of the hidden flag
   */
  public boolean getHidden() {
    return hidden;
  }

  /**
   * Paints the widget's surface
   *
   * @param g Graphics context to paint into
   */
  public void paint(Graphics g) {
    // Nothing is drawn until the component is on screen.
    if (!isShowing()) {
      return;
    }
    // Draws straight into g when buffering is off or no buffer can be made. That path draws only
    // when g has a clip set.
    if (!doubleBuffered || !ensureBuffer()) {
      if ((g != null) && (g.getClipBounds() != null)) {
        drawContent(g);
      }
    }
    else {
      // cache the size of the widget locally
      Dimension size = getSize();
      // clear the back buffer image with the current background colour
      // check for optimised clipping
      Rectangle clip = g.getClipBounds();
      // The incoming clip is copied to the buffer so only the requested region is redrawn.
      Graphics bufferGraphics = buffer.getGraphics();
      if (clip != null) {
        bufferGraphics.clipRect(clip.x, clip.y, clip.width, clip.height);
      }
      bufferGraphics.setFont(g.getFont());
      bufferGraphics.setColor(getBackground());
      bufferGraphics.fillRect(0, 0, size.width, size.height);
      bufferGraphics.setColor(g.getColor());
      // draw items into buffer graphics object and release it
      drawContent(bufferGraphics);
      // draw the buffer image into the display graphics context
      g.drawImage(buffer, 0, 0, this);
      // Only the buffer's graphics is released; the image is kept for the next paint.
      bufferGraphics.dispose();
    }
  }

  /**
   * Paints the text lines into the widget's surface
   *
   * @param g Graphics context to paint into
   */
  public void drawContent(Graphics g) {
    // A hidden label draws nothing, not even its border.
    if ((g == null) || (getHidden())) {
      return;
    }
    // cache the lower and right extents locally
    Dimension size = getSize();

    // draw the surrounding border
    drawBorder(g);

    // stipulate drawing area
    int borderThickness = 2;
    if (borderStyle == 0) {
      borderThickness = 0;
    }
    else if (borderStyle == 3) {
      borderThickness = 1;
    }
    // Restricts drawing to the area inside the padding and border. Example: 100 by 40 with padding
    // 3 and a bevel gives a clip at (5, 5), 91 wide and 31 high.
    g.clipRect(padding.left + borderThickness, padding.top + borderThickness,
               size.width - padding.left - padding.right - (2 * borderThickness) + 1,
               size.height - padding.top - padding.bottom - (2 * borderThickness) + 1);

    // determine y scroll offset and align
    int sy = padding.top;
    // Alignment 1 keeps the top padding. Alignment 3 centres the content on the full height,
    // ignoring padding. Alignment 2 puts the bottom of the content at the bottom padding. Example:
    // height 40 and content 30 give 5 when centred, and 7 at the bottom with padding 3.
    if ((scrollOffset == 0) && (verticalAlignment != 1)) {
      int areaHeight = size.height;
      int contentHeight = 0;
      for (int i = 0; (i < lines.size()); i++) {
        TextLine tl = (TextLine)lines.elementAt(i);
        contentHeight += tl.getHeight();
      }
      if (verticalAlignment == 3) {
        sy = (areaHeight / 2) - (contentHeight / 2);
      }
      else if (verticalAlignment == 2) {
        sy = areaHeight - contentHeight - padding.bottom;
      }
    }
    sy -= scrollOffset;
    int sx = padding.left;

    // erase drawing area
    g.setColor(getBackground());
    // The outer two pixels are left alone so the border drawn above survives. The clip narrows
    // this area further.
    g.fillRect(2, 2, size.width - 4, size.height - 4);
    g.setColor(getForeground());

    // paint lines
    for (int i = 0; (i < lines.size()); i++) {
      // Lines stack downward by their own heights, with no gap between them.
      TextLine tl = ((TextLine)lines.elementAt(i));
      tl.paint(g, sx, sy, selected, focused);
      sy += tl.getHeight();
    }
  }

  /**
   * Draws a bevelled border around the given rectangle
   *
   * @param g Graphics context to paint into
   */
  private void drawBevel(Graphics g, int x, int y, int w, int h, boolean orient_top) {
    // set correct top and shadow colours
    g.setColor(SystemColor.controlLtHighlight);
    // When orient_top is true, the top and left edges are light and the bottom and right are dark,
    // giving a raised look. When false, the colours swap for a sunken look. The outermost lines
    // reach x + w and y + h.
    if (orient_top) {
      g.drawLine(x, y, x + w, y);
      g.drawLine(x, y, x, y + h);
    }
    else {
      g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
      g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);
    }
    // set correct top and shadow colours
    g.setColor(SystemColor.controlHighlight);
    if (!orient_top) {
      g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
      g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 2);
    }
    // set correct top and shadow colours
    g.setColor(SystemColor.controlShadow);
    if (orient_top) {
      g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
      g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 1);
    }
    else {
      g.drawLine(x, y, x + w - 1, y);
      g.drawLine(x, y, x, y + h - 1);
    }
    // set correct top and shadow colours
    g.setColor(SystemColor.controlDkShadow);
    if (orient_top) {
      g.drawLine(x, y + h, x + w, y + h);
      g.drawLine(x + w, y, x + w, y + h);
    }
    else {
      g.drawLine(x + 1, y + 1, x + w - 2, y + 1);
      g.drawLine(x + 1, y + 1, x + 1, y + h - 2);
    }
  }

  /**
   * Draws the border of the label
   *
   * @param g Graphics context to paint into
   */
  public void drawBorder(Graphics g) {
    Dimension ds = super.getSize();
    // Style 0 paints the outline in the background colour, erasing any border left from an earlier
    // style.
    if (borderStyle == 0) {
      g.setColor(getBackground());
      g.drawRect(0, 0, ds.width - 1, ds.height - 1);
    }
    else if (borderStyle == 3) {
      g.setColor(borderColor);
      g.drawRect(0, 0, ds.width - 1, ds.height - 1);
    }
    else if (borderStyle == 2 ||
             borderStyle == 1) {
      // Style 2 is drawn raised and style 1 sunken.
      drawBevel(g, 0, 0, ds.width, ds.height,
                (borderStyle == 2));
    }
  }

  /**
   * Sets the state of the items enabled flag
   */
  public void setItemsEnabled(boolean state) {
    itemsEnabled = state;
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setEnabled(state);
    }
  }

  /**
   * Sets the background color of the label
   *
   * @param c Background colour of the label
   */
  public void setBackground(Color c) {
    super.setBackground(c);
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setBackground(c);
    }
    repaint();
  }

  /**
   * Sets the border style of the label
   *
   * @param styleToSet The border style to apply
   */
  public void setBorderStyle(int styleToSet) {
    // Values outside 0 to 3 are ignored without error.
    if (((styleToSet == 0) ||
         (styleToSet == 1) ||
         (styleToSet == 2) ||
         (styleToSet == 3))) {
      borderStyle = styleToSet;
      repaint();
    }
  }

  /**
   * Sets the position and size of this widget
   *
   * @param x The x co-ordinate of the widget
   * @param y The y co-ordinate of the widget
   * @param w The width of the widget
   * @param h The height of the widget
   */
  public void setBounds(int x, int y, int w, int h) {
    // Each line's width is the widget width less the horizontal padding and extraWidth. Example:
    // width 100 with padding 3 and 3 and extraWidth 0 gives 94.
    super.setBounds(x, y, w, h);
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setWidth(w -
                                  (padding.left + padding.right) -
                                  extraWidth);
    }
    repaint();
  }

  /**
   * Sets the font for the widget
   *
   * @param fontToSet The new font for the widget
   */
  public void setFont(Font fontToSet) {
    super.setFont(fontToSet);
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setFont(fontToSet);
      // Metrics are handed to each line separately from the font, so both must change together.
      tl.setFontMetrics(getFontMetrics(fontToSet));
    }
    repaint();
  }

  /**
   * Sets the foreground color for the widget
   *
   * @param c Foreground colour of the label
   */
  public void setForeground(Color c) {
    super.setForeground(c);
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setForeground(c);
    }
    repaint();
  }

  /**
   * Sets the method of horizontal alignment for the label's text
   *
   * @param alignMethod New horizontal alignment method for the text
   */
  public void setHorizontalAlignment(int alignMethod) {
    // Other values are ignored. A valid value is also pushed to every existing line.
    if ((alignMethod == 1) ||
        (alignMethod == 3) ||
        (alignMethod == 2)) {
      horizontalAlignment = alignMethod;
      for (int i = 0; (i < lines.size()); i++) {
        TextLine tl = (TextLine)lines.elementAt(i);
        tl.setAlignment(alignMethod);
      }
      repaint();
    }
  }

  /**
   * Sets the padding insets for the label
   *
   * @param padding The padding insets for the label
   */
  public void setPadding(Insets padding) {
    // Line widths are not recomputed here; they change on the next setSize, setBounds or
    // addNotify.
    this.padding = padding;
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setInsets(padding);
    }
    repaint();
  }

  /**
   * Sets the size of the widget
   *
   * @param w The width of the widget
   * @param h The height of the widget
   */
  public void setSize(int w, int h) {
    super.setSize(w, h);
    for (int i = 0; (i < lines.size()); i++) {
      TextLine tl = (TextLine)lines.elementAt(i);
      tl.setWidth(w - (padding.left + padding.right) -
                                  extraWidth);
    }
    repaint();
  }


  /**
   * Sets the text for the widget, forces a repaint
   *
   * @param text The text for the label
   */
  public void setText(String text) {
    setText(text, true);
  }

  /**
   * Sets the text for the widget with the option to repaint
   *
   * @param text The text for the label
   * @param repaint Causes the line of the label to be repainted
   */
  public void setText(String text, boolean repaint) {
    // Null is treated as empty text.
    if (text == null) {
      text = "";
    }
    if (lines.size() > 0) {
      lines.removeAllElements();
    }
    // Follows the constructor's rules: empty text yields one empty line, otherwise blank lines are
    // dropped. New lines also take the current alignment and enabled state.
    if (text.equals("")) {
      TextLine tl = new TextLine(this, text);
      tl.setFont(getFont());
      tl.setFontMetrics(getFontMetrics(getFont()));
      tl.setBackground(getBackground());
      tl.setForeground(getForeground());
      tl.setWidth(getSize().width - (padding.left + padding.right) -
                                  extraWidth);
      tl.setInsets(padding);
      tl.setAlignment(getHorizontalAlignment());
      tl.setEnabled(getItemsEnabled());
      lines.addElement(tl);
    }
    else {
      StringTokenizer tokens = new StringTokenizer(text, "\n", false);
      while (tokens.hasMoreTokens()) {
        String tokenString = tokens.nextToken();
        TextLine tl = new TextLine(this, tokenString);
        tl.setFont(getFont());
        tl.setFontMetrics(getFontMetrics(getFont()));
        tl.setBackground(getBackground());
        tl.setForeground(getForeground());
        tl.setWidth(getSize().width - (padding.left + padding.right) -
                                    extraWidth);
        tl.setInsets(padding);
        tl.setAlignment(getHorizontalAlignment());
        tl.setEnabled(getItemsEnabled());
        lines.addElement(tl);
      }
    }
    // Passing false lets a caller make several changes and repaint once.
    if (repaint) {
      repaint();
    }
  }

  /**
   * Sets the method of vertical alignment for the label's text
   *
   * @param alignMethod New vertical alignment method for the text
   */
  public void setVerticalAlignment(int alignMethod) {
    // Other values are ignored. The mode is read only at paint time.
    if ((alignMethod == 1) ||
        (alignMethod == 3) ||
        (alignMethod == 2)) {
      verticalAlignment = alignMethod;
      repaint();
    }
  }

  // event methods ------------------------------------------------------------

  /**
   * Called when a line is clicked on
   *
   * @param lineClicked Zero-based index of the line
   */
  public void onLineClick(int lineClicked) {
  }

  // double buffering ---------------------------------------------------------

  /** Whether the buffered repaint model is being used */
  public boolean doubleBuffered = true;

  /**
   * Ensures that a valid double buffer object is available and that it
   * is the same size as the graphics object it will be drawn to
   *
   * @return True if a usable buffer is available
   */
  public boolean ensureBuffer() {
    try {
      Dimension d = getSize();
      // The buffer is recreated whenever the widget size changes. A zero or negative size, or any
      // exception, reports no buffer, so paint draws directly.
      if (buffer == null ||
          buffer.getWidth(this) != d.width ||
          buffer.getHeight(this) != d.height) {
        if (d.width > 0 && d.height > 0) {
          buffer = createImage(d.width, d.height);
        }
        else {
          return false;
        }
      }
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * Clips the graphics context to the given region and paints the widget
   */
  public void paintRegion(Graphics g, int cx, int cy, int cw, int ch) {
    g.clipRect(cx, cy, cw, ch);
    paint(g);
  }

  /**
   * Redraws the control immediately.
   */
  public void repaint() {
    // Paints synchronously through getGraphics instead of queuing a repaint. Returns quietly
    // before the component has a peer.
    Dimension ds = getSize();
    Graphics g = getGraphics();
    if (g == null) {
      return;
    }
    // Without buffering the area is cleared here first; the buffered path clears its back buffer
    // itself.
    if (!doubleBuffered) {
      g.setColor(getBackground());
      g.fillRect(0, 0, ds.width, ds.height);
    }
    paintRegion(g, 0, 0, ds.width, ds.height);
    g.dispose();
  }

  /** Update the graphics in the control */
  public void update(Graphics g) {
    // The buffered path skips the background clear done by super.update, which would show as
    // flicker.
    if (doubleBuffered) {
      paint(g);
    }
    else {
      super.update(g);
    }
  }

}
