/*
 * Checks that each connection manager hands out working connections: the default one from the
 * shipped jdbc settings, DBCP both pooled and direct, and JNDI once a data source is bound.
 */
package com.lanrelio.jdbc.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;

import org.apache.commons.dbcp.DelegatingConnection;
import org.junit.Test;

public class ConnectionManagerTest {

  /**
   * Every manager must return connections with auto-commit off, and the connection is closed after
   * the query.
   */
  private static void assertWorks(Connection conn) throws Exception {
    assertFalse(conn.getAutoCommit());
    ResultSet rs = conn.createStatement().executeQuery("select 1");
    assertTrue(rs.next());
    assertEquals(1, rs.getInt(1));
    conn.close();
  }

  @Test
  public void connectionManagerUsesShippedJdbcSettings() throws Exception {
    assertWorks(ConnectionManager.getInstance().getConnection());
  }

  @Test
  public void dbcpGivesPooledAndLocalConnections() throws Exception {
    Connection pooled = DbcpConnectionManager.getInstance().getConnection();
    assertTrue(pooled instanceof DelegatingConnection);
    assertWorks(pooled);

    // getLocalConnection skips the pool and yields the H2 driver's own connection class.
    Connection local = DbcpConnectionManager.getInstance().getLocalConnection();
    assertFalse(local instanceof DelegatingConnection);
    assertEquals("org.h2.jdbc.JdbcConnection", local.getClass().getName());
    local.close();
    // Opening and closing as many local connections as the pool's maxActive must still leave a
    // pooled connection available afterwards.
    for (int i = 0; i < DbcpConnectionManager.getInstance().getDataSource().getMaxActive(); i++) {
      DbcpConnectionManager.getInstance().getLocalConnection().close();
    }
    assertWorks(DbcpConnectionManager.getInstance().getConnection());
  }

  @Test
  public void jndiLooksUpTheBoundDataSource() throws Exception {
    try {
      JndiConnectionManager.getInstance().getConnection();
      fail("nothing is bound yet");
    } catch (Exception expected) {
    }
    // The pool's data source is bound under the name configured as jndi.dataSource.
    new InitialContext().bind(PropertiesUtil.getInstance().getProperty("jndi.dataSource"),
        DbcpConnectionManager.getInstance().getDataSource());
    assertWorks(JndiConnectionManager.getInstance().getConnection());
  }
}
