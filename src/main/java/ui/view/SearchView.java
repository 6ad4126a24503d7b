/*
 * View receiving hot words as plain strings and search results as SearchBean lists.
 */
package ui.view;

import com.pelrolor.reader.bean.Search.SearchBean;

import java.util.List;

import app.ui.BaseView;

public interface SearchView extends BaseView {

    void showHotWords(List<String> hotWords);
    void showSearchResults(List<SearchBean> booklist);

}
