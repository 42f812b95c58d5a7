/*
 * Declares chapter operations: insert, delete, update, list one book's chapters, and fetch a
 * chapter by id, each lookup returning a list.
 */
package app.database.dao;

import com.zallazo.writer.bean.db.ChapterBean;

import java.util.ArrayList;

public interface ChapterDao {
  void insertChapter(ChapterBean chapter);

  void deleteChapter(ChapterBean chapter);

  void updateChapter(ChapterBean chapter);

  ArrayList<ChapterBean> getChaptersByBookId(int bookId);

  ArrayList<ChapterBean> getChapterById(int chapterId);
}
