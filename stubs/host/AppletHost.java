/*
 * Stand-in for the web browser that hosted the applet, which no browser here can do. It creates
 * the applet class named on the command line, gives it this AppletStub and AppletContext with the
 * page's address (the second argument, else the webapp's http://localhost:8080/mitavik/) as
 * document base and the page's folder as code base, shows it in a Frame of an applet tag's size,
 * calls init() and start(), and stop() and destroy() when the window closes. showDocument only
 * prints the url and the target frame on standard output.
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public final class AppletHost implements AppletStub, AppletContext {
    private final URL base;
    private final URL codeBase;

    private AppletHost(URL base) throws MalformedURLException {
        this.base = base;
        codeBase = new URL(base, ".");
    }

    public static void main(String[] args) throws Exception {
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(new AppletHost(new URL(args.length > 1 ? args[1] : "http://localhost:8080/mitavik/")));
        final Frame frame = new Frame(args[0]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
        applet.setPreferredSize(new Dimension(380, 200));
        frame.add(applet);
        frame.pack();
        applet.init();
        frame.setVisible(true);
        applet.start();
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        // Null for every name, unlike a browser, which returns the applet tag's param values.
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return null;
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
        // A browser shows the page in the target frame; this stub only prints the url and target.
        System.out.println(url + " " + target);
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return null;
    }
}
