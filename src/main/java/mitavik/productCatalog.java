/*
 * An applet that lets a user search the catalog on the server it was loaded from. init builds the
 * form through initComponents, then sends a type=1 request whose ReplyMessage fills the
 * manufacturer list and is kept in responseInit. Changing the manufacturer refills the section
 * list from that startup reply. Pressing Enter in the product field or clicking Search runs
 * search, which checks the input, records a readable summary in searchPattern, and sends a type=2
 * request. When the reply has orders, search opens a SearchResultWindow centred on the screen;
 * otherwise the status label reports the outcome.
 */
package mitavik;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Catalog APPLET
 */
public final class productCatalog extends Applet {
    
    /**
     * Reply to the latest search. search resets it to a new, empty ReplyMessage before each
     * request, so after a failed request it holds that empty object.
     */
    static ReplyMessage response;
    /**
     * Reply to the startup request; stays null if the request in init fails.
     */
    static ReplyMessage responseInit;
    /**
     * Readable summary of the latest search criteria, rebuilt from the unencoded values before
     * each request is sent.
     */
    static StringBuffer searchPattern;
    Label status1;
    
    public void init() {
        String initReq = "Catalog?type=1";
        initComponents();
        // Must come after initComponents, because status is created there.
        status1 = status;
        
        // The "All" entries sit at index 0, so manufacturer index i (i > 0) matches server entry i
        // - 1.
        section.add("All sections");
        manufacturer.add("All manufacturers");
        
        ObjectInputStream in = null;
        InputStream stream = null;
        URLConnection con = null;
        try {
            con = (new URL(getCodeBase(), initReq)).openConnection();
            in = new ObjectInputStream(stream = con.getInputStream());
            responseInit = (ReplyMessage) in.readObject();
            if (responseInit != null) {
                for (int i = 0; i < responseInit.manufacturerNames.length; i++)
                    manufacturer.add(responseInit.manufacturerNames[i]);
            }
            
        } catch (Exception e) {
            // Any failure, whether connecting, reading or deserialising, only sets the status
            // text; the drop-downs then hold just their "All" entries.
            status.setText("Error in communication with server!");
            e.printStackTrace();
        } finally {
            try {
                // stream is still null if the connection failed; the exception this close raises
                // is swallowed by the inner catch.
                stream.close();
            } catch (Exception fe) {
            }
            con = null;
        }
    }
    
    private void initComponents() {
        panel1 = new Panel();
        product = new TextField();
        label1 = new Label();
        label11 = new Label();
        label12 = new Label();
        manufacturer = new Choice();
        section = new Choice();
        search = new Button();
        status = new Label();
        
        setLayout(new BorderLayout());
        
        setBackground(Color.lightGray);
        // With a null layout, each child is placed only by the absolute setBounds calls below.
        panel1.setLayout(null);
        
        panel1.setBackground(new Color(247, 244, 235));
        product.setName("product");
        // Enter in the product field runs the same search as the Search button.
        product.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                productActionPerformed(evt);
            }
        });
        
        panel1.add(product);
        product.setBounds(140, 30, 210, 20);
        
        label1.setFont(new Font("Arial", Font.BOLD, 12));
        label1.setForeground(new java.awt.Color(76, 105, 157));
        label1.setText("Manufacturer");
        panel1.add(label1);
        label1.setBounds(30, 60, 80, 20);
        
        label11.setFont(new Font("Arial", Font.BOLD, 12));
        label11.setForeground(new java.awt.Color(76, 105, 157));
        label11.setText("Product");
        panel1.add(label11);
        label11.setBounds(30, 30, 70, 20);
        
        label12.setFont(new Font("Arial", Font.BOLD, 12));
        label12.setForeground(new java.awt.Color(76, 105, 157));
        label12.setText("Section");
        panel1.add(label12);
        label12.setBounds(30, 90, 70, 20);
        
        // Only manufacturer gets a listener, because the section list is derived from the chosen
        // manufacturer.
        manufacturer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                manufacturerItemStateChanged(evt);
            }
        });
        
        panel1.add(manufacturer);
        manufacturer.setBounds(140, 60, 210, 21);
        panel1.add(section);
        section.setBounds(140, 90, 210, 21);
        
        search.setFont(new Font("Arial", Font.BOLD, 12));
        search.setLabel("Search");
        search.setForeground(new java.awt.Color(76, 105, 157));
        search.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchActionPerformed(evt);
            }
        });
        
        panel1.add(search);
        search.setBounds(270, 120, 80, 24);
        
        status.setFont(new Font("Arial", Font.PLAIN, 12));
        status.setForeground(new java.awt.Color(153, 0, 51));
        status.setAlignment(Label.CENTER);
        panel1.add(status);
        status.setBounds(30, 160, 320, 20);
        
        add(panel1, BorderLayout.CENTER);
        
    }
    
    private void productActionPerformed(ActionEvent evt) {
        search();
    }
    
    private void manufacturerItemStateChanged(ItemEvent evt) {
        int selInd = manufacturer.getSelectedIndex();
        section.removeAll();
        section.add("All sections");
        // Index 0 is "All manufacturers", which leaves just "All sections".
        if (selInd > 0) {
            // sections are stored consecutively per manufacturer; skip those of earlier manufacturers
            int pos1 = 0;
            int k;
            // Example: with secPerMan {2, 0, 3} and selInd 3, k runs 0 and 1, so pos1 = 2 and pos2
            // = 2 + 3 = 5, which adds sectionNames[2] to [4]. With selInd 2, pos1 = pos2 = 2.
            for (k = 0; k < (selInd - 1); k++)
                pos1 += responseInit.secPerMan[k];
            int pos2 = pos1 + responseInit.secPerMan[k];
            for (int i = pos1; i < pos2; i++)
                section.add(responseInit.sectionNames[i]);
            // Also removes "All sections", so this marker is the only item and search can detect
            // it.
            if (pos1 == pos2) {
                section.removeAll();
                section.add("No products available");
            }
        }
    }
    
    private void searchActionPerformed(ActionEvent evt) {
        search();
    }
    
    private void search() {
        status.setText("");
        String productName = product.getText().trim();
        String sectionName = section.getSelectedItem().trim();
        String manufacturerName = manufacturer.getSelectedItem().trim();
        // Checked before the length test, so a manufacturer without products is reported even when
        // the product text is short.
        if (sectionName.equals("No products available")) {
            status.setText("No products from " + manufacturerName + " at the moment!");
            return;
        }
        // The test counts the trimmed text, so "ab " fails while " abc" passes.
        if (productName.length() < 3) {
            status.setText("At least 3 non space characters requiered!");
            return;
        }
        
        searchPattern = new StringBuffer("  Product: ");
        searchPattern.append(productName);
        searchPattern.append("  Manufacturer: ");
        searchPattern.append(manufacturerName);
        searchPattern.append("  Section: ");
        searchPattern.append(sectionName);
        
        response = new ReplyMessage();
        
        URLConnection con = null;
        ObjectInputStream in = null;
        InputStream stream = null;
        // Encoding keeps spaces and characters such as & in the names from breaking the query
        // string. The one-argument encode uses the platform default charset.
        productName = URLEncoder.encode(productName);
        sectionName = URLEncoder.encode(sectionName);
        manufacturerName = URLEncoder.encode(manufacturerName);
        
        try {
            // The "All sections" and "All manufacturers" labels are sent as-is when no specific
            // entry is chosen.
            String req = "Catalog?type=2&prodPat=" + productName
            + "&selName=" + sectionName + "&manName=" + manufacturerName;
            
            con = (new URL(getCodeBase(), req)).openConnection();
            
            in = new ObjectInputStream(stream = con.getInputStream());
            response = (ReplyMessage) in.readObject();
            // Results arrive in orders; an empty array counts as no match.
            if (response != null && response.orders.length > 0) {
                SearchResultWindow resultWindow = new SearchResultWindow(this);
                resultWindow.show();
                // Frame size is clamped to the screen so the centring offsets are never negative.
                // For example, a 400x300 window on a 1024x768 screen is placed at (312, 234).
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension frameSize = resultWindow.getSize();
                if (frameSize.height > screenSize.height)
                    frameSize.height = screenSize.height;
                if (frameSize.width > screenSize.width)
                    frameSize.width = screenSize.width;
                resultWindow.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
            } else
                status.setText("No products meet search criteria!");
        } catch (Exception e) {
            status.setText("Error in communication with server!");
            e.printStackTrace();
        } finally {
            try {
                // As in init, a null stream after a failed connection makes this close throw, and
                // the exception is ignored.
                stream.close();
            } catch (Exception fe) {
            }
            con = null;
        }
    }
    
    /**
     * These components are created and placed in initComponents; before it runs they are null.
     */
    private Panel panel1;
    private TextField product;
    private Label label1;
    private Label label11;
    private Label label12;
    private Choice manufacturer;
    private Choice section;
    private Button search;
    private Label status;
    
}
