/*
 * Stand-in for the jxDBCon JDBC driver, which no registry serves here. It registers itself with
 * DriverManager when loaded, accepts jdbc:postgresql:net//host:port/db and hands each connection
 * on to the PostgreSQL driver as jdbc:postgresql://host:port/db with the same user and password.
 */
package org.sourceforge.jxdbcon;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JXDBConDriver implements Driver {
    private static final String prefix = "jdbc:postgresql:net//";
    private final Driver postgres = new org.postgresql.Driver();

    static {
        try {
            DriverManager.registerDriver(new JXDBConDriver());
        } catch (SQLException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        return postgres.connect("jdbc:postgresql://" + url.substring(prefix.length()), info);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(prefix);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
