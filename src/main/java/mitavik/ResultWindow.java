/*
 * Shows a search reply as four side-by-side AWT lists (order number, product, manufacturer and
 * price), each under a header label. The catalog constructor reads the static reply and search
 * pattern from productCatalog and adds row i of each array to the matching list. The no-argument
 * constructor, used by main, fills the product list with three fixed rows instead. initComponents
 * creates every component and its GridBagLayout cell, so it must run before any list is filled.
 * The product list forwards its component, focus, hierarchy, input method, item, mouse and motion
 * events to handlers on this frame, most of which are empty.
 */
package mitavik;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ResultWindow extends Frame {

    /** Creates new form ResultWindow */
    public ResultWindow(productCatalog myApplet) {
        // The reply comes from static fields of productCatalog rather than from myApplet, so the
        // window shows whatever response holds at construction time.
        myApp = myApplet;
        initComponents();
        setTitle(productCatalog.searchPattern.toString());
        // orders.length sets the row count. prodNames, manufacturerNames and prices are read with
        // the same i, so each needs at least that many entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int count = productCatalog.response.orders.length;
        for (int i = 0; i < count; i++) {
            order.add(Integer.toString(productCatalog.response.orders[i]));
            product.add(productCatalog.response.prodNames[i]);
            manufacturer.add(productCatalog.response.manufacturerNames[i]);
            price.add(productCatalog.response.prices[i]);
        }
        // pack recomputes the frame size after the lists have been filled.
        pack();
    }

    /**
     * Standalone variant used by main: it fills only the product column with three fixed rows and
     * needs no productCatalog.
     */
    public ResultWindow() {
        initComponents();
        product.add("111111111111111111119");
        product.add("                    9");
        product.add("111111111111111111119");
        pack();
    }

    /** This method is called from
     * within the constructor to
     * initialize the form.
     **/
    private void initComponents() {

        order = new List();
        product = new List();
        manufacturer = new List();
        price = new List();
        label1 = new Label();
        label11 = new Label();
        label111 = new Label();
        label112 = new Label();
        label2 = new Label();
        // The lists and labels sit at gridx 0, 2, 4 and 6: header labels in row 0, the lists in
        // row 4 and a footer label in row 8. The odd columns and the other rows hold no component
        // of their own.
        setLayout(new GridBagLayout());

        setBackground(Color.gray);
        // Closing the window calls exitForm, which only disposes this frame.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        order.setFont(new Font("Arial", Font.BOLD, 12));
        order.setBackground(new Color(247, 244, 235));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // ipadx and ipady add internal padding to the list's size. Every list uses ipady 160, and
        // each header label's ipadx is two more than its list's; for example, the order list has
        // 50 and the Order # label has 52.
        gridBagConstraints1.ipadx = 50;
        gridBagConstraints1.ipady = 160;
        add(order, gridBagConstraints1);
        // The product list is the only one set in a monospaced font.
        product.setFont(new Font("Monospaced", Font.BOLD, 12));
        product.setBackground(new Color(247, 244, 235));
        // Each listener below forwards to a handler on this frame. Only the mouseEntered,
        // componentResized and componentShown handlers do anything, and each just prints a line.
        product.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                productComponentResized(evt);
            }

            public void componentMoved(ComponentEvent evt) {
                productComponentMoved(evt);
            }

            public void componentShown(ComponentEvent evt) {
                productComponentShown(evt);
            }

            public void componentHidden(ComponentEvent evt) {
                productComponentHidden(evt);
            }
        });

        product.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                productFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                productFocusLost(evt);
            }
        });

        product.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent evt) {
                productHierarchyChanged(evt);
            }
        });

        product.addInputMethodListener(new InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent evt) {
                productInputMethodTextChanged(evt);
            }

            public void caretPositionChanged(InputMethodEvent evt) {
                productCaretPositionChanged(evt);
            }
        });

        product.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                productItemStateChanged(evt);
            }
        });

        // MouseAdapter leaves the other mouse callbacks empty, so only the pointer entering the
        // product list reaches a handler.
        product.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                productMouseEntered(evt);
            }
        });

        product.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                productMouseDragged(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 210;
        gridBagConstraints1.ipady = 160;
        add(product, gridBagConstraints1);
        manufacturer.setFont(new Font("Arial", Font.BOLD, 12));
        manufacturer.setBackground(new Color(247, 244, 235));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 140;
        gridBagConstraints1.ipady = 160;
        add(manufacturer, gridBagConstraints1);
        price.setFont(new Font("Arial", Font.BOLD, 12));
        price.setBackground(new Color(247, 244, 235));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 50;
        gridBagConstraints1.ipady = 160;
        add(price, gridBagConstraints1);
        label1.setFont(new Font("Arial", Font.BOLD, 12));
        label1.setBackground(Color.lightGray);
        label1.setForeground(new Color(76, 105, 157));
        label1.setText("Product");
        label1.setAlignment(Label.CENTER);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 212;
        add(label1, gridBagConstraints1);
        label11.setFont(new Font("Arial", Font.BOLD, 12));
        label11.setBackground(Color.lightGray);
        label11.setForeground(new Color(76, 105, 157));
        label11.setText("Price");
        label11.setAlignment(Label.CENTER);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 52;
        add(label11, gridBagConstraints1);
        label111.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
        label111.setBackground(Color.lightGray);
        label111.setForeground(new Color(76, 105, 157));
        label111.setText("Manufacturer");
        label111.setAlignment(Label.CENTER);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 142;
        add(label111, gridBagConstraints1);
        label112.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
        label112.setBackground(Color.lightGray);
        label112.setForeground(new Color(76, 105, 157));
        label112.setText("Order #");
        label112.setAlignment(Label.CENTER);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 52;
        add(label112, gridBagConstraints1);
        label2.setBackground(Color.lightGray);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 8;
        // gridwidth 7 spans columns 0 through 6, so the footer runs beneath all four lists, and
        // its ipadx of 606 widens it further.
        gridBagConstraints1.gridwidth = 7;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 606;
        add(label2, gridBagConstraints1);
        pack();
    }

    final void productMouseDragged(MouseEvent evt) {
    }

    /**
     * Prints a fixed line to standard output each time the pointer enters the product list.
     */
    final void productMouseEntered(MouseEvent evt) {
        System.out.println("Scroll");
    }

    private void productItemStateChanged(ItemEvent evt) {
    }

    private void productInputMethodTextChanged(InputMethodEvent evt) {
    }

    private void productHierarchyChanged(HierarchyEvent evt) {
    }

    final void productFocusLost(FocusEvent evt) {
    }

    private void productCaretPositionChanged(InputMethodEvent evt) {
    }

    final void productComponentHidden(ComponentEvent evt) {
    }

    final void productComponentMoved(ComponentEvent evt) {
    }

    final void productFocusGained(FocusEvent evt) {
    }

    final void productComponentResized(ComponentEvent evt) {
        System.out.println("Scroll");
    }

    final void productComponentShown(ComponentEvent evt) {
        System.out.println("Scroll");
    }

    /** Closes this window */
    final void exitForm(WindowEvent evt) {
        // dispose releases the frame's native resources. No System.exit is called here.
        this.dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the standalone sample window without any catalog reply.
        new ResultWindow().show();
    }
    // Variables declaration - do not modify
    private productCatalog myApp;
    private Label label1;
    private Label label11;
    private Label label111;
    private Label label112;
    private Label label2;
    /**
     * The four lists are parallel columns: entry i in each belongs to the same reply row.
     */
    private List manufacturer;
    private List order;
    private List price;
    private List product;
    // End of variables declaration

}
