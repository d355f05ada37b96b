/*
 * Obtains connections from a DataSource looked up by name through JNDI. The eagerly built
 * singleton reads its configuration once. The DataSource itself is looked up only on the first
 * getConnection and is then cached in a field for later calls. If the configured server type
 * equals the server-type constant, the lookup uses an InitialContext built from the configured
 * factory and provider URL; otherwise it uses the default InitialContext. Each returned connection
 * has auto-commit switched off.
 */
package com.lanrelio.jdbc.dbmanager;

import com.lanrelio.util.PropertiesUtil;

import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 从应用服务器获得数据连接
 * </p>
 */
public class JndiConnectionManager {
  
  private static JndiConnectionManager instance = new JndiConnectionManager();
  
  private String dataSourceName; // 数据源名称
  
  private String applicationServerType; // 应用服务器类型
  
  private DataSource dataSource; // 数据源
  
  public final static String APPLICATION_SERVER_WEBLOGIC = "weblogic";
  
  private String initialContextFactory; // 初始化上下文工厂
  private String providerUrl;
  
  /**
   * 私有构造方法,读取配置文件
   */
  private JndiConnectionManager(){
    propertyConfig();
  }
  
  /**
   * 获得该类的实例
   * @return JndiConnectionManager 返回单例对象
   */
  public static JndiConnectionManager getInstance(){
    return instance;
  }
  
  /**
   * 读取属性配置
   */ 
  private void propertyConfig(){
    dataSourceName = PropertiesUtil.getInstance().getProperty("jndi.dataSource");
    applicationServerType = PropertiesUtil.getInstance().getProperty("jndi.applicationServerType");
    
    // The value comes from the key jndi.initialContextFactor and, together with providerUrl, is
    // used only by initWeblogicDataSource.
    initialContextFactory = PropertiesUtil.getInstance().getProperty("jndi.initialContextFactor");
    providerUrl = PropertiesUtil.getInstance().getProperty("jndi.providerUrl");
  }
  
  /**
   * 初始化数据源
   * @return DataSource 返回数据源
   * @throws Exception
   */
  private DataSource initDataSource() throws Exception{
    DataSource ds = null;
    // applicationServerType must be set, because a missing jndi.applicationServerType property
    // leaves it null and this call then throws.
    if(applicationServerType.equalsIgnoreCase(APPLICATION_SERVER_WEBLOGIC)){
      ds = initWeblogicDataSource();
    } 
    else {
      ds = initDefaultDataSource();
    }
    return ds;
  }
  
  /**
   * 初始化默认的应用服务器数据源
   * @return DataSource 返回数据源
   * @throws Exception
   */
  private DataSource initDefaultDataSource() throws Exception{
    Context ctx = new InitialContext();
    return (DataSource)ctx.lookup(dataSourceName);
  }
  
  /**
   * 初始化WeblogicDataSource
   * @return DataSource 返回数据源
   * @throws Exception
   */
  private DataSource initWeblogicDataSource() throws Exception{
    Hashtable hashtable = new Hashtable();
    // The explicit factory and provider URL let the lookup reach a naming service other than the
    // one the default InitialContext would use.
    hashtable.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
    hashtable.put(Context.PROVIDER_URL, providerUrl);
    Context ctx = new InitialContext(hashtable);
    return (DataSource)ctx.lookup(dataSourceName);
  }
  
  /**
   * 获得数据库连接
   * @return Connection 返回连接
   */
  public Connection getConnection() throws Exception{
    // The lookup runs only while no DataSource is cached. A lookup that throws or returns null
    // leaves the field null, so the next call tries again.
    if(dataSource == null){
      dataSource = initDataSource();
      if(dataSource == null){
        throw new Exception("得不到数据源");
      }
    }
    Connection conn = dataSource.getConnection();
    // Callers receive a connection in manual-commit mode and must commit or roll back themselves.
    conn.setAutoCommit(false);
    return conn;
  }
}
