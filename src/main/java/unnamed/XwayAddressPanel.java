/*
 * A panel that edits three integer address values held in an OptionSettings object: the ETG
 * network and station, and the browser network. The constructor takes its colours and fonts from
 * the page and builds text fields from the current settings. It then lays them out on a grid, with
 * the two titles in row 0 and label/field pairs across columns 0 to 7 of row 1. loadValues copies
 * the settings into the fields and saveValues parses them back. handleEvent clamps an edited field
 * to its range before the event goes on.
 */
package unnamed;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

public class XwayAddressPanel
    extends StyledPanel {
  public OptionSettings settings;
  public TextField etgNetworkField;
  public TextField etgStationField;
  public TextField browserNetworkField;

  /**
   * Integer.parseInt throws NumberFormatException on empty or non-numeric text, and fields are
   * written in order, so a bad station field leaves etgNetwork already updated.
   */
  public void saveValues() {
    settings.etgNetwork = Integer.parseInt(etgNetworkField.getText());
    settings.etgStation = Integer.parseInt(etgStationField.getText());
    settings.browserNetwork = Integer.parseInt(browserNetworkField.getText());
  }


  public void loadValues() {
    etgStationField.setText(String.valueOf(settings.etgStation));
    etgNetworkField.setText(String.valueOf(settings.etgNetwork));
    browserNetworkField.setText(String.valueOf(settings.browserNetwork));
  }

  public XwayAddressPanel(OptionSettings settings, BasePage thePage) {
    this.settings = settings;
    // Must run before the setters below, because it replaces the inherited default colours and
    // fonts with the page's theme.
    applyTheme(thePage);
    setBackground(background);
    setForeground(foreground);
    setFont(bodyFont);

    Label etgTitle = new Label("ETG XWAY Address", Label.CENTER);
    Label browserTitle = new Label("Browser XWAY Address", Label.CENTER);
    etgTitle.setFont(titleFont);
    etgTitle.setForeground(labelColor);
    browserTitle.setFont(titleFont);
    browserTitle.setForeground(labelColor);

    Label etgNL = new Label("Network :");
    Label etgSL = new Label("Station :");

    Label browserNL = new Label("Network :");
    Label browserSL = new Label("Station :");

    etgNetworkField = new TextField(String.valueOf(settings.etgNetwork), 1);
    etgStationField = new TextField(String.valueOf(settings.etgStation), 1);
    browserNetworkField = new TextField(String.valueOf(settings.browserNetwork),
                                        1);

    // Kept only as a local that is disabled for display; neither saveValues nor loadValues reads
    // or writes it.
    TextField browserStationField = new TextField("", 1);
    browserStationField.enable(false);
    browserSL.enable(false);


    GridBagConstraints c = new GridBagConstraints();
    setLayout(new GridBagLayout());

    // Lay out the titles, labels and fields.
    c.insets = new Insets(5, 5, 0, 5);
    c.anchor = GridBagConstraints.NORTH;
    setConstraints(c, 0, 0, 4, 1, 30, 1);
    add(etgTitle, c);
    // The 150-pixel left inset separates the browser group from the ETG group on the same rows.
    c.insets = new Insets(5, 150, 0, 5);
    setConstraints(c, 4, 0, 4, 1, 30, 1);
    add(browserTitle, c);

    c.insets = new Insets(2, 5, 5, 5);
    c.anchor = GridBagConstraints.NORTHEAST;
    setConstraints(c, 0, 1, 1, 1, 30, 1);
    add(etgNL, c);
    c.anchor = GridBagConstraints.NORTHWEST;
    setConstraints(c, 1, 1, 1, 1, 30, 1);
    add(etgNetworkField, c);

    c.insets = new Insets(2, 5, 5, 5);
    c.anchor = GridBagConstraints.NORTHEAST;
    setConstraints(c, 2, 1, 1, 1, 30, 1);
    add(etgSL, c);
    c.anchor = GridBagConstraints.NORTHWEST;
    setConstraints(c, 3, 1, 1, 1, 30, 1);
    add(etgStationField, c);

    c.insets = new Insets(2, 150, 5, 5);
    c.anchor = GridBagConstraints.NORTHEAST;
    setConstraints(c, 4, 1, 1, 1, 30, 1);
    add(browserNL, c);
    c.insets = new Insets(2, 5, 5, 25);
    c.anchor = GridBagConstraints.NORTHWEST;
    setConstraints(c, 5, 1, 1, 1, 30, 1);
    add(browserNetworkField, c);

    c.insets = new Insets(2, 5, 5, 5);
    c.anchor = GridBagConstraints.NORTHEAST;
    setConstraints(c, 6, 1, 1, 1, 30, 1);
    add(browserSL, c);
    c.anchor = GridBagConstraints.NORTHWEST;
    setConstraints(c, 7, 1, 1, 1, 30, 1);
    add(browserStationField, c);

    validate();
  }

  /**
   * Perform field validation when the event position matches the field's
   * position: clamps the value to the given range, or sets the given text
   * if it is not a number.  Returns 1 when the event was for the field,
   * 0 otherwise.
   */
  public int validateField(Event evt, TextField textField,
                    int lowEnd, int highEnd, String whenEmpty) {
    Rectangle bounds = textField.bounds();
    // The event is matched to a field only when its coordinates equal the field's top-left corner.
    if (evt.x == bounds.x && evt.y == bounds.y) {
      try {
        // With the range 0..127, "200" becomes "127" and "-4" becomes "0", while "abc" throws and
        // is replaced by whenEmpty.
        Integer val = new Integer(textField.getText());
        int v = val.intValue();
        if (v < lowEnd) {
          textField.setText(String.valueOf(lowEnd));
        }
        if (v > highEnd) {
          textField.setText(String.valueOf(highEnd));
        }
        return 1;
      }
      catch (Exception e) {
        textField.setText(whenEmpty);
        return 1;
      }
    }
    return 0;
  }

  public boolean handleEvent(Event event) {
    // On a match, returning false skips super.handleEvent and reports the event as unhandled. The
    // station range is 0..63, both network ranges are 0..127, and the browser network falls back
    // to "65".
    if (validateField(event, etgStationField, 0, 63, "0") == 1) {
      return false;
    }
    if (validateField(event, etgNetworkField, 0, 127, "0") == 1) {
      return false;
    }
    if (validateField(event, browserNetworkField, 0, 127, "65") == 1) {
      return false;
    }
    return super.handleEvent(event);
  }
}
