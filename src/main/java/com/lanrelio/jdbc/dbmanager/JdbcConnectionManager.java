package com.lanrelio.jdbc.dbmanager;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 通过JDBC的DriverManager获得数据连接
 * </p>
 */
public class JdbcConnectionManager {

  private static JdbcConnectionManager instance = new JdbcConnectionManager();

  private String driverClassName; // 驱动类名

  private String url;

  private String userName;

  private String password;

  /**
   * 私有构造方法,读取配置文件
   */
  private JdbcConnectionManager(){
    propertyConfig();
  }

  /**
   * 获得该类的实例
   * @return JdbcConnectionManager 返回单例对象
   */
  public static JdbcConnectionManager getInstance(){
    return instance;
  }

  /**
   * 读取属性配置,与DbcpConnectionManager使用相同的jdbc.*配置项
   */
  private void propertyConfig(){
    driverClassName = PropertiesUtil.getInstance().getProperty("jdbc.driverClassName");
    url = PropertiesUtil.getInstance().getProperty("jdbc.url");
    userName = PropertiesUtil.getInstance().getProperty("jdbc.userName");
    password = PropertiesUtil.getInstance().getProperty("jdbc.password");
  }

  /**
   * 获得数据库连接
   * @return Connection 返回连接
   */
  public Connection getConnection() throws ClassNotFoundException, SQLException {
    Class.forName(driverClassName);
    Connection conn = DriverManager.getConnection(url, userName, password);
    // As with DBCP and JNDI, auto-commit is off and the caller owns commit and rollback.
    conn.setAutoCommit(false);
    return conn;
  }
}
