/*
 * Shows the library end to end: it fills a table through a connection from ConnectionManager,
 * fetches one page of it with SQL from PageUtil, maps the result's columns onto User's fields, and
 * then cuts a page from an in-memory list.
 */
import com.lanrelio.jdbc.dbmanager.ConnectionManager;
import com.lanrelio.jdbc.ormap.OrMap;
import com.lanrelio.jdbc.ormap.OrMapUtil;
import com.lanrelio.jdbc.page.PageList;
import com.lanrelio.jdbc.page.PageUtil;
import com.lanrelio.jdbc.page.Pager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's example: a connection from the shipped settings, one page of rows, their mapping
 * onto a model class, and a page cut out of a list.
 */
public class Example {

  /**
   * generateORMap pairs id with ID and userName with USER_NAME.
   */
  static class User {
    private int id;
    private String userName;
  }

  public static void main(String[] args) throws Exception {
    Connection conn = ConnectionManager.getInstance().getConnection();
    conn.createStatement().execute("create table EXAMPLE_USER (ID int, USER_NAME varchar(20))");
    PreparedStatement insert = conn.prepareStatement("insert into EXAMPLE_USER values (?, ?)");
    String[] names = {"alice", "bob", "carol", "dave", "erin"};
    for (int i = 0; i < names.length; i++) {
      insert.setInt(1, i + 1);
      insert.setString(2, names[i]);
      insert.executeUpdate();
    }
    // Connections come with auto-commit off, as ConnectionManagerTest asserts, so the inserts must
    // be committed here.
    conn.commit();

    // Start row 2 and page size 2 give "limit 2,2", so carol and dave are printed.
    String sql = PageUtil.makePageSql("mysql", "select * from EXAMPLE_USER order by ID", 2, 2);
    System.out.println(sql);
    ResultSet rs = conn.createStatement().executeQuery(sql);
    while (rs.next()) {
      System.out.println("  " + rs.getInt("ID") + " " + rs.getString("USER_NAME"));
    }
    for (Object o : OrMapUtil.generateORMap(User.class, rs.getMetaData())) {
      OrMap map = (OrMap) o;
      System.out.println("  " + map.getColumnName() + " -> " + map.getAttributeName()
          + " (" + map.getAttributeType() + ")");
    }
    conn.close();

    List list = new ArrayList();
    for (int i = 1; i <= 25; i++) {
      list.add(Integer.valueOf(i));
    }
    // Page 3 of size 10 over 25 numbers holds 21 to 25, and the pager reports 3 pages and start
    // row 20.
    PageList page = PageUtil.getPageList(list, 10, 3);
    Pager pager = page.getPager();
    System.out.println("page " + pager.getCurrentPage() + " of " + pager.getTotalPages()
        + " (" + pager.getTotalRows() + " rows, " + pager.getPageSize() + " a page, from row "
        + pager.getStartRow() + "): " + page.getList());
  }
}
