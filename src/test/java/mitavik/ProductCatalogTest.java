package mitavik;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The applet started with no server: the build runs this before it starts Jetty. */
public class ProductCatalogTest {

    @Test
    public void startWithoutServerSaysSo() throws Exception {
        // With no server on port 8080, the manufacturer choice keeps only its fixed first entry.
        productCatalog applet = ProductCatalogIT.startApplet();
        assertEquals("Error in communication with server!", applet.status1.getText());
        assertEquals(Arrays.asList("All manufacturers"), ProductCatalogIT.items(applet, "manufacturer"));
    }
}
