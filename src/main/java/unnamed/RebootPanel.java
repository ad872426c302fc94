/*
 * Adds a reboot button to a BasePage and answers a click by preparing the reboot, then showing a
 * success or failure dialog chosen by canReboot. Subclasses supply refreshData and may override
 * canReboot, which here always allows the reboot.
 */
package unnamed;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;

public abstract class RebootPanel extends BasePage {
    public Button rebootButton;

    public void init() {
        super.init();
        rebootButton = new Button("Reboot device");
        rebootButton.setFont(new Font("System", Font.BOLD, 12));
    }

    /**
     * Accepts a Button event carrying either label. A dialog shows only while state is 0; state
     * then becomes 1, so later clicks show nothing until state is 0 again. Always returns true.
     */
    public boolean action(Event event, Object obj) {
      if (((event.target instanceof Button)
	   &&((obj.equals("Reboot device"))||(obj.equals("Remise à zéro des compteurs")))))
         {
         prepareReboot();
           if (super.state == 0 && canReboot())
	    {
            super.state = 1;
            successDialog.show();
	    }
           if (super.state == 0 && !canReboot())
	     {
	     super.state = 1;
             failureDialog.show();
	     }
        }
      return true;
    }

    public boolean canReboot() {
        return true;
    }

    public abstract void refreshData();

    public void onCompleted() {
    }

}
