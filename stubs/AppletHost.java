/*
 * Stand-in for the web browser that hosts the pages (applets), not product code. A Frame holds
 * the page, gives it its document base http://<host>/ and its parameters, and shows its status
 * line. Run: java -cp target/classes stubs/AppletHost.java <page class> [host] [name=value...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost extends Frame implements AppletStub, AppletContext {
    public final Applet applet;
    public final URL documentBase;
    public final Map<String, String> parameters = new HashMap<>();
    public final Label status = new Label();

    /** Starts the page: args are the page class, then a host and name=value parameters. */
    public static AppletHost start(String... args) throws Exception {
        String host = "127.0.0.1";
        Map<String, String> parameters = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0) {
                host = args[i];
            } else {
                parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        AppletHost frame = new AppletHost(applet, new URL("http://" + host + "/"), parameters);
        applet.init();
        frame.setVisible(true);
        applet.start();
        return frame;
    }

    AppletHost(Applet applet, URL documentBase, Map<String, String> parameters) {
        super(applet.getClass().getSimpleName());
        this.applet = applet;
        this.documentBase = documentBase;
        this.parameters.putAll(parameters);
        applet.setStub(this);
        add(applet, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        setSize(800, 600);
    }

    public static void main(String[] args) throws Exception {
        AppletHost frame = start(args);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    /**
     * Always true here, while the AppletStub contract makes an applet active only from just before
     * start until just before stop.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() { return documentBase; }
    public String getParameter(String name) { return parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public void showStatus(String text) {
        status.setText(text);
        System.out.println("status: " + text);
    }

    /**
     * Always null, where an AppletContext returns the clip at the given URL.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return getToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    /**
     * Drops the stream, and getStream gives null, unlike AppletContext, which keeps streams by
     * key.
     */
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
