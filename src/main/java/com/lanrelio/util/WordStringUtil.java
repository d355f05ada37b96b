/*
 * Turns delimiter-separated words into camel case in one pass over the characters.
 */
package com.lanrelio.util;

/**
 * 单词字符串工具,把以分隔符连接的单词转换为驼峰形式
 * </p>
 */
public class WordStringUtil {

  /**
   * 去掉分隔符,并把分隔符后的字母转为大写
   * @param str 要转换的字符串
   * @param delimiters 分隔符
   * @param lowerCaseOthers 是否先把每个单词的其他字母转为小写
   * @param capitalizeFirst 首字母是否大写,false时首字母小写
   * @return String 转换后的字符串
   */
  public static String capitalize(String str, char[] delimiters,
                                  boolean lowerCaseOthers, boolean capitalizeFirst) {
    String delimiterStr = new String(delimiters);
    StringBuffer buffer = new StringBuffer(str.length());
    boolean capitalizeNext = false;
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      if (delimiterStr.indexOf(ch) >= 0) {
        capitalizeNext = true;
        continue;
      }
      // The first kept character follows capitalizeFirst even after leading delimiters, so "_id"
      // gives "id" when capitalizeFirst is false.
      if (buffer.length() == 0) {
        ch = capitalizeFirst ? Character.toUpperCase(ch) : Character.toLowerCase(ch);
      } else if (capitalizeNext) {
        ch = Character.toUpperCase(ch);
      } else if (lowerCaseOthers) {
        ch = Character.toLowerCase(ch);
      }
      // Clearing the flag here makes a run of delimiters count as one, so "USER__NAME" with
      // lowerCaseOthers and a lower first letter becomes "userName".
      capitalizeNext = false;
      buffer.append(ch);
    }
    return buffer.toString();
  }
}
