package unnamed;

import java.awt.event.KeyEvent;

/**
 * Moves between pages, driven by NavigationListener and KeyForwarder.
 */
public interface PageController
{
    void previousPage();

    void nextPage();

    void firstPage();

    void lastPage();

    void handleKeyEvent(KeyEvent event);
}
