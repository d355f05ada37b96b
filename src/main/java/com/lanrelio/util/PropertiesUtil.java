/*
 * Loads config.properties from the classpath root once, when the class initializes, and serves its
 * keys through one shared instance, as the connection managers read their jdbc.* settings.
 */
package com.lanrelio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径下的配置文件config.properties
 * </p>
 */
public class PropertiesUtil {

  private static PropertiesUtil instance = new PropertiesUtil();

  private Properties properties = new Properties();

  /**
   * 私有构造方法,读取配置文件
   */
  private PropertiesUtil() {
    try (InputStream in = PropertiesUtil.class.getResourceAsStream("/config.properties")) {
      properties.load(in);
    } catch (IOException ex) {
      // The constructor runs during static initialization, so a read failure here surfaces as a
      // failure to initialize the class.
      throw new IllegalStateException("无法读取config.properties", ex);
    }
  }

  /**
   * 获得该类的实例
   * @return PropertiesUtil 返回单例对象
   */
  public static PropertiesUtil getInstance() {
    return instance;
  }

  /**
   * 获得配置项的值
   * @param key 配置项名称
   * @return String 配置项的值,没有该配置项时返回null
   */
  public String getProperty(String key) {
    return properties.getProperty(key);
  }
}
