/*
 * Pairs one page of rows with the Pager that describes where that page sits in the full result.
 */
package com.lanrelio.jdbc.page;

import java.util.List;

public class PageList {

  private Pager pager;

  private List list;

  public PageList() {

  }

  public Pager getPager() {
    return pager;
  }

  public void setPager(Pager _pager) {
    pager = _pager;
  }

  public List getList() {
    return list;
  }

  public void setList(List _list) {
    list = _list;
  }
}
