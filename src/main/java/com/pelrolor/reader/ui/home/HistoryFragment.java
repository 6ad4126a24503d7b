/*
 * Reading-history list. Logged-in users get pages of history from HistoryListPresenter, delivered
 * to onHistoryResult. Page one is merged with the local history kept by HistoryManager, and later
 * pages skip books already present locally. Logged-out users see only the local history, converted
 * to ReadHistory entries. The fields page and lastPage keep refresh from asking for the same page
 * twice, and an "EVENT_UPDATE_HISTORY" LiveEventBus message or a pull-to-refresh reloads from page
 * one.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.api.contract.HistoryContract$View;
import com.pelrolor.reader.api.presenter.HistoryListPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookdetail.BookRecordBean;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.common.Constant;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.manager.BookRepository;
import com.pelrolor.reader.manager.HistoryManager;
import app.billing.UserManager;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.adapter.HistoryAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryFragment extends BaseRVFragment<HistoryListPresenter, ReadHistory>
        implements HistoryContract$View {
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.ll_bar)
    LinearLayout ll_bar;

    /**
     * Highest page number already requested by refresh; a page is fetched only while page is
     * greater than this.
     */
    int lastPage = 0;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_read_history;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView() {
        setupAdapter(HistoryAdapter.class, true, true, false);
        iv_close.setOnClickListener(view -> getActivity().finish());
        if (getArguments() != null) {
            // An argument of 1 hides the title bar, for hosts that supply their own.
            if (getArguments().getInt("DEFAULT_HIDE_REDE_HISTORY_TOOLBAR") == 1) {//为1时隐藏标题栏
                ll_bar.setVisibility(View.GONE);
            }
        }
        // The observer is bound to this fragment's lifecycle, so updates arrive only while the
        // fragment is active and stop once it is destroyed.
        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //更新
                onRefresh();
            }
        });

        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    public void refreshData() {
        // Logged-in users always reload from page 1; results arrive later in onHistoryResult with
        // clean set.
        if (UserManager.getInstance().isLogin()) {
            presenter.getHistoryList(1);
        } else {
            ansyLocalData();
            // The local path is synchronous, so the spinner is stopped here; the server path stops
            // it in onResultSuccess or onResultFail.
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(int position) {
        AsEventUtils.logEvent(AsEventEnums.OpenReadFromHis);
        // The open event is logged even when the position is invalid.
        if (position < 0)
            return;
        ReadHistory book = adapter.getItem(position);
        Reco$RecommendBooks notCollBook = new Reco$RecommendBooks();
        notCollBook.title = book.getBookTitle();
        // Converts the numeric book id to the string id that Reco$RecommendBooks uses.
        notCollBook._id = "" + book.getBookId();
        ReadActivity.launch(activity, notCollBook);
    }

    /**
     * 将服务端和本地记录进行合并
     */
    private List<ReadHistory> ansyServerData(List<ReadHistory> serverList) {
        // For each local entry in HistoryManager order, the server record with the same id is used
        // if present, otherwise one is built from local data; server records left over are stored
        // in BookRepository and appended. For example, local [5, 7] and server [7, 9] give 5 from
        // local data, 7 from the server and 9 appended, then the list is sorted newest first.
        List<ReadHistory> s = new ArrayList<>();
        List<Reco$RecommendBooks> list2 = HistoryManager.getInstance().getCollectionListBySort();
        if (list2 != null) {
            for (int j = 0; j < list2.size(); j++) {
                Reco$RecommendBooks local = list2.get(j);
                boolean equal = false;
                for (int i = 0; serverList.size() > 0 && i < serverList.size(); i++) {
                    ReadHistory tmp = serverList.get(i);
                    // Long.parseLong throws NumberFormatException if a local _id is not numeric.
                    if (Long.parseLong(local._id) == tmp.getBookId()) {
                        s.add(tmp);
                        // Removes the match from the caller's list so the leftover loop below sees
                        // only books with no local entry.
                        serverList.remove(i);
                        equal = true;
                        break;
                    }
                }
                if (equal == false) {
                    ReadHistory history = new ReadHistory();
                    history.setBookTitle(local.title);
                    history.setBookId(Long.parseLong(local._id));
                    history.setBookCover(local.cover);
                    history.setChapterTitle(local.lastReadChapter);
                    // createTs is in seconds; a local updated of "1234567890000" ms becomes
                    // 1234567890, and an empty one means now.
                    long createTs = System.currentTimeMillis() / 1000;
                    if (local.updated.length() > 0)
                        createTs = Long.parseLong(local.updated) / 1000;
                    history.setCreateTs(createTs);
                    s.add(history);
                }
            }
        }
        for (int i = 0; i < serverList.size(); i++) {
            ReadHistory history = serverList.get(i);
            // Records are keyed by the id as a string; a missing one is created from a clone, an
            // existing one only gets the server's chapter id.
            BookRecordBean bookRecordBean = BookRepository.getInstance().getBookRecord("" + history.getBookId());
            if (bookRecordBean == null) {
                BookRecordBean clone = history.clone();
                BookRepository.getInstance().saveBookRecord(clone);
            } else {
                bookRecordBean.setChapterId(history.getChapterId());
                BookRepository.getInstance().saveBookRecord(bookRecordBean);
            }
            s.add(history);
        }
        //按时间倒序排列
        Collections.sort(s, new HistoryUpdateTimeComparator());
        return s;
    }

    /**
     * 显示后续页数时
     */
    private List<ReadHistory> ansyServerMoreData(List<ReadHistory> serverList) {
        // For later pages every book is stored in BookRepository if it has no record yet, but only
        // books absent from the local history are returned, because page one already showed the
        // local ones.
        List<ReadHistory> s = new ArrayList<>();
        for (int i = 0; i < serverList.size(); i++) {
            ReadHistory history = serverList.get(i);
            BookRecordBean bookRecordBean = BookRepository.getInstance().getBookRecord("" + history.getBookId());
            if (bookRecordBean == null) {
                BookRecordBean clone = history.clone();
                BookRepository.getInstance().saveBookRecord(clone);
            }
            // The local list is fetched again for every server entry.
            List<Reco$RecommendBooks> list2 = HistoryManager.getInstance().getCollectionListBySort();
            boolean notContain = true;
            if (list2 != null) for (int j = 0; j < list2.size(); j++) {
                Reco$RecommendBooks local = list2.get(j);
                if (Long.parseLong(local._id) == history.getBookId()) {
                    notContain = false;
                    break;
                }
            }
            if (notContain)
                s.add(history);
        }
        return s;
    }

    private void ansyLocalData() {
        // Cleared first, so a null local list leaves an empty screen.
        adapter.clear();

        List<ReadHistory> list = new ArrayList<>();
        List<Reco$RecommendBooks> list2 = HistoryManager.getInstance().getCollectionListBySort();
        if (list2 == null) return;
        for (int j = 0; j < list2.size(); j++) {
            {
                Reco$RecommendBooks tmp = list2.get(j);
                ReadHistory history = new ReadHistory();
                history.setBookTitle(tmp.title);
                history.setBookId(Long.parseLong(tmp._id));
                history.setBookCover(tmp.cover);
                history.setChapterTitle(tmp.lastReadChapter);
                long createTs = System.currentTimeMillis() / 1000;
                if (tmp.updated.length() > 0)
                    createTs = Long.parseLong(tmp.updated) / 1000;
                history.setCreateTs(createTs);
                list.add(history);
            }
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHistoryResult(List<ReadHistory> list, boolean clean) {
        // The size is taken before merging because the merged list can be longer or shorter than
        // what the server sent.
        int size = list.size();
        if (clean) {
            adapter.clear();
            // Page 1 was just loaded, so page becomes 2 after the increment below and lastPage is
            // reset so paging can begin again.
            page = 1;
            lastPage = 0;
            // Merges with local history; this also removes matched entries from list.
            List<ReadHistory> s = ansyServerData(list);
            adapter.addAll(s);
        } else {
            List<ReadHistory> s = ansyServerMoreData(list);
            adapter.addAll(s);
        }
        adapter.notifyDataSetChanged();
        // Points page at the next page to request; after a clean load it is 2.
        page++;
        // Fewer than 15 server entries is treated as the last page: 15 keeps loading more enabled,
        // 8 stops it.
        if (size < 15) {
            adapter.stopMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResultFail(int code) {
        if (code == Constant.CODE_LOGIN) {//未登录时只停止刷新
            mRecyclerView.setRefreshing(false);
            return;
        }
        showEmptyState();
        dismissLoadingDialog();
        BaseActivity.handleViewFail(context, code);
    }

    @Override
    public void onResultSuccess() {
        // Only stops the spinner; list contents are set in onHistoryResult.
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Raw Comparator over ReadHistory that puts larger createTs first: 200 sorts before 100, and
     * equal values compare as 0.
     */
    static class HistoryUpdateTimeComparator implements Comparator {

        public int compare(Object arg0, Object arg1) {
            return ((ReadHistory) arg0).getCreateTs() > ((ReadHistory) arg1).getCreateTs() ? -1 :
                    ((ReadHistory) arg0).getCreateTs() < ((ReadHistory) arg1).getCreateTs() ? 1 : 0;
        }

    }

    @Override
    public void refresh() {
        super.refresh();
        if (!UserManager.getInstance().isLogin()) {//未登录
            adapter.stopMore();
            return;
        }
        if (page > lastPage) {
            presenter.getHistoryList(page);
            lastPage = page;
        } else {
            adapter.stopMore();
        }
    }
}
