/*
 * Integration tests that call the Catalog servlet at localhost:8080 over HTTP and read each answer
 * back as one Java-serialized ReplyMessage. ask sends a raw query string and deserializes the
 * reply. search builds a type=2 query and joins the reply's parallel arrays, index by index, into
 * sorted pipe-separated rows. One test checks the database itself: it queries PostgreSQL's
 * pg_stat_activity to confirm that requests missing a parameter leave no connection of user www
 * open.
 */
package mitavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** CatalogServlet as Jetty serves it, against the sample catalog. */
public class CatalogServletIT {

    /**
     * The whole response body must be a single serialized object; any other class fails the cast
     * with a ClassCastException.
     */
    static ReplyMessage ask(String query) throws Exception {
        URL url = new URL("http://localhost:8080/mitavik/Catalog?" + query);
        try (ObjectInputStream in = new ObjectInputStream(url.openConnection().getInputStream())) {
            return (ReplyMessage) in.readObject();
        }
    }

    /** Searches and returns one "order|name|manufacturer|price|url" line a product, sorted. */
    static List<String> search(String pattern, String section, String manufacturer) throws Exception {
        // URLEncoder turns spaces into '+', so "All sections" is sent as All+sections, the same
        // form the hand-written query further down uses.
        ReplyMessage reply = ask("type=2&prodPat=" + URLEncoder.encode(pattern, "UTF-8") + "&selName="
                + URLEncoder.encode(section, "UTF-8") + "&manName=" + URLEncoder.encode(manufacturer, "UTF-8"));
        List<String> rows = new ArrayList<>();
        // The five arrays are read at the same index, so the reply must give them equal lengths or
        // this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < reply.orders.length; i++) {
            rows.add(reply.orders[i] + "|" + reply.prodNames[i] + "|" + reply.manufacturerNames[i] + "|"
                    + reply.prices[i] + "|" + reply.urls[i]);
        }
        // The rows are sorted because the tests do not depend on the server's product order; as
        // strings, "1001|..." sorts before "1002|...".
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void listsManufacturersAndTheirVisibleSections() throws Exception {
        ReplyMessage reply = ask("type=1");
        assertArrayEquals(new String[] {"Acme", "Bolt Works", "Cobalt"}, reply.manufacturerNames);
        assertArrayEquals(new String[] {"Motors", "Pumps", "Valves"}, reply.sectionNames);
        // The counts line up with manufacturerNames and add up to the 3 section names: Acme has 2,
        // Bolt Works 1 and Cobalt 0.
        assertArrayEquals(new int[] {2, 1, 0}, reply.secPerMan);
    }

    @Test
    public void searchMatchesNameOrOrderNumber() throws Exception {
        assertEquals(Arrays.asList("1001|Servo motor 200W|Acme|149.50|docs/motors.pdf#Page=3&",
                "1002|Stepper motor|Acme|Call|docs/motors.pdf#Page=7&"),
                search("motor", "All sections", "All manufacturers"));
        // "110" appears in no product name, so only the order number 1101 matches.
        assertEquals(Arrays.asList("1101|Centrifugal pump|Acme|320.00|#Page=0&"),
                search("110", "All sections", "All manufacturers"));
    }

    @Test
    public void searchFiltersByManufacturerAndSection() throws Exception {
        // Every sample order number contains a 0, so "0" matches all products and only the filters
        // narrow the result.
        assertEquals(Arrays.asList("2001|Ball valve|Bolt Works|18.90|docs/valves.pdf#Page=2&"),
                search("0", "All sections", "Bolt Works"));
        assertEquals(Arrays.asList("1101|Centrifugal pump|Acme|320.00|#Page=0&"),
                search("0", "Pumps", "All manufacturers"));
        assertEquals(2, search("0", "Motors", "Acme").size());
        assertEquals(0, search("0", "Motors", "Bolt Works").size());
    }

    @Test
    public void requestMissingAParameterClosesItsConnection() throws Exception {
        // The three queries lack, in turn, every parameter, selName and manName; the response code
        // is read only to make each request complete.
        for (String query : new String[] {"", "?type=2&prodPat=motor&manName=All+manufacturers", "?type=2&prodPat=motor&selName=All+sections"}) {
            ((HttpURLConnection) new URL("http://localhost:8080/mitavik/Catalog" + query).openConnection()).getResponseCode();
        }
        try (Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/catalogdb", "www", "<db-password>")) {
            int open = -1;
            // Polls up to 50 times, 100 ms apart (about 5 s), and stops early once the count is 0,
            // because the servlet may close its connection after the response has been sent.
            for (int i = 0; i < 50 && open != 0; i++, Thread.sleep(100)) {
                ResultSet rows = db.createStatement().executeQuery("select count(*) from pg_stat_activity where usename='www' and pid<>pg_backend_pid()");
                rows.next();
                open = rows.getInt(1);
            }
            assertEquals(0, open);
        }
    }

    @Test
    public void searchLeavesOutHiddenProductsAndAnswersEmptyForNoMatch() throws Exception {
        assertEquals(Arrays.asList("2001|Ball valve|Bolt Works|18.90|docs/valves.pdf#Page=2&"),
                search("valve", "All sections", "All manufacturers"));
        // When nothing matches, the arrays come back empty rather than null, so their length can
        // be read.
        ReplyMessage reply = ask("type=2&prodPat=zzz&selName=All+sections&manName=All+manufacturers");
        assertEquals(0, reply.orders.length);
    }
}
