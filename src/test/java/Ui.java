import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.util.ArrayList;
import java.util.List;

/** Does to the AWT widgets what a user does, through the events AWT delivers for it. */
public class Ui {
    public static void click(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
        flush();
    }

    public static void click(Container in, String label) {
        click(find(in, Button.class, label));
    }

    public static void tick(Checkbox box, boolean state) {
        box.setState(state);
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box,
                state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        flush();
    }

    public static void choose(Choice choice, String item) {
        choice.select(item);
        choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
        flush();
    }

    /** Types text into a field that has text listeners. */
    public static void type(TextComponent field, String text) {
        field.setText(text);
        field.dispatchEvent(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
        flush();
    }

    /** Moves the focus out of a field of a page that checks its fields in handleEvent. */
    @SuppressWarnings("deprecation")
    public static void leave(Component field) {
        field.postEvent(new Event(field, Event.LOST_FOCUS, null));
    }

    /** Presses the mouse on a table row, with Shift when extend is true. */
    public static void press(Component table, int row, boolean extend) {
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0,
                extend ? InputEvent.SHIFT_DOWN_MASK : 0, 10, row * 18 + 5, 1, false));
    }

    /** The components of a type inside a container, in the order they were added. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> List<T> all(Container in, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                found.add((T) c);
            } else if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container in, Class<T> type, String label) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && (label == null || (c instanceof Button && ((Button) c).getLabel().equals(label))
                    || (c instanceof Checkbox && ((Checkbox) c).getLabel().equals(label)))) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void flush() {
        try {
            EventQueue.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
