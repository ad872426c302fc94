package unnamed;

import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.Serializable;

/**
 * Class that holds stored scrollbar values
 */
public class ScrollbarValues implements Serializable {
  public Panel panel;
  /** Horizontal scrollbar values */
  public int horizontalMaximum, horizontalMinimum, horizontalValue,
      horizontalVisible,
      /** Vertical scrollbar values */
      verticalMaximum, verticalMinimum, verticalValue, verticalVisible, scrollX,
      scrollY, pageX, pageY;
  /** Whether values have been stored */
  public boolean hasValues;
  public String title;

  public ScrollbarValues() {
  }

  /**
   * Stores the values to be used for a horizontal scrollbar
   */
  public void setHorizontalValues(int value, int visible, int min, int max) {
    // One flag covers both axes, so once either set of values is stored the other apply method
    // also proceeds, using zeros for fields never set.
    hasValues = true;
    horizontalMaximum = max;
    horizontalMinimum = min;
    horizontalValue = value;
    horizontalVisible = visible;
  }

  /**
   * Applies the stored horizontal values to the given scrollbar if values
   * have been stored and the scrollbar is horizontal
   * @param toSet The scrollbar on which to set the stored values
   * @return True if the stored values have been applied, false
   * otherwise
   */
  public boolean applyHorizontal(Scrollbar toSet) {
    // A scrollbar of the other orientation is left untouched and false is returned.
    if (hasValues && toSet.getOrientation() == Scrollbar.HORIZONTAL) {
      // Argument order is value, visible, minimum, maximum, matching Scrollbar.setValues.
      toSet.setValues(horizontalValue, horizontalVisible, horizontalMinimum,
                      horizontalMaximum);
      return true;
    }
    return false;
  }

  /**
   * Stores the values to be used for a vertical scrollbar
   */
  public void setVerticalValues(int value, int visible, int min, int max) {
    hasValues = true;
    verticalMaximum = max;
    verticalMinimum = min;
    verticalValue = value;
    verticalVisible = visible;
  }

  /**
   * Applies the stored vertical values to the given scrollbar if values
   * have been stored and the scrollbar is vertical
   * @param toSet The scrollbar on which to set the stored values
   * @return True if the stored values have been applied, false
   * otherwise
   */
  public boolean applyVertical(Scrollbar toSet) {
    if (hasValues && toSet.getOrientation() == Scrollbar.VERTICAL) {
      toSet.setValues(verticalValue, verticalVisible, verticalMinimum,
                      verticalMaximum);
      return true;
    }
    return false;
  }

}
