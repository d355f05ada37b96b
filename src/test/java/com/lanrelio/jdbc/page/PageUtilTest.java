/*
 * Checks the SQL each dialect gets for a page, and the slicing of a list into pages with the
 * pager's figures.
 */
package com.lanrelio.jdbc.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PageUtilTest {

  /**
   * The range is half-open, so rows(10, 20) is the second page of ten.
   */
  private static List rows(int from, int to) {
    List list = new ArrayList();
    for (int i = from; i < to; i++) {
      list.add(Integer.valueOf(i));
    }
    return list;
  }

  private static void assertPager(Pager pager, int totalRows, int totalPages, int currentPage,
                                  int startRow, int pageSize) {
    assertEquals(totalRows, pager.getTotalRows());
    assertEquals(totalPages, pager.getTotalPages());
    assertEquals(currentPage, pager.getCurrentPage());
    assertEquals(startRow, pager.getStartRow());
    assertEquals(pageSize, pager.getPageSize());
  }

  @Test
  public void makesPageSqlForEachDatabase() {
    assertEquals("select * from t limit 20,10",
        PageUtil.makePageSql("mysql", "select * from t", 20, 10));
    // SQL Server gets no offset, only top 20 + 10 = 30, placed after DISTINCT when present, with
    // the dialect matched regardless of case.
    assertEquals("select top 30  * from t",
        PageUtil.makePageSql("sqlserver", "select * from t", 20, 10));
    assertEquals("SELECT DISTINCT top 30  name from t",
        PageUtil.makePageSql("SQLServer", "SELECT DISTINCT name from t", 20, 10));
    // Oracle keeps rownum up to 30, then drops the first 20 by prownum.
    assertEquals("select * from (select rownum as prownum,pview.* from (select * from t)"
        + " pview where rownum<=30) where prownum>20",
        PageUtil.makePageSql("oracle", "select * from t", 20, 10));
  }

  @Test
  public void cutsPagesOutOfTheList() {
    List list = rows(0, 25);

    PageList middle = PageUtil.getPageList(list, 10, 2);
    assertEquals(rows(10, 20), middle.getList());
    assertPager(middle.getPager(), 25, 3, 2, 10, 10);

    assertEquals(rows(20, 25), PageUtil.getPageList(list, 10, 3).getList());

    // A page past the end is clamped to page 3, starting at row 20.
    PageList pastEnd = PageUtil.getPageList(list, 10, 9);
    assertEquals(rows(20, 25), pastEnd.getList());
    assertPager(pastEnd.getPager(), 25, 3, 3, 20, 10);

    // The given total of 100 sets 10 pages, while the rows still come from positions 10 to 19.
    PageList counted = PageUtil.getPageList(list, 100, 10, 2);
    assertEquals(rows(10, 20), counted.getList());
    assertPager(counted.getPager(), 100, 10, 2, 10, 10);

    assertNull(PageUtil.getPageList(Collections.EMPTY_LIST, 10, 1));
    assertNull(PageUtil.getPageList(null, 100, 10, 1));
  }

  @Test
  public void pagerCorrectsTotalsAndPageSize() {
    // Arguments -5, 0 and 3 are corrected to 0 rows, page 1 and size 10, not rejected.
    assertPager(new Pager(-5, 0, 3), 0, 0, 1, 0, 10);
  }
}
