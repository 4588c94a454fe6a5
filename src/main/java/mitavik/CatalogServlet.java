/*
 * Serves a product catalog from a JDBC database and answers each request with a Java-serialized
 * ReplyMessage. GET and POST both go to processRequest, which opens one connection per request.
 * When the type parameter is "1" it builds the manufacturer and section lists; otherwise it runs a
 * product search from the prodPat, selName and manName parameters. The search assembles its WHERE
 * clause from optional fragments, and bindSearchParameters fills their placeholders in the same
 * order. The connection is closed before anything is written, and a failed query leaves the
 * response body empty.
 */
package mitavik;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CatalogServlet extends HttpServlet {
    /**
     * The driver class is loaded by name in processRequest so that it registers with DriverManager
     * before getConnection runs.
     */
    private static final String jdbcDriver = "org.sourceforge.jxdbcon.JXDBConDriver";
    private static final String dbUrl = "jdbc:postgresql:net//localhost:5432/catalogdb";

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Both HTTP methods share processRequest, so the parameters may arrive in the query string
        // or in a form body.
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Binds the optional manufacturer and section filters followed by the
     * product name / order number pattern, in the order they appear in the query.
     */
    private static void bindSearchParameters(PreparedStatement statement, String manufacturerName, String sectionName,
            String productPattern) throws SQLException {
        // With both filters set, the placeholders are 1 manufacturer, 2 section, 3 product name
        // and 4 order number; with neither filter they are only 1 and 2. The null checks must
        // match how processRequest chose q1 and q2, or values land on the wrong placeholders.
        int index = 1;
        if (manufacturerName != null) {
            statement.setString(index++, manufacturerName);
        }
        if (sectionName != null) {
            statement.setString(index++, sectionName);
        }
        // The same wildcard pattern is used for both columns, so "rel" becomes "%rel%" and matches
        // any product name or order number containing it.
        String pattern = "%" + productPattern + "%";
        statement.setString(index++, pattern);
        statement.setString(index, pattern);
    }

    /**
     * result starts as an empty message, and each branch fills only its own fields, leaving the
     * others null. An exception inside a branch sets result to null, and then nothing is written
     * to the response.
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ResultSet resultSet;
        Statement statement;
        ReplyMessage result = new ReplyMessage();
        Connection connection = null;
        statement = null;
        resultSet = null;
        try {
            // If loading the driver or connecting fails, connection stays null and the first query
            // below throws. For type "1" and for the search, that exception is caught and result
            // becomes null. A missing "type" parameter runs the search.
            Class.forName(jdbcDriver);
            connection = DriverManager.getConnection(dbUrl, "www", "<db-password>");
        } catch (Exception exception) {
            exception.printStackTrace();
            connection = null;
        }

        String type = request.getParameter("type");
        if ("1".equalsIgnoreCase(type)) {
            try {
                statement = connection.createStatement();
                resultSet = statement.executeQuery("select count(*) from sections where sections.visible=true");
                resultSet.next();
                // The count of visible sections sizes secArray up front. The per-manufacturer loop
                // below then fills it through one running sectionIndex.
                String[] secArray = new String[resultSet.getInt(1)];
                resultSet = statement.executeQuery("select count(*) from manufacturers");
                resultSet.next();
                int dim = resultSet.getInt(1);
                String[] manArray = new String[dim];
                int[] mid = new int[dim];
                int[] secPerManArray = new int[dim];
                resultSet = statement.executeQuery("select name,id from manufacturers");
                // Rows fill manArray and mid in the order the database returns them. mid[i] keeps
                // each manufacturer's id for its section query, so a name and its id stay paired
                // by index.
                for (int i = 0; resultSet.next(); i++) {
                    manArray[i] = resultSet.getString(1);
                    mid[i] = resultSet.getInt(2);
                }

                result.manufacturerNames = manArray;
                int sectionIndex = 0;
                // Sections are appended manufacturer by manufacturer, and secPerMan[j] records how
                // many belong to manArray[j]. With two manufacturers having 2 and 3 visible
                // sections, sectionNames[0..1] belong to the first, [2..4] belong to the second,
                // and secPerMan is {2, 3}. A reader must walk sectionNames with a running offset.
                for (int j = 0; j < manArray.length; j++) {
                    int numPerMan = 0;
                    resultSet = statement.executeQuery("select name_en from sections where sections.visible=true and manuf_id=" + mid[j]);
                    while (resultSet.next()) {
                        secArray[sectionIndex++] = resultSet.getString(1);
                        numPerMan++;
                    }
                    secPerManArray[j] = numPerMan;
                }
                result.sectionNames = secArray;
                result.secPerMan = secPerManArray;
            } catch (Exception exception) {
                result = null;
                exception.printStackTrace();
            }
        } else {

            String productPattern = request.getParameter("prodPat");
            String sectionName = request.getParameter("selName");
            String manufacturerName = request.getParameter("manName");
            String q1, q2;
            // The literal labels "All sections" and "All manufacturers" mean no filter, and the
            // fragment is left empty. Any other value is matched with LIKE, and because it is
            // bound without wildcards it acts as an exact match unless it contains % or _. A
            // missing parameter leaves its placeholder unbound, so the search fails below.
            if ("All sections".equals(sectionName)) {
                q2 = "";
            } else {
                q2 = " sections.name_en like ? and";
            }
            if ("All manufacturers".equals(manufacturerName)) {
                q1 = "";
            } else {
                q1 = " manufacturers.name like ? and";
            }
            // A filter value is passed on only when its fragment is in the query, so
            // bindSearchParameters binds exactly the placeholders that q1 and q2 added.
            String manufacturerFilter = q1.length() > 0 ? manufacturerName : null;
            String sectionFilter = q2.length() > 0 ? sectionName : null;
            try {
                // The count query sizes the result arrays before the rows are read. It counts the
                // rows of the search query itself, so the two agree row for row.
                String searchQuery = "select  distinct products.order_no,products.product_name,manufacturers.name,products.price,products.document,products.page_no from manufacturers,sections,products where products.visible=true and " + q1 + q2 + " (products.product_name like ? or products.order_no like ?) and manufacturers.id=sections.manuf_id and manufacturers.id=products.manuf_id and sections.section=products.section_no";
                PreparedStatement countStatement = connection.prepareStatement("select count(*) from (" + searchQuery + ") as found");
                bindSearchParameters(countStatement, manufacturerFilter, sectionFilter, productPattern);
                resultSet = countStatement.executeQuery();
                resultSet.next();
                int dim = resultSet.getInt(1);
                String[] manufacturerNames = new String[dim];
                int orders[] = new int[dim];
                String[] prodNames = new String[dim];
                String[] prices = new String[dim];
                String[] urls = new String[dim];
                PreparedStatement searchStatement = connection.prepareStatement(searchQuery);
                bindSearchParameters(searchStatement, manufacturerFilter, sectionFilter, productPattern);
                resultSet = searchStatement.executeQuery();
                int i = 0;
                // i advances once per row, so index i describes one product across orders,
                // prodNames, manufacturerNames, prices and urls.
                while (resultSet.next()) {
                    orders[i] = resultSet.getInt(1);
                    prodNames[i] = resultSet.getString(2);
                    manufacturerNames[i] = resultSet.getString(3);
                    // A null price becomes the text "Call" and a null document becomes an empty
                    // string, so the rows read here carry no null price or URL.
                    if ((prices[i] = resultSet.getString(4)) == null) {
                        prices[i] = "Call";
                    }
                    if ((urls[i] = resultSet.getString(5)) == null) {
                        urls[i] = "";
                    }
                    // The page number is appended as a fragment. Document "a.pdf" on page 12 gives
                    // "a.pdf#Page=12&", and a missing document gives just "#Page=12&", which
                    // SearchResultWindow treats as having no documentation.
                    urls[i] = urls[i] + "#Page=" + resultSet.getInt(6) + "&";
                    i++;
                }
                result.orders = orders;
                result.prodNames = prodNames;
                result.prices = prices;
                result.urls = urls;
                // Here manufacturerNames holds one name per result row, unlike the
                // per-manufacturer list filled by the type "1" branch.
                result.manufacturerNames = manufacturerNames;
            } catch (Exception exception) {
                result = null;
                exception.printStackTrace();
            }
        }
        // The close is attempted only when a connection was obtained, and a failure to close is
        // swallowed, so the reply below is still written.
        try {
            try {
                if (connection != null) 
                    connection.close();
                connection = null;
            } catch (Exception exception) {
                connection = null;
            }
        } finally {
            connection = null;
        }
        if (result != null) {
            // The body is raw Java serialization with no content type set, so the reader must
            // deserialize it with a compatible ReplyMessage class.
            ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
            out.writeObject(result);
            out.flush();
            out.close();
        }
    }
}
