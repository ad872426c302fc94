package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * An event forwarder class for sending key presses to the page
 * controller.
 */
public class KeyForwarder extends KeyAdapter {

  public PageController controller;

  public KeyForwarder(PageController controller) {
    this.controller = controller;
  }

  /**
   * Only key presses reach the controller; KeyAdapter ignores typed and released events.
   */
  public void keyPressed(KeyEvent e) {
    controller.handleKeyEvent(e);
  }
}
