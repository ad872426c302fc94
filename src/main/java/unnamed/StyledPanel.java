package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Panel;

/**
 * Panel with configurable colours and fonts that forms the base for
 * other panels
 */
public abstract class StyledPanel
  extends Panel {
  /** Colours to use for generic display */
  public Color background = Color.lightGray, foreground = Color.black,
      borderColor = Color.lightGray, labelColor = Color.black;
  /** Fonts to use for generic display */
  public Font titleFont = new Font("TimesRoman", Font.BOLD, 14),
      bodyFont = new Font("System", Font.PLAIN, 11);

  /**
   * Sets the colours to be used in the display
   * @param background Colour to use as background
   * @param foreground Colour to paint the foreground with
   * @param borderColor Colour to use for any borders
   * @param labelColor Colour in which the panel label is displayed
   */
  public void setColors(Color background, Color foreground, Color borderColor,
                        Color labelColor) {
    // Only stores the values. Nothing is repainted and child components are not updated, so call
    // this before building the panel.
    this.background = background;
    this.foreground = foreground;
    this.borderColor = borderColor;
    this.labelColor = labelColor;
  }

  /**
   * Sets the fonts to be used in the panel's display
   * @param titleFont Font to use for title displays
   * @param bodyFont Font to use for body displays
   */
  public void setFonts(Font titleFont, Font bodyFont) {
    this.titleFont = titleFont;
    this.bodyFont = bodyFont;
  }
  /**
   * Changes the visual style of the panel to coincide with the theme defined
   * on the supplied page object
   * @param page The page to obtain the theme definition from
   */
  public void applyTheme(BasePage page) {
    // Copies the page's theme fields, which subclasses then read when creating their components.
    setColors(page.backgroundColor, page.foregroundColor, page.borderColor, page.titleColor);
    setFonts(page.titleFont, page.textFont);
  }

  /**
   * Convenient method for configuring the given GridBagConstraints object
   * with the provided values
   * @param c The GridBagConstraints object to modify
   * @param xPos The column of the component
   * @param yPos The row of the component
   * @param width Number of columns the component spans
   * @param height Number of rows the component spans
   * @param xWeight The weighting for extra horizontal space
   * @param yWeight The weighting for extra vertical space
   */
  public void setConstraints(GridBagConstraints c, int xPos, int yPos,
                             int width, int height, int xWeight, int yWeight) {
    // Weights are ints widened to double, so fractional weights cannot be given.
    c.gridx = xPos;
    c.gridy = yPos;
    c.gridwidth = width;
    c.gridheight = height;
    c.weightx = xWeight;
    c.weighty = yWeight;
  }

  /**
   * Paints a rectangle around the panel
   * @param g The graphics object to paint into
   */
  public void paint(Graphics g) {
    // Draws in g's current colour. The minus one keeps the right and bottom edges inside the
    // panel.
    Dimension ss = size();
    g.drawRect(0, 0, ss.width - 1, ss.height - 1);
  }

}
