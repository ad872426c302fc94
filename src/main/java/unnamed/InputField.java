package unnamed;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * An input field that supports the Editable interface
 */
public class InputField
  extends TextFieldBase implements Editable, TextListener {

  public Form form;
  /**
   * -1 means no length limit. applyStyle sets it from the style.
   */
  public int maxLength = -1;
  public boolean textChanged = false;

  public InputField(Form form) {
    this.form = form;
    addTextListener(this);
    // Starts editable, single line and unwrapped, with no border and alignment 1.
    setHorizontalAlignment(1);
    setBorderStyle(0);
    setPadding(new Insets(1, 3, 1, 3));
    setEditable(true);
    setMultiLine(false);
    setWordWrap(false);
  }

  /**
   * Obtains the form that the field was created by
   * @return The form that the field was created by
   */
  public Form getForm() {
    return form;
  }

  /**
   * Sets the text changed flag after the text field content changes
   */
  public void textValueChanged(TextEvent evt) {
    textChanged = true;
  }

  /**
   * Returns whether the text has changed.
   */
  public boolean getTextChanged() {return textChanged;}

  /**
   * Takes a field style and assigns the style property values to the
   * given input field
   * @param style The style to assign
   * @param field The input field to assign it to
   */
  public void applyStyle(FieldStyle style, InputField field) {
    // Defaults are reset first so settings missing from the style do not carry over from a
    // previous style.
    field.setHorizontalAlignment(1);
    field.setVerticalAlignment(1);
    field.setBorderStyle(0);
    setEditable(true);
    setMultiLine(false);
    setWordWrap(false);

    if (style.hasFont()) {
      field.setFont(style.getFont());
    }
    if (style.hasText()) {
      field.setText(style.getText());
    }
    else {
      field.setText("");
    }
    if (style.hasHorizontalAlignment()) {
      field.setHorizontalAlignment(style.getHorizontalAlignment());
    }
    if (style.hasMultiLine()) {
      field.setMultiLine(style.isMultiLine());
    }
    if (style.hasEditable()) {
      field.setEditable(style.isEditable());
    }
    if (style.hasWordWrap()) {
      field.setWordWrap(style.isWordWrap());
    }
    if (style.hasVerticalAlignment()) {
      field.setVerticalAlignment(style.getVerticalAlignment());
    }
    if (style.hasBackground()) {
      field.setBackground(style.getBackground());
    }
    else {
      // Colours absent from the style fall back to the form's colours.
      field.setBackground(getForm().getBackground());
    }
    if (style.hasForeground()) {
      field.setForeground(style.getForeground());
    }
    else {
      field.setForeground(getForm().getForeground());
    }
    if (style.hasMaxLength()) {
      maxLength = style.getMaxLength();
    }
    else {
      maxLength = -1;
    }
  }

  /**
   * Reconciles this InputField instance with the data in the given field style.
   * @param style The style to assign
   * @param rendered True if the style should be applied to the field, false
   * if the field's text should be stored in the style.
   */
  public void syncStyle(FieldStyle style, boolean rendered) {
    if (rendered) {
      applyStyle(style, this);
      // The modified flag is cleared after applying, so loading a style does not count as a user
      // edit.
      super.setModified(false);
    }
    else {
      style.setText(super.getText(), false);
    }
  }

  public boolean confirm() {
    // Reloads the field from the current cell's value and never refuses.
    setText(getForm().getCurrentCell().getValue());
    return true;
  }

  /**
   * Indicates whether an editable field is allow to lose the cell navigation
   * focus.
   */
  public boolean canLoseFocus() {
    return true;
  }

  /**
   * Check for valid input data, return false to ignore the key
   */
  public boolean acceptText(String text) {
    return true;
  }

  /**
   * Called when a key is not passed on to the field.
   */
  public void onRejectedChar(char rejectedChar) {
  }

  public void paintCell(Graphics g, Rectangle b, int rw, int cn,
                        FieldStyle cs) {

    // Do not render cell if it has focus and we are not printing.
    Position p = getForm().getFocusPosition();
    // The focused cell is skipped on screen because this field is drawn over it. When printing it
    // is still rendered.
    if (p != null && p.row == rw && p.column == cn && isShowing() &&
        !(g instanceof PrintGraphics)) {
      return;
    }

    getForm().getRenderer(1).paintCell(g, b, rw, cn, cs);
  }

  /**
   * Overrides Component.processKeyEvent() and further examines the
   key event before passing it to the parent class.
   Special keystrokes such as movement keys are passed to the form.
   */
  public void processKeyEvent(KeyEvent event) {
    // Only key-pressed events are handled. Typed and released events stop here and never reach the
    // superclass.
    if (event.getID() != KeyEvent.KEY_PRESSED) {
      return;
    }
    int code = event.getKeyCode();
    // Navigation keys go to the form only when the caret cannot move further in the field: Up or
    // Left at position 0, Down or Right at the end. Enter goes to the form only in single-line
    // mode.
    switch (code) {
      case KeyEvent.VK_ESCAPE:
      case KeyEvent.VK_TAB: {
        getForm().handleKey(event, event.getKeyCode());
        return;
      }
      case KeyEvent.VK_ENTER: {
        if (isMultiLine() == false) {
          getForm().handleKey(event, event.getKeyCode());
          return;
        }
        break;
      }
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_PAGE_DOWN:
        getForm().handleKey(event, event.getKeyCode());
        return;
      case KeyEvent.VK_UP: {
        if ((isMultiLine() || isWordWrap())&&
            getCaretPosition() != 0) {
          break;
        }
        getForm().handleKey(event, event.getKeyCode());
        return;
      }
      case KeyEvent.VK_DOWN: {
        if ((isMultiLine() || isWordWrap()) &&
            !isCaretAtEnd()) {
          break;
        }
        getForm().handleKey(event, event.getKeyCode());
        return;
      }
      case KeyEvent.VK_LEFT: {
        if (getCaretPosition() != 0) {
          break;
        }
        getForm().handleKey(event, event.getKeyCode());
        return;
      }
      case KeyEvent.VK_RIGHT: {
        if (isCaretAtEnd() == false) {
          break;
        }
        getForm().handleKey(event, event.getKeyCode());
        return;
      }
      default: {
        break;
      }
    }

    // Prevent insertion of a character once the maximum length is reached
    // or if the resulting text is rejected by acceptText().
    boolean atMax =
        maxLength != -1
        && getText() != null
        && getText().length() >= maxLength
        && code != KeyEvent.VK_DOWN
        && code != KeyEvent.VK_UP
        && code != KeyEvent.VK_LEFT
        && code != KeyEvent.VK_RIGHT
        && code != KeyEvent.VK_DELETE
        && code != KeyEvent.VK_BACK_SPACE
        && code != KeyEvent.VK_ENTER;
    // At the limit, arrows, Delete, Backspace and Enter still pass. Example: with a limit of 5,
    // "abcde" rejects 'f' but allows Backspace.
    if (!atMax) {

      // acceptText sees the current text with the key's character appended at the end, whatever
      // the caret position.
      if (!acceptText(getText() + event.getKeyChar())) {
        onRejectedChar(event.getKeyChar());
        return;
      }

      super.processKeyEvent(event);

      // Re-render the cell to reflect its modified status.
      Position p = getForm().getFocusPosition();
      // Assumes the form has a focus position while this field receives keys.
      getForm().repaintCell(p.row, p.column);
      return;
    }
    onRejectedChar(event.getKeyChar());
  }
}
