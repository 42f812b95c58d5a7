/*
 * Sorts PageBean objects by orderNum, ascending.
 */
package app.database.dao;

import com.zallazo.writer.bean.db.PageBean;

import java.util.Comparator;

public final class PageOrderComparator implements Comparator {
  public PageOrderComparator() {}

  @Override
  public final int compare(Object first, Object second) {
    PageBean firstPage = (PageBean) first;
    PageBean secondPage = (PageBean) second;
    // Returns the difference: orderNum 3 against 5 gives -2, so the first page sorts earlier.
    return firstPage.getOrderNum() - secondPage.getOrderNum();
  }
}
