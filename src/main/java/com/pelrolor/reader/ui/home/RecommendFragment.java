/*
 * Shows a home screen of three book lists: a horizontal row of HomeBook picks, a three-column grid
 * of the user's collection read from CollectionManager, and a three-column grid of personalised
 * picks, kept in step with RecommendPresenter and app-wide events. Requests go out through
 * mPresenter.getShelfBooks2 and getShelfEndBooks(1). Their answers come back to
 * onShowRecommendList2, which caches the top picks and turns the shelf into the local collection,
 * and to onShowShelfEndList. Collection changes are shown by rereading CollectionManager in
 * refreshLocalData, which also stops the refresh spinner. The flag enterAppAndFirstClickBookShelf
 * is set by onRefresh and cleared when a shelf answer arrives, and while it is set onResume holds
 * back its once-a-day shelf request.
 */
package com.pelrolor.reader.ui.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.api.contract.RecommendContract$View;
import com.pelrolor.reader.api.presenter.RecommendPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseFragment;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookshelf.BookShelf;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.bean.home.HomeBook;
import com.pelrolor.reader.bean.support.RefreshBookShelfListEvent;
import com.pelrolor.reader.bean.support.RefreshCollectionListEvent;
import com.pelrolor.reader.common.Constant;
import com.pelrolor.reader.component.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ReaderApplication;
import app.billing.CollectionManager;
import app.billing.UserManager;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.adapter.MultipleItemQuickAdapter;
import com.pelrolor.reader.ui.adapter.PersonalAdapter;
import com.pelrolor.reader.ui.adapter.ShelfRecoAdapter;
import com.pelrolor.reader.ui.easyadapter.RecommendAdapter;
import com.pelrolor.reader.utils.LogUtils;
import com.pelrolor.reader.utils.RecommSPUtil;
import app.util2.AppSettings;
import app.util2.DateKeys;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐
 * 上方为猜你喜欢，
 * 中间为收藏
 * 下方为个性化推荐
 */
public class RecommendFragment extends BaseFragment implements RecommendContract$View {

    public static final String TAG = RecommendFragment.class.getName();
    /**
     * Filled through RecommendFragment_MembersInjector.injectMPresenter during
     * setupActivityComponent; configViews dereferences it, so injection must come first.
     */
    @Inject
    RecommendPresenter mPresenter;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.rv_books)
    RecyclerView rvBooks;
    @BindView(R.id.rv_personalise)
    RecyclerView rv_personalise;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.tv_book_shelf)
    TextView tv_book_shelf;
    @BindView(R.id.btnToAdd)
    Button btnToAdd;

    private RecommendAdapter mRecommAdapter;
    private PersonalAdapter personalizeAdapter;
    private ShelfRecoAdapter recoAdapter;
    /**
     * True from onRefresh until a shelf answer reaches onShowRecommendList2 or showRecommendList;
     * while true, onResume skips its daily getShelfBooks2 call so the start-up load is not
     * requested twice.
     */
    private boolean enterAppAndFirstClickBookShelf = false;
    /**
     * The three lists are cleared and refilled in place, never reassigned, and each refill is
     * followed by notifyDataSetChanged on the adapter built with that list.
     */
    private final List<HomeBook> mRecommList = new ArrayList<>();
    private final List<Reco$RecommendBooks> mRecommendBookList = new ArrayList<>();
    private final List<HomeBook> mPersonalList = new ArrayList<>();


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the application's AppComponent and injects this fragment,
        // which sets mPresenter.
        DaggerAppComponent2.builder().appComponent(ReaderApplication.getInstance().getAppComponent()).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        // Turns on the two @Subscribe handlers below; onDestroyView unregisters, so a view rebuild
        // registers again here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        // Attached before any request is made, including the getShelfEndBooks call in onRefresh at
        // the end of this method, so answers have a view to reach.
        mPresenter.attachView(this);
        //猜你喜欢初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRecommend.setLayoutManager(linearLayoutManager);
        recoAdapter = new ShelfRecoAdapter(getContext(), mRecommList, (view, pos, item) -> {
            HomeBook bean = (HomeBook) item;
            BookDetailActivity.start(getContext(), bean.getBookIdString());
        });
        mRvRecommend.setAdapter(recoAdapter);
        mRvRecommend.setHasFixedSize(true);
        mRvRecommend.addItemDecoration(new MultipleItemQuickAdapter.SimplePaddingDecoration(getContext(), 2));


        //收藏列表
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvBooks.setLayoutManager(layoutManager);
        mRecommAdapter = new RecommendAdapter(mContext, mRecommendBookList, (bookListIndex, pos, item) -> {
            Reco$RecommendBooks bean = (Reco$RecommendBooks) item;
            // The tapped collection item is passed straight to the reader instead of going through
            // the detail screen as the other two lists do.
            ReadActivity.launch(requireActivity(), bean);
        });
        rvBooks.setAdapter(mRecommAdapter);
        rvBooks.setHasFixedSize(true);

        //个性化推荐
        GridLayoutManager personalLayoutManager = new GridLayoutManager(mContext, 3);
        rv_personalise.setLayoutManager(personalLayoutManager);
        personalizeAdapter = new PersonalAdapter(mContext, mPersonalList, (view, pos, item) -> {
            HomeBook bean = (HomeBook) item;
            BookDetailActivity.start(getContext(), bean.getBookIdString());
        });
        rv_personalise.setAdapter(personalizeAdapter);
        rv_personalise.setHasFixedSize(true);

        //添加书架
        btnToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).selectTab(1);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            //下拉刷新
            mPresenter.getShelfBooks2();
            mPresenter.getShelfEndBooks(1);
            // The spinner is forced off after 2000 ms whether or not the answers have arrived;
            // onResultSuccess, onResultFail or refreshLocalData may stop it sooner.
            new Handler().postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 2000);
        });

        // Observed with this fragment as lifecycle owner, so the login refresh only runs while the
        // fragment's lifecycle is active.
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, s -> {
            //登录后刷新
            mPresenter.getShelfBooks2();
            mPresenter.getShelfEndBooks(1);
        });

        LiveEventBus.get("ENTER_APP_AND_FIRST_GET_BOOK_SHELFT", String.class).observe(this, s -> {
            //进入应用后首次获取书架
            mPresenter.getShelfBooks2();
            mPresenter.getShelfEndBooks(1);
        });

        // Must run after the adapters above exist, because refreshLocalData and updateShelfData
        // call notifyDataSetChanged on them.
        onRefresh();
    }


    /**
     * 更新书架列表
     */
    public void refreshLocalData() {
        // On a null collection the grid is hidden and the empty view shown, but mRecommendBookList
        // keeps its previous items and is not re-notified. A list of 3 books fills the grid with 3
        // items and hides the empty view; an empty list shows the empty view.
        CollectionManager instance = CollectionManager.getInstance();
        List<Reco$RecommendBooks> list = instance.getSortedCollection();
        if (list == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            rvBooks.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
            return;
        }
        mRecommendBookList.clear();
        mRecommendBookList.addAll(list);
        if (list.size() == 0) {
            rl_empty_view.setVisibility(View.VISIBLE);
            rvBooks.setVisibility(View.GONE);
        } else {
            rl_empty_view.setVisibility(View.GONE);
            rvBooks.setVisibility(View.VISIBLE);
        }
        mRecommAdapter.notifyDataSetChanged();
        // Stops the spinner that the EventBus handlers turn on before calling here.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @SuppressLint("NotifyDataSetChanged")
    private void updateShelfData() {
        // The list is emptied before the null check; the adapter is notified only when
        // readHomeBooks returns a list.
        mRecommList.clear();
        if (CollectionManager.getInstance().readHomeBooks() != null) {
            mRecommList.addAll(CollectionManager.getInstance().readHomeBooks());
            recoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化加载
     */
    public void onRefresh() {
        // Set under a lock on the class object; onRefresh then serves the top row from the cached
        // home books and asks only for the personalised page, leaving getShelfBooks2 to the
        // LiveEventBus triggers.
        synchronized (RecommendFragment.class) {
            enterAppAndFirstClickBookShelf = true;
        }
        LogUtils.d(TAG, "onRefresh");
        refreshLocalData();
        updateShelfData();
        //个性化推荐
        mPresenter.getShelfEndBooks(1);
    }

    /**
     * Both handlers run on the main thread, show the spinner, and reload from CollectionManager,
     * which turns it off again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshCollectionList(RefreshCollectionListEvent event) {
        mSwipeRefreshLayout.setRefreshing(true);
        refreshLocalData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AsyncBookShelf(RefreshBookShelfListEvent event) {
        mSwipeRefreshLayout.setRefreshing(true);
        refreshLocalData();
    }

    @Override
    public void onShowRecommendList2(ShelfLayoutBean data) {
        final List<HomeBook> shelfRecoList = data.getTopRecommendList();
        final List<BookShelf> shelfBooks = data.getShelfList();
        CollectionManager instance = CollectionManager.getInstance();
        // The cached home books are cleared and rewritten before updateShelfData reads them back,
        // so the top row shows exactly this answer's picks.
        instance.clearHomeBooks();
        instance.writeHomeBooks(shelfRecoList);
        updateShelfData();
        showRecommendList(shelfBooks);
        synchronized (RecommendFragment.class) {
            enterAppAndFirstClickBookShelf = false;
        }
        // Records in AppSettings that a shelf answer has been handled.
        AppSettings.getInstance().putBoolean("DEFAULT_GET_INSTALL_RECOMMEND", true);
    }

    public void showRecommendList(List<BookShelf> list) {
        // Cleared here too, without the lock used in onRefresh and onShowRecommendList2.
        enterAppAndFirstClickBookShelf = false;
        LogUtils.d(TAG, "showRecommendList");
        // A null or empty shelf leaves the local collection untouched and only rereads it.
        if (list != null && !list.isEmpty()) {
            final ArrayList<Reco$RecommendBooks> books = new ArrayList<>();
            CollectionManager manager = CollectionManager.getInstance();
            // Read before writeCollection so the upload uses the books the user had locally, not
            // the server copy.
            List<Reco$RecommendBooks> oldList = manager.readCollection();
            for (int i = 0; i < list.size(); i++) {
                BookShelf bean = list.get(i);
                // Each BookShelf is turned into a collection entry by clone2, keeping the server
                // order.
                Reco$RecommendBooks books1 = bean.clone2();
                books.add(books1);
            }
            manager.writeCollection(books);
            //已登录，上传本地收藏到服务器
            boolean isUploaded = AppSettings.getInstance().getBoolean("USER_UPLOADED", false);
            // Uploads only when logged in, USER_UPLOADED is still false, and a local collection
            // existed before the overwrite. Ids are joined with a trailing comma, so books a and b
            // send "a,b,"; an empty old list leaves the builder empty and nothing is sent.
            if (UserManager.getInstance().isLogin() && !isUploaded && oldList != null) {
                StringBuilder idList = new StringBuilder();
                for (Reco$RecommendBooks book : oldList) {
                    idList.append(book._id);
                    idList.append(",");
                }
                if (idList.length() > 0) {
                    mPresenter.addBook(idList.toString());
                }
            }
        }
        // Runs on every path so the grid and empty view match what is now stored.
        refreshLocalData();
    }

    @Override
    public void onResultFail(int errorCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A token error only stops the spinner; any other code is passed to
        // BaseActivity.handleViewFail.
        if (Constant.CODE_TOKEN == errorCode)
            return;
        BaseActivity.handleViewFail(mContext, errorCode);
    }

    @Override
    public void onResultSuccess() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();//书架界面显示的时候，执行查询
        // The daily gate keys a stored timestamp by today's date key. Yesterday's entry is
        // removed, and while today's entry is 0 a logged-in resume fetches the shelf and stores
        // the current time. A later resume the same day reads a non-zero value and skips. When the
        // user is logged out nothing is stored, so a resume after login can still fetch that day.
        final String todyTime = DateKeys.getTodayKey();
        final String lastTime = DateKeys.getYesterdayKey();
        long lastTimeMillis = RecommSPUtil.getInstance().getLong(lastTime + "", 0);
        if (lastTimeMillis != 0) {//昨天的时间戳不为0，则删除
            RecommSPUtil.getInstance().remove(lastTime + "");
        }
        long todayTimeMillies = RecommSPUtil.getInstance().getLong(todyTime + "", 0);
        if (todayTimeMillies == 0) {//同一天只执行一次
            // Skipped while onRefresh's start-up load is still waiting for its shelf answer.
            if (UserManager.getInstance().isLogin() && !enterAppAndFirstClickBookShelf) {//已登录+onResume
                LogUtils.d(TAG, " Run onResume");
                mPresenter.getShelfBooks2();
                RecommSPUtil.getInstance().putLong(todyTime + "", System.currentTimeMillis());
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onShowShelfEndList(ShelfEndBean shelfEndBean, boolean isTowTimes) {
        // Replaces the personalised grid with this answer's books.
        mPersonalList.clear();
        mPersonalList.addAll(shelfEndBean.getRecommendBooks());
        personalizeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Undoes initData's registration and configViews' attachment before the view is torn down;
        // the null check covers a fragment whose injection never ran.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void attachView() {

    }

}
