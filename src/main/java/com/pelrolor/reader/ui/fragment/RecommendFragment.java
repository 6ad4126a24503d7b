/*
 * Shows the user's bookshelf as a recycler list filled from CollectionsManager. getShelfBooks
 * results arrive in showRecommendList, which adds each book to the manager and calls onRefresh to
 * reload the adapter from the manager's sorted list. onRefresh also checks the call stack to
 * decide whether a finished swipe animation should make MainActivity sync the shelf instead.
 * EventBus subscribers, registered in initDatas and removed in onDestroyView, show download tips
 * and force reloads. Select-all and checkbox state are kept on the book objects themselves.
 */
package com.pelrolor.reader.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.Recommend;
import com.pelrolor.reader.bean.support.DownloadMessage;
import com.pelrolor.reader.bean.support.DownloadProgress;
import com.pelrolor.reader.bean.support.RefreshBookShelfListEvent;
import com.pelrolor.reader.bean.support.RefreshCollectionListEvent;
import com.pelrolor.reader.bean.support.UserSexChooseFinishedEvent;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.component.DaggerMainComponent;
import com.pelrolor.reader.manager.CollectionsManager;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.ReadActivity;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.ui.contract.RecommendContract;
import com.pelrolor.reader.ui.easyadapter.RecommendAdapter;
import com.pelrolor.reader.ui.presenter.RecommendPresenter;
import com.pelrolor.reader.utils.AnalysisEventEnums;
import com.pelrolor.reader.utils.AnalysisEventUtils;
import com.pelrolor.reader.view.recyclerview.swipe.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseRVFragment<RecommendPresenter, Recommend.RecommendBooks>
        implements RecommendContract.View{

    /**
     * Set through RecommendFragment_MembersInjector when setupActivityComponent injects this
     * fragment.
     */
    @Inject
    RecommendPresenter mPresenter;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rl_recent)
    RelativeLayout rl_recent;

    @BindView(R.id.iv_recent_manage)
    ImageView iv_recent_manage;
    @BindView(R.id.iv_recent_reader)
    ImageView iv_recent_reader;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_close_select_all)
    TextView tv_close_select_all;
    List<String> mEditMap = new ArrayList<>();
    /**
     * Toggled by selectAll; true means the last toggle marked every book as selected.
     */
    private boolean isSelectAll = false;

    @Override
    public int getLayoutResId() {
        return 2131492962;
    }

    @Override
    public void initDatas() {
        // Must be matched by the unregister in onDestroyView; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        // The view is attached before the first request so the presenter's callbacks have a
        // target.
        mPresenter.attachView(this);
        mPresenter.getShelfBooks();

        initAdapter(RecommendAdapter.class, true, false, true);
        rl_search.setOnClickListener((view) -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
        iv_recent_reader.setOnClickListener((view)->{
            startActivity(new Intent(getActivity(), HistoryActivity.class));

        });
        iv_recent_manage.setOnClickListener((view)->{
            startActivity(new Intent(getActivity(),EditBookShelfActivity.class));
        });
        tv_close_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_recent.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_close_select_all.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                // Closing select mode shows search and recent again and hides each book's
                // checkbox.
                goneBatchManagementAndRefreshUI();
            }
        });

        // Tapping the empty-state text switches MainActivity to item 1; the cast means this
        // fragment must be hosted by MainActivity.
        mRecyclerView.getEmptyView().findViewById(R.id.tv_null).setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).setCurrentItem(1);
            }
        });
        mRecyclerView.getSwipeToRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches the shelf; the spinner is stopped after 3000 ms whatever happens,
                // unless complete() stops it first.
                mPresenter.getShelfBooks();
                new Handler().postDelayed(() -> {
                    mRecyclerView.getSwipeToRefresh().setRefreshing(false);
                }, 3000);

            }
        });
        asyncBookShelf();
        // A login or balance update refetches the shelf; the posted string is ignored.
        LiveEventBus.get("TAG_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, mac -> {

            mPresenter.getShelfBooks();
        });


    }

    public RecommendFragment() {
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showRecommendList(List<Recommend.RecommendBooks> books) {

        // The adapter is not filled from this list: onRefresh reads the manager's sorted
        // collection, so the screen shows the merged shelf.
        for( Recommend.RecommendBooks  rec:books) {
            CollectionsManager.getInstance().add(rec);
        }
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage message) {
        // Shows the download message in the tip bar, which is hidden 2200 ms after a message
        // marked complete.
        mRecyclerView.setTipViewText(message.message);
        if (message.isComplete) {
            mRecyclerView.hideTipView(2200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress mProgress) {
        mRecyclerView.setTipViewText(mProgress.message);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserSexChooseFinished(UserSexChooseFinishedEvent event) {

    }
    @Override
    public void onItemClick(int position) {
        // An analytics event is logged before the reader opens with the tapped book.
        AnalysisEventUtils.logEvent(AnalysisEventEnums.OpenReadFromRec);
        ReadActivity.startActivity(activity,mAdapter.getItem(position));
    }
    public void goneBatchManagementAndRefreshUI(){
        // setUserVisibleHint can call this before the adapter exists, so a null adapter is
        // skipped.
        if(mAdapter==null){
            return;
        }
        for(Recommend.RecommendBooks  recommendBooks:mAdapter.getAllData())
            recommendBooks.showCheckBox=false;

        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onRefresh() {
        super.onRefresh();

        // A refresh coming from the swipe animation, and not from a sync, triggers a bookshelf sync instead
        StackTraceElement[] stackTraceElements=new Throwable().getStackTrace();
        boolean bFindMethod=false;
        boolean bFindOtherPage=false;
        for(int i=0;i<stackTraceElements.length;i++){
            StackTraceElement stack=stackTraceElements[i];
            if(stack.getMethodName().equals("pullSyncBookShelf")){
                bFindMethod=true;
            }
            if(stack.getMethodName().equals("onAnimationEnd")&&"SwipeRefreshLayout.java".equals(stack.getFileName())){
                bFindOtherPage=true;
            }
        }

        if(!bFindMethod&&bFindOtherPage) {
            ((MainActivity)activity).pullSyncBookShelf();
        }else{
            try {
                // Replaces the adapter contents with the manager's sorted list and stops the
                // spinner; any error is printed and swallowed.
                List<Recommend.RecommendBooks> listBooks =CollectionsManager.getInstance().getCollectionListBySort();

                mAdapter.clear();
                mAdapter.addAll(listBooks);
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }
    @OnClick(R.id.tv_select_all)
    public void selectAll() {
        // Example: the first tap sets isSelectAll to true, marks every book isSeleted, and
        // switches the label; a second tap reverses all three.
        isSelectAll = !isSelectAll;
        tv_select_all.setText((isSelectAll) ? activity.getString(2131755085) :
                activity.getString(2131755318));
        for (Recommend.RecommendBooks data : mAdapter.getAllData()) {
            data.isSeleted = isSelectAll;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshCollectionList(RefreshCollectionListEvent event) {
        // The spinner is shown before the reload; onRefresh's local branch turns it off.
        mRecyclerView.setRefreshing(true);
        onRefresh();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AsyncBookShelf(RefreshBookShelfListEvent event) {
        mRecyclerView.setRefreshing(true);
        onRefresh();
        // A shelf event also reruns asyncBookShelf after the reload.
        asyncBookShelf();
    }
    private void asyncBookShelf() {

        // Joins the adapter's _id values with commas and no separator after the last; ids a, b, c
        // give "a,b,c".
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<mAdapter.getAllData().size();i++){
            stringBuffer.append(mAdapter.getAllData().get(i)._id);
            if(i!=mAdapter.getAllData().size()-1){
                stringBuffer.append(",");
            }
        }

    }
    /**
     * 加载错误
     */
    @Override
    public void showError() {
        // Shows the base class's load-error state and closes any loading dialog.
        loaddingError();
        dismissDialog();
    }

    /**
     * 请求完成
     */
    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab hides every checkbox, so batch selection does not carry over when the
        // user comes back.
        if(!getUserVisibleHint())
            goneBatchManagementAndRefreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken so the key listener gets events; it returns false for every key,
        // including BACK, so default handling still runs.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() ==KeyEvent.ACTION_DOWN) {

                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        // Reloads from CollectionsManager on each resume.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The null check covers a presenter that was never injected; detaching stops late
        // callbacks from reaching this fragment.
        if (mPresenter != null)
            mPresenter.detachView();
    }
}
