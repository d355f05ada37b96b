/*
 * Builds paged SQL and in-memory page slices. makePageSql rewrites a query according to a database
 * type string. The getPageList overloads cut a list down to the page that a Pager computes, and
 * return null for a null or empty list.
 */
package com.lanrelio.jdbc.page;

import java.util.List;

public class PageUtil {
  public static final String DB_TYPE_ORACLE = "oracle";

  private static final String DB_TYPE_SQLSERVER = "sqlserver";

  private static final String DB_TYPE_MYSQL = "mysql";

  /**
   * 根据数据库的类型生成相应的分页SQL语句
   * @param dbType
   * @param querySql
   * @param startRow
   * @param pageSize
   * @return
   */
  public static String makePageSql(String dbType, String querySql,
                                   int startRow, int pageSize) {
    // Type matching ignores case, and any type other than sqlserver or mysql, including unknown
    // ones, gets the rownum form.
    if (dbType.equalsIgnoreCase(DB_TYPE_SQLSERVER))
      return makeSQLServerPageSql(querySql, startRow, pageSize);
    else if (dbType.equalsIgnoreCase(DB_TYPE_MYSQL))
      return makeMysqlPageSql(querySql, startRow, pageSize);
    else
      return makeOraclePageSql(querySql, startRow, pageSize);
  }

  public static String makeOraclePageSql(String querySql, int startRow,
                                         int pageSize) {
    StringBuffer pageSql = new StringBuffer();
    // The query is wrapped twice: the inner level keeps rows up to startRow+pageSize, and the
    // outer level drops the first startRow rows by the prownum alias. For example, startRow 20 and
    // pageSize 10 return rows 21 to 30.
    pageSql = pageSql.append("select * from (select rownum as prownum,pview.* from (");
    pageSql = pageSql.append(querySql);
    pageSql = pageSql.append(") pview where rownum<=");
    pageSql = pageSql.append(startRow + pageSize);
    pageSql = pageSql.append(") where prownum>");
    pageSql = pageSql.append(startRow);
    return pageSql.toString();
  }

  public static String makeSQLServerPageSql(String querySql, int startRow,
                                            int pageSize) {
    StringBuffer pageSql = new StringBuffer(querySql);
    // "top N" is inserted right after the first "select distinct" (15 characters) or else after
    // the first "select" (6 characters), found case-insensitively. For example, "select a from t"
    // with startRow 20 and pageSize 10 becomes "select top 30  a from t". Only an upper bound is
    // applied, so the first startRow rows remain in the result.
    int topPos = querySql.toLowerCase().indexOf("select distinct",0);
    int endRow = 0;
    if (topPos >= 0) {
      topPos = topPos + 15;
    }else {
      topPos = querySql.toLowerCase().indexOf("select",0);
      topPos = topPos + 6;
    }
    endRow = startRow + pageSize;
    pageSql.insert(topPos,new StringBuffer(" top ").append(endRow).append(" ").toString());

    return pageSql.toString();
  }

  public static String makeMysqlPageSql(String querySql, int startRow,
                                            int pageSize) {
    // For example, startRow 20 and pageSize 10 append " limit 20,10". String.valueOf turns a null
    // query into the text null.
    return new StringBuffer(String.valueOf(querySql)).append(" limit ").append(startRow).append(",").append(pageSize).toString();
  }

  /**
   * 获得分页的列表
   * @param resultList
   * @param pageSize
   * @param currentPage
   * @return
   */
  public static PageList getPageList(List resultList, int pageSize,
                                     int currentPage) {
    PageList list = null;

    // Null or empty input yields null rather than an empty PageList.
    if (resultList == null || resultList.size() == 0) {
      return list;
    }

    list = new PageList();

    // The Pager clamps the page number, so an out-of-range page returns the last page. For
    // example, 25 rows, size 10 and page 5 give startRow 20 and the slice from 20 to 25.
    Pager pager = new Pager(resultList.size(), pageSize, currentPage);
    list.setPager(pager);

    int fromIndex = pager.getStartRow();
    int size = pager.getPageSize();

    list.setList(resultList.subList(fromIndex,fromIndex+size>resultList.size()? resultList.size():fromIndex+size));

    return list;
  }

  /**
   * 获得分页的列表
   * @param resultList
   * @param rowCount
   * @param pageSize
   * @param currentPage
   * @return
   */
  public static PageList getPageList(List resultList, int rowCount, int pageSize,
                                     int currentPage) {
    PageList list = null;

    if (resultList == null || resultList.size() == 0) {
      return list;
    }

    list = new PageList();

    // Here the Pager counts rowCount, not the list size. The startRow it derives must not exceed
    // resultList.size(), or subList throws; the end index is capped at the list size.
    Pager pager = new Pager(rowCount, pageSize, currentPage);
    list.setPager(pager);

    int fromIndex = pager.getStartRow();
    int size = pager.getPageSize();

    list.setList(resultList.subList(fromIndex,fromIndex+size>resultList.size()? resultList.size():fromIndex+size));
    return list;
  }
}
