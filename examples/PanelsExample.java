/*
 * Example, not product code: the panels and widgets of the configuration pages in one window.
 * Each page of a CardLayout holds a panel; first/left/right/last and the Page Up, Page Down, Home
 * and End keys move between them, and Save runs the panels' save methods and prints the settings.
 * Run: mvn -q test-compile && java -cp target/classes:target/test-classes PanelsExample
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import unnamed.AlarmConfigPanel;
import unnamed.AlarmList;
import unnamed.AlarmPeriodPanel;
import unnamed.BasePage;
import unnamed.Cell;
import unnamed.CellRenderer;
import unnamed.ConfigSet;
import unnamed.ConnectionConfigPanel;
import unnamed.EthernetFrameFormatPanel;
import unnamed.Form;
import unnamed.HttpCredentialsPanel;
import unnamed.InputField;
import unnamed.KeyForwarder;
import unnamed.Metadata;
import unnamed.MultiLineLabel;
import unnamed.NavigationListener;
import unnamed.PageController;
import unnamed.Position;
import unnamed.XwayAddressPanel;

/**
 * Frame that serves as the page controller for the buttons and keys, as the Form that owns
 * inputField, and as that form's only Cell. The field's unhandled keys come back to handleKeyEvent
 * through handleKey.
 */
public class PanelsExample extends Frame implements PageController, Form, Cell {
    public final CardLayout cards = new CardLayout();
    public final Panel pages = new Panel(cards);
    public final AlarmList alarms = new AlarmList();
    public final ConfigSet config = new ConfigSet();
    public final Metadata credentials = new Metadata();
    /**
     * Kept as fields because save() calls their save methods; the other panels are only added to
     * pages.
     */
    public final AlarmPeriodPanel alarmPeriodPanel;
    public final XwayAddressPanel xwayPanel;
    public final EthernetFrameFormatPanel ethernetPanel;
    public final HttpCredentialsPanel credentialsPanel;
    /**
     * Built with this frame as its Form during field initialisation, before the constructor body
     * runs.
     */
    public final InputField inputField = new InputField(this);
    /**
     * Returned by getFocusPosition. Nothing here changes it, so it stays at row 0, column 0.
     */
    public final Position focus = new Position();
    public final Button save = new Button("Save");

    public PanelsExample() {
        super("Panels example");
        // One BasePage is shared by every panel as its theme and is never added to the window.
        BasePage theme = new BasePage();
        alarmPeriodPanel = new AlarmPeriodPanel(alarms, theme);
        // The period panel and the alarm configuration panel edit the same AlarmList and are
        // stacked north and centre on one card.
        Panel alarmPage = new Panel(new BorderLayout());
        alarmPage.add(alarmPeriodPanel, BorderLayout.NORTH);
        alarmPage.add(new AlarmConfigPanel(alarms, theme), BorderLayout.CENTER);
        // CardLayout shows the first card added, and first and last follow the order of adding.
        pages.add(alarmPage, "alarms");
        pages.add(new ConnectionConfigPanel(config.entries, theme), "connections");
        xwayPanel = new XwayAddressPanel(config.optionSettings, theme);
        pages.add(xwayPanel, "xway");
        ethernetPanel = new EthernetFrameFormatPanel(config.ethernetSettings, theme);
        pages.add(ethernetPanel, "ethernet");
        credentialsPanel = new HttpCredentialsPanel(credentials, theme);
        pages.add(credentialsPanel, "http");
        // Two equal rows with 10-pixel gaps: the label above, the input field below.
        Panel labelPage = new Panel(new GridLayout(2, 1, 10, 10));
        MultiLineLabel label = new MultiLineLabel("A MultiLineLabel\nabove an InputField");
        label.setBorderStyle(3);
        labelPage.add(label);
        labelPage.add(inputField);
        pages.add(labelPage, "label");

        NavigationListener navigation = new NavigationListener(this);
        KeyForwarder keys = new KeyForwarder(this);
        Panel buttons = new Panel();
        // Each button's action command is its label, which NavigationListener receives. The
        // KeyForwarder is added to every button so key presses on a focused button reach it.
        for (String command : new String[] {"first", "left", "right", "last"}) {
            Button button = new Button(command);
            button.setActionCommand(command);
            button.addActionListener(navigation);
            button.addKeyListener(keys);
            buttons.add(button);
        }
        save.addActionListener(e -> save());
        buttons.add(save);
        add(pages, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setSize(900, 500);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    /**
     * The save methods run before the prints, so the printed model objects hold whatever those
     * methods wrote.
     */
    public void save() {
        alarmPeriodPanel.storeFields();
        xwayPanel.saveValues();
        ethernetPanel.saveFields();
        credentialsPanel.saveFields();
        System.out.println("alarms: enabled " + alarms.enabled + ", period " + alarms.period + ", count " + alarms.count);
        System.out.println("connections: " + config.entries.limit);
        System.out.println("xway: network " + config.optionSettings.etgNetwork + ", station "
                + config.optionSettings.etgStation + ", browser network " + config.optionSettings.browserNetwork);
        System.out.println("ethernet frame format: " + config.ethernetSettings.frameFormat);
        System.out.println("http user: " + credentials.userName);
        System.out.println("input field: " + inputField.getText());
    }

    /**
     * CardLayout wraps around: previous on the first card shows the last, and next on the last
     * shows the first.
     */
    public void previousPage() { cards.previous(pages); }
    public void nextPage() { cards.next(pages); }
    public void firstPage() { cards.first(pages); }
    public void lastPage() { cards.last(pages); }

    /**
     * Keys other than these four are ignored.
     */
    public void handleKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.VK_PAGE_UP: previousPage(); break;
            case KeyEvent.VK_PAGE_DOWN: nextPage(); break;
            case KeyEvent.VK_HOME: firstPage(); break;
            case KeyEvent.VK_END: lastPage(); break;
            default: break;
        }
    }

    // The InputField's one-cell form: the keys it passes on move between the pages.
    public Cell getCurrentCell() { return this; }
    /**
     * The form's single cell takes the input field's current text as its value.
     */
    public String getValue() { return inputField.getText(); }
    public Position getFocusPosition() { return focus; }
    /**
     * No renderer for any index.
     */
    public CellRenderer getRenderer(int index) { return null; }
    /**
     * keyCode is not used; the page is chosen from the event's own key code.
     */
    public void handleKey(KeyEvent event, int keyCode) { handleKeyEvent(event); }
    /**
     * Whatever row and column are given, the whole input field is repainted.
     */
    public void repaintCell(int row, int column) { inputField.repaint(); }

    public static void main(String[] args) {
        new PanelsExample().setVisible(true);
    }
}
