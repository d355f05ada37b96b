package com.lanrelio.jdbc.dbmanager;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.DelegatingConnection;

/**
 * 从DBCP获得数据连接
 * </p>

 */
public class DbcpConnectionManager {
  
  /**
   * Built during class initialization, so a missing or non-numeric pool setting fails the first
   * use of this class.
   */
  private static DbcpConnectionManager instance = new DbcpConnectionManager();
  private BasicDataSource dataSource = new BasicDataSource();
  // 内层连接 -> 持有池位的外层连接
  private Map localConnections = new IdentityHashMap();
  
  /**
   * 私有构造方法,读取配置文件
   */
  private DbcpConnectionManager(){
    // Reads every setting once; changes to the properties afterwards do not reach the pool.
    propertyConfig();
  }
  
  /**
   * 获得该类的实例
   * @return DbcpConnectionManager 返回单例对象
   */
  public static DbcpConnectionManager getInstance(){
    return instance;
  }
  
  /**
   * 加载BasicDataSource的属性
   */
  private void propertyConfig(){
    
    // 基本属性
    dataSource.setUrl(PropertiesUtil.getInstance().getProperty("jdbc.url"));
    
    // The DBCP settings below come from the same properties source as the plain JDBC manager,
    // under the jdbc.* and pool.* keys.
    dataSource.setDriverClassName(PropertiesUtil.getInstance().getProperty("jdbc.driverClassName"));
    
    dataSource.setUsername(PropertiesUtil.getInstance().getProperty("jdbc.userName"));
    
    dataSource.setPassword(PropertiesUtil.getInstance().getProperty("jdbc.password"));
    
    // 初始化连接数量
    dataSource.setInitialSize(Integer.parseInt(PropertiesUtil.getInstance().getProperty("pool.initialSize")) );
    
    // 最大空闲数量，多出这部分的连接空闲时，才会被丢弃。
    dataSource.setMaxIdle(Integer.parseInt(PropertiesUtil.getInstance().getProperty("pool.maxIdle")));
    
    // 最小空闲数量
    dataSource.setMinIdle(Integer.parseInt(PropertiesUtil.getInstance().getProperty("pool.minIdle")));
    
    // 最大活动数量
    dataSource.setMaxActive(Integer.parseInt(PropertiesUtil.getInstance().getProperty("pool.maxActive")));
    
    // 等待连接的最大时间，以毫秒为单位
    dataSource.setMaxWait(Integer.parseInt(PropertiesUtil.getInstance().getProperty("pool.maxWait")));
    
    // 是否启用放弃过程跟踪
    dataSource.setLogAbandoned(new Boolean(PropertiesUtil.getInstance().getProperty("pool.logAbandoned")));
    
    // 是否自动清理超时空闲连接（是否启用自动放弃）
    dataSource.setRemoveAbandoned(new Boolean(PropertiesUtil.getInstance().getProperty("pool.removeAbandoned")));
    
    // 放弃连接前的空闲时间(秒)
    dataSource.setRemoveAbandonedTimeout(Integer.parseInt(PropertiesUtil.getInstance().getProperty("pool.removeAbandonedTimeout")));
    
    // 是否允许通过连接访问底层连接
    dataSource.setAccessToUnderlyingConnectionAllowed(new Boolean(PropertiesUtil.getInstance().getProperty("pool.accessToUnderlyingConnectionAllowed")));
    
    // 定义是否自动提交
    dataSource.setDefaultAutoCommit(false);
    
    // 设置连接默认为可读写
    dataSource.setDefaultReadOnly(false);
  }
  
  /**
   * 获得数据库连接
   * @return Connection 返回连接
   */
  public Connection getConnection () throws SQLException {
    releaseClosedLocalConnections();
    Connection conn = dataSource.getConnection();
    // Auto-commit is forced off on every borrowed connection, so callers must commit or roll back
    // themselves.
    conn.setAutoCommit(false);
    return conn;
  }
  
  /**
   * Unwraps two delegate layers and returns the inner connection instead of the pooled wrapper.
   * The first delegate must also be a DelegatingConnection, or the cast throws.
   * The pooled wrapper is kept, and its slot goes back to the pool on the next borrow after the
   * inner connection has been closed.
   */
  public Connection getLocalConnection () throws SQLException {
    releaseClosedLocalConnections();
    Connection conn = dataSource.getConnection();
    Connection pc = null;
    if(conn instanceof DelegatingConnection){
      pc = ((DelegatingConnection)conn).getDelegate();
      Connection wrapper = conn;
      conn = ((DelegatingConnection)pc).getDelegate();
      synchronized (localConnections) {
        localConnections.put(conn, wrapper);
      }
    }
    return conn;
    
  }
  
  /**
   * 关闭内层连接已关闭的外层连接, 归还其池位
   */
  private void releaseClosedLocalConnections() throws SQLException {
    synchronized (localConnections) {
      for (Iterator it = localConnections.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        if (((Connection) entry.getKey()).isClosed()) {
          Connection wrapper = (Connection) entry.getValue();
          it.remove();
          try {
            wrapper.close();
          } catch (SQLException alreadyClosed) {
            // 内层连接已关闭: 连接池作废该连接, 释放池位, 并报 "Already closed."
          }
        }
      }
    }
  }
  
  /**
   * Exposes the pool itself, so callers can read or change its settings at runtime.
   */
  public BasicDataSource getDataSource(){
    return this.dataSource;
  }
}
