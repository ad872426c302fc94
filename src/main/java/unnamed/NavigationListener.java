package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 * Listens to actions raised on the buttons that allow the user to navigate
 * between the different pages in the controller
 */
public class NavigationListener
  implements ActionListener, Serializable {

  public PageController controller;

  public NavigationListener(PageController controller) {
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent ae) {
    String command = ae.getActionCommand();
    // Commands match regardless of case, and unrecognised commands are ignored. A null action
    // command would throw here, so each button must set one.
    if (command.equalsIgnoreCase("left")) {
      controller.previousPage();
    }
    else if (command.equalsIgnoreCase("right")) {
      controller.nextPage();
    }
    else if (command.equalsIgnoreCase("first")) {
      controller.firstPage();
    }
    else if (command.equalsIgnoreCase("last")) {
      controller.lastPage();
    }
  }
}
