/*
 * Declares book operations: insert, delete, update, list all, and fetch by id as a list.
 */
package app.database.dao;

import com.zallazo.writer.bean.db.BookBean;

import java.util.ArrayList;

public interface BookDao {
  void insertBook(BookBean book);

  void deleteBook(BookBean book);

  void updateBook(BookBean book);

  ArrayList<BookBean> getAllBooks();

  ArrayList<BookBean> getBookById(int bookId);
}
