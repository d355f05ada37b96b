/*
 * Derives paging figures from a row count, page size and requested page. init normalizes the
 * inputs and computes every figure once in the constructor, and the getters only read them.
 */
package com.lanrelio.jdbc.page;

public class Pager {
  private static final int DEFAULT_PAGE_SIZE = 10;

  private int totalRows; // 总行数

  private int pageSize = DEFAULT_PAGE_SIZE; // 每页的行数

  private int currentPage; // 当前页

  private int totalPages; // 总页数

  private int startRow; // 当前页在数据库中的起始行

  public Pager(int _totalRows) {
    init(_totalRows, DEFAULT_PAGE_SIZE, 1);
  }

  public Pager(int _totalRows, int _pageSize) {
    init(_totalRows, _pageSize, 1);
  }

  public Pager(int _totalRows, int _pageSize, int _currentPage) {
    init(_totalRows, _pageSize, _currentPage);
  }

  private void init(int _totalRows, int _pageSize, int _currentPage) {
    totalRows = _totalRows;
    pageSize = _pageSize;
    currentPage = _currentPage;

    // Negative counts become 0, and sizes below 1 fall back to 10.
    if(totalRows < 0){
      totalRows=0;
    }

    if (pageSize < 1) {
      pageSize = DEFAULT_PAGE_SIZE;
    }

    // This is ceiling division: 25 rows at 10 per page gives 2, plus one for the remainder of 5,
    // so 3 pages.
    totalPages = totalRows / pageSize;
    int mod = totalRows % pageSize;
    if (mod > 0) {
      totalPages++;
    }

    // The high clamp runs before the low one. With 0 rows totalPages is 0, so the page becomes 0
    // and then 1, giving startRow 0.
    if (currentPage > totalPages) {
      currentPage = totalPages;
    }
    if (currentPage < 1) {
      currentPage = 1;
    }
    // This is the zero-based offset of the page's first row; for example, page 3 at size 10 gives
    // 20.
    startRow = (currentPage - 1) * pageSize;
  }

  public int getStartRow() {
    return startRow;
  }

  public int getTotalPages() {
    return totalPages;
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getTotalRows() {
    return totalRows;
  }
}
