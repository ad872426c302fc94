/*
 * Steps through the pages of PanelsExample with its navigation buttons, edits the station on the
 * Xway panel, and checks what save prints to standard output.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PanelsExampleTest {
    Component shown(PanelsExample example) {
        // The page on show is the first visible child of pages. The method returns null if none is
        // visible.
        for (Component page : example.pages.getComponents()) {
            if (page.isVisible()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void editedValueIsSaved() {
        PanelsExample example = new PanelsExample();
        example.setVisible(true);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            Ui.click(example, "last");
            assertTrue(shown(example) == example.inputField.getParent());
            Ui.click(example, "first");
            Ui.click(example, "right");
            Ui.click(example, "right");
            // "first" followed by two "right" steps lands on the Xway panel.
            assertTrue(shown(example) == example.xwayPanel);
            example.xwayPanel.etgStationField.setText("12");
            // Output is captured only around the save click, with autoflush on. The finally block
            // restores System.out and disposes the window even when an assertion fails.
            System.setOut(new PrintStream(printed, true));
            Ui.click(example.save);
        } finally {
            System.setOut(out);
            example.dispose();
        }
        // The captured text doubles as the failure message, so a mismatch shows what save actually
        // printed.
        assertTrue(printed.toString(), printed.toString().contains("xway: network 0, station 12, browser network 65"));
    }
}
