package ui.view;

import com.pelrolor.reader.bean.bookshelf.ReadHistory;

import java.util.List;

import app.ui.BaseView;

public interface ReadHistoryView extends BaseView {
    /**
     * Bare list of ReadHistory plus the isRefresh flag (true for the first page), with no NetworkResult wrapper.
     */
    void showReadHistory(List<ReadHistory> readHistories, boolean isRefresh);
}
