/*
 * Chooses how database connections are obtained by reading the db.accessType property once, when
 * the eagerly created singleton is built, and then forwards every getConnection call to the JNDI,
 * DBCP or JDBC manager singleton that matches it. Because the setting is read only in the
 * constructor, changing the property afterwards does not change the route.
 */
package com.lanrelio.jdbc.dbmanager;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据库连接管理器,根据用户选择调用不同的管理器进行处理
 * </p>
 */
public class ConnectionManager {

  private static ConnectionManager instance = new ConnectionManager();

  protected static Log logger = LogFactory.getLog(ConnectionManager.class);

  private String accessType = null;

  public final static String DB_ACCESS_TYPE_JNDI = "jndi";

  public final static String DB_ACCESS_TYPE_JDBC = "jdbc";

  public final static String DB_ACCESS_TYPE_DBCP = "dbcp";

  /**
   * 私有构造方法，读取配置文件
   */
  private ConnectionManager() {
    accessType = PropertiesUtil.getInstance().getProperty("db.accessType");
    // A missing or empty setting falls back to jdbc.
    accessType = StringUtils.isEmpty(accessType) ?
        DB_ACCESS_TYPE_JDBC :
        accessType;
  }

  /**
   * 获得该类的实例
   * @return ConnectionManager 返回单例对象
   */
  public static ConnectionManager getInstance() {
    return instance;
  }

  /**
   * 获得数据库连接
   * @return Connection 返回连接
   */
  public Connection getConnection(){
    try {
      // Matching ignores case, so any value other than jndi or dbcp, such as a typo, takes the
      // final JDBC branch.
      if (accessType.equalsIgnoreCase(DB_ACCESS_TYPE_JNDI)) {
        return JndiConnectionManager.getInstance().getConnection();
      } else if(accessType.equalsIgnoreCase(DB_ACCESS_TYPE_DBCP)) {
        return DbcpConnectionManager.getInstance().getConnection();
      } else {
        return JdbcConnectionManager.getInstance().getConnection();
      }
    } catch (Exception ex) {
      // Any exception from the chosen manager is logged and swallowed, so callers get null instead
      // of an exception and must check for it.
      logger.error(ex.getMessage(), ex);
      return null;
    }
  }
}
