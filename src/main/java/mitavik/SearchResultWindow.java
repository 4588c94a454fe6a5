/*
 * Shows a search reply as one monospaced list, one padded line per product under a header label,
 * and opens a product's document on a double-click. The constructor keeps the reply from
 * productCatalog.response, builds the components, then writes each row with fixed column widths.
 * initComponents must run first because it creates the label and the list. A double-click resolves
 * the row's URL against the catalog's document base and shows it in a window named Catalog, or
 * sets a status message when the row has no document.
 */
package mitavik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public final class SearchResultWindow extends Frame {

    /** Creates new form SearchResultWindow */
    public SearchResultWindow(productCatalog myApplet) {
        myApp = myApplet;
        reply = productCatalog.response;
        initComponents();
        setTitle(productCatalog.searchPattern.toString());
        StringBuffer item = new StringBuffer("   ");
        item.append("Order num");
        for (int j = 0; j < 20; j++) {
            item.append(" ");
        }
        item.append("Product name");
        for (int j = 0; j < 140; j++) {
            item.append(" ");
        }
        item.append("Manufacturer");
        for (int j = 0; j < 22; j++) {
            item.append(" ");
        }
        item.append("Price");
        label1.setText(item.toString());
        for (int i = 0; i < productCatalog.response.orders.length; i++) {
            item = new StringBuffer(" ");
            String temp = Integer.toString(productCatalog.response.orders[i]);
            item.append(temp);
            // Each field is padded with spaces to a fixed width. Order 4711 is 4 characters long,
            // so 13 spaces follow it and the product starts 17 characters after the leading space.
            // A value at or over its width gets no padding, which shifts the later columns right.
            for (int j = 0; j < 17 - temp.length(); j++) {
                item.append(" ");
            }
            temp = productCatalog.response.prodNames[i];
            item.append(temp);
            for (int j = 0; j < 72 - temp.length(); j++) {
                item.append(" ");
            }
            temp = productCatalog.response.manufacturerNames[i];
            item.append(temp);
            for (int j = 0; j < 20 - temp.length(); j++) {
                item.append(" ");
            }
            item.append(productCatalog.response.prices[i]);
            result.add(item.toString());
        }
        pack();
        // Called after pack, so the frame stays at its packed size.
        setResizable(false);
    }

    /** This method is called from
     * within the constructor to
     * initialize the form.
     **/
    private void initComponents() {

        label1 = new Label();
        result = new List();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        label1.setFont(new Font("Arial", Font.BOLD, 12));
        label1.setBackground(Color.lightGray);
        label1.setForeground(new Color(76, 105, 157));
        add(label1, BorderLayout.NORTH);

        result.setFont(new Font("Monospaced", Font.PLAIN, 12));
        result.setBackground(new Color(247, 244, 235));
        result.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                resultMouseClicked(evt);
            }
        });

        add(result, BorderLayout.CENTER);

        pack();
    }

    final void resultMouseClicked(MouseEvent evt) {
        // Only double-clicks open a document; a single click just selects the row.
        if (evt.getClickCount() > 1) {
            try {
                // List rows are added in the order of this window's own reply, so the selected index
                // maps straight into its urls. With no selection, getSelectedIndex returns -1, the
                // array access throws, and the catch below only prints it.
                String urlTemp = reply.urls[result.getSelectedIndex()];
                // The servlet writes "#Page=N&" alone when a product has no document, so a leading
                // # marks a row without documentation.
                if (urlTemp.startsWith("#")) {
                    myApp.status1.setText("No documentation available for this product!");
                    return;
                }
                // The relative URL is resolved against the document base, and showDocument targets
                // the window named Catalog, so later clicks reuse it.
                myApp.getAppletContext().showDocument(new URL(myApp.getDocumentBase(), urlTemp), "Catalog");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /** Closes this window */
    final void exitForm(WindowEvent evt) {
        // Clearing myApp before dispose drops this frame's reference to the catalog.
        myApp = null;
        dispose();
    }

    // Variables declaration - do not modify
    private productCatalog myApp;
    private ReplyMessage reply;
    private Label label1;
    private List result;
    // End of variables declaration
}
