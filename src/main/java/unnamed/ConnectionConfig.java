package unnamed;

import java.io.Serializable;

/**
 * Serializable holder of a position and a range selection
 */
public class ConnectionConfig
  implements Serializable {
  /**
   * Both fields start non-null, so the getters return objects unless the fields are reassigned.
   */
  public Position location = new Position();
  public RangeSelection selection = new RangeSelection();

  public Position getLocation() {
    return location;
  }

  public RangeSelection getSelection() {
    return selection;
  }
}
