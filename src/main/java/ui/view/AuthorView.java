/*
 * View for author data: one author, an empty case, or an error.
 */
package ui.view;

import com.pelrolor.reader.bean.author.AuthorBean;

import app.ui.BaseView;

public interface AuthorView extends BaseView {
    void showAuthor(AuthorBean authorBean);
    void showEmptyAuthors();

    void showAuthorError();
}
