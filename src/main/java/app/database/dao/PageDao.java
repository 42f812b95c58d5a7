/*
 * Declares page operations: counting and listing pages between two long bounds, searching titles
 * within a book, looking pages up by id or chapter, and inserting, updating and deleting pages.
 */
package app.database.dao;

import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;

public interface PageDao {
  int countPages(long startTime, long endTime);

  ArrayList<PageBean> findPageByTitle(int bookId, String t);

  void insertPage(PageBean page);

  void deletePage(PageBean page);

  void deletePageById(int id);

  ArrayList<PageBean> getPageById(int id);

  void updatePage(PageBean page);

  ArrayList<PageBean> getPagesInRange(long startTime, long endTime);

  ArrayList<PageBean> getAllPages();

  ArrayList<PageBean> getPagesByChapter(int chapterId);
}
