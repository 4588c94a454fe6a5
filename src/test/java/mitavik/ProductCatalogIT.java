/*
 * GUI tests that start the productCatalog applet through AppletHost in the test's own JVM, with
 * the applet talking to the running servlet. @Before starts a fresh applet for each test, and
 * @After closes every displayable frame with WINDOW_CLOSING. The helpers read private AWT
 * components by reflection. They select items and dispatch events on the event thread with
 * invokeAndWait, so listeners have run before the assertions. Windows are found by scanning
 * Frame.getFrames and keeping the last displayable match.
 */
package mitavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import host.AppletHost;

/** The applet started in the host stand-in, against the server and the sample catalog. */
public class ProductCatalogIT {
    private productCatalog applet;

    @Before
    public void start() throws Exception {
        applet = startApplet();
    }

    @After
    public void closeWindows() throws Exception {
        for (Frame frame : Frame.getFrames()) {
            // Frame.getFrames also returns frames that are already disposed, so only displayable
            // ones get a closing event.
            if (frame.isDisplayable()) {
                onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
            }
        }
    }

    /** Starts the applet as the README does, on the page named if any, and returns it from the host's newest window. */
    static productCatalog startApplet(String... page) throws Exception {
        // The first argument names the applet class; an optional page address becomes the document
        // base, and without it the host uses its default base.
        java.util.List<String> args = new ArrayList<>(Arrays.asList("mitavik.productCatalog"));
        args.addAll(Arrays.asList(page));
        AppletHost.main(args.toArray(new String[0]));
        productCatalog found = null;
        // The last matching frame is kept and taken as the newest window; the applet is the first
        // component the host adds to its frame.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isDisplayable() && frame.getComponent(0) instanceof productCatalog) {
                found = (productCatalog) frame.getComponent(0);
            }
        }
        if (found == null) {
            throw new AssertionError("no applet window");
        }
        return found;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void onEdt(Runnable action) throws Exception {
        // invokeAndWait blocks until the action has finished on the event thread, and
        // dispatchEvent calls the listeners synchronously there; calling this from the event
        // thread itself throws an Error.
        EventQueue.invokeAndWait(action);
    }

    /** The items of a List or Choice field. */
    static java.util.List<String> items(Object owner, String name) throws Exception {
        Object component = field(owner, name);
        // List here is java.awt.List, which is why java.util.List is written out in full
        // throughout; anything that is not a List is cast to Choice.
        if (component instanceof List) {
            return Arrays.asList(((List) component).getItems());
        }
        Choice choice = (Choice) component;
        java.util.List<String> items = new ArrayList<>();
        for (int i = 0; i < choice.getItemCount(); i++) {
            items.add(choice.getItem(i));
        }
        return items;
    }

    void chooseManufacturer(String name) throws Exception {
        Choice manufacturer = (Choice) field(applet, "manufacturer");
        onEdt(() -> {
            manufacturer.select(name);
            // Choice.select fires no ItemEvent, so the event the listener expects is dispatched by
            // hand.
            manufacturer.dispatchEvent(new ItemEvent(manufacturer, ItemEvent.ITEM_STATE_CHANGED, name, ItemEvent.SELECTED));
        });
    }

    /** Types the pattern and presses Enter in the Product field, or the Search button. */
    void search(String pattern, boolean enter) throws Exception {
        TextField product = (TextField) field(applet, "product");
        // With enter the ActionEvent comes from the text field, as pressing Enter there would
        // produce; otherwise it comes from the button.
        Component source = enter ? product : (Button) field(applet, "search");
        onEdt(() -> {
            product.setText(pattern);
            source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
        });
    }

    /** The newest open window of the given class, or null. */
    static <T extends Frame> T window(Class<T> type) {
        T found = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame.isDisplayable() && type.isInstance(frame)) {
                found = type.cast(frame);
            }
        }
        return found;
    }

    static String row(String order, String name, String manufacturer, String price) {
        // Left-justifies the columns to 17, 72 and 20 characters after a leading space;
        // row("1001", ...) starts with " 1001" followed by 13 spaces.
        return String.format(" %-17s%-72s%-20s%s", order, name, manufacturer, price);
    }

    @Test
    public void startFillsTheChoicesFromTheServer() throws Exception {
        assertEquals(Arrays.asList("All manufacturers", "Acme", "Bolt Works", "Cobalt"), items(applet, "manufacturer"));
        assertEquals(Arrays.asList("All sections"), items(applet, "section"));
        // A successful start leaves the status line empty.
        assertEquals("", applet.status1.getText());

        // The applet asks the server it came from, which here has no catalog.
        assertEquals("Error in communication with server!", startApplet("http://localhost:8080/elsewhere/catalog.html").status1.getText());
    }

    @Test
    public void choosingAManufacturerListsItsVisibleSections() throws Exception {
        chooseManufacturer("Bolt Works");
        // The section list is rebuilt on each choice with "All sections" first; a manufacturer
        // with no sections gets only "No products available".
        assertEquals(Arrays.asList("All sections", "Valves"), items(applet, "section"));
        chooseManufacturer("Acme");
        assertEquals(Arrays.asList("All sections", "Motors", "Pumps"), items(applet, "section"));
        chooseManufacturer("Cobalt");
        assertEquals(Arrays.asList("No products available"), items(applet, "section"));
        // For Cobalt the search is answered in the status line and opens no window.
        search("sensor", false);
        assertEquals("No products from Cobalt at the moment!", applet.status1.getText());
        assertNull(window(SearchResultWindow.class));
    }

    @Test
    public void searchOpensTheResultWindowOrSaysWhy() throws Exception {
        // " ab  " has only 2 non-space characters, one short of the minimum of 3.
        search(" ab  ", true);
        assertEquals("At least 3 non space characters requiered!", applet.status1.getText());
        search("zzz", false);
        assertEquals("No products meet search criteria!", applet.status1.getText());
        assertNull(window(SearchResultWindow.class));

        search("motor", true);
        SearchResultWindow window = window(SearchResultWindow.class);
        assertEquals("  Product: motor  Manufacturer: All manufacturers  Section: All sections", window.getTitle());
        java.util.List<String> rows = new ArrayList<>(items(window, "result"));
        // Sorted because the test does not rely on the order of the result rows.
        Collections.sort(rows);
        assertEquals(Arrays.asList(row("1001", "Servo motor 200W", "Acme", "149.50"),
                row("1002", "Stepper motor", "Acme", "Call")), rows);
    }

    @Test
    public void searchSendsTheChosenManufacturerAndSection() throws Exception {
        chooseManufacturer("Bolt Works");
        ((Choice) field(applet, "section")).select("Valves");
        // The section is selected without an ItemEvent, so this relies on the search reading the
        // Choice's current selection.
        search("valve", false);
        assertEquals(Arrays.asList(row("2001", "Ball valve", "Bolt Works", "18.90")), items(window(SearchResultWindow.class), "result"));
    }

    static void doubleClick(SearchResultWindow window, int row) throws Exception {
        List result = (List) field(window, "result");
        onEdt(() -> {
            // The row is selected first because the mouse event carries only a position; the click
            // count of 2 makes it a double click.
            result.select(row);
            result.dispatchEvent(new MouseEvent(result, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
    }

    @Test
    public void doubleClickShowsTheDocumentAndClosingDisposes() throws Exception {
        applet = startApplet("http://localhost:8080/mitavik/catalog.html");
        search("pump", false);
        doubleClick(window(SearchResultWindow.class), 0);
        // The pump's address is just "#Page=0&", and the applet reports this in the status line
        // instead of showing a document.
        assertEquals("No documentation available for this product!", applet.status1.getText());

        search("Servo", false);
        SearchResultWindow window = window(SearchResultWindow.class);
        search("valve", false); // a newer search leaves the earlier window's rows as they were
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // The host's showDocument prints the address and the target frame; an autoflushing stream
        // captures them here.
        System.setOut(new PrintStream(shown, true));
        try {
            doubleClick(window, 0);
        } finally {
            // Restored in finally, so a failing click still leaves standard output as it was.
            System.setOut(out);
        }
        assertEquals("http://localhost:8080/mitavik/docs/motors.pdf#Page=3& Catalog", shown.toString().trim());

        onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        // Closing disposes the result window, so it no longer counts as displayable.
        assertFalse(window.isDisplayable());
    }

    @Test
    public void resultWindowListsFourColumnsAndItsMainPreviewsTheLayout() throws Exception {
        search("motor", false);
        // Built from the applet's last search, "motor", so the title and the four column lists
        // match that search.
        ResultWindow window = new ResultWindow(applet);
        assertEquals("  Product: motor  Manufacturer: All manufacturers  Section: All sections", window.getTitle());
        java.util.List<String> order = items(window, "order");
        java.util.List<String> product = items(window, "product");
        java.util.List<String> manufacturer = items(window, "manufacturer");
        java.util.List<String> price = items(window, "price");
        java.util.List<String> rows = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            rows.add(order.get(i) + "|" + product.get(i) + "|" + manufacturer.get(i) + "|" + price.get(i));
        }
        Collections.sort(rows);
        assertEquals(Arrays.asList("1001|Servo motor 200W|Acme|149.50", "1002|Stepper motor|Acme|Call"), rows);
        window.dispose();

        // With no applet, main fills a preview with 3 product rows and leaves the order column
        // empty.
        ResultWindow.main(new String[0]);
        ResultWindow preview = window(ResultWindow.class);
        assertEquals(3, items(preview, "product").size());
        assertEquals(0, items(preview, "order").size());
    }
}
