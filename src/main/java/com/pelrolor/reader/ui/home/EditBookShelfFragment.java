/*
 * Batch-edit screen for the bookshelf: it lists the sorted collection from CollectionManager,
 * shows checkboxes, lets the user select all, and deletes the chosen books after a confirmation
 * dialog. Data enters only through onRefresh, which replaces the adapter contents wholesale.
 * onRefresh is called at start-up, from two EventBus subscribers, and after a list is reloaded.
 * Deletion first passes a comma-joined id string to the presenter. It then removes the books from
 * CollectionManager off the main thread and drops them from the adapter on it. The EventBus
 * registration in initListener and the presenter attach in initView are undone in onDestroyView.
 */
package com.pelrolor.reader.ui.home;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrolor.reader.R;
import com.pelrolor.reader.api.contract.RecommendContract$View;
import com.pelrolor.reader.api.presenter.RecommendPresenter;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.base.BaseRVFragment;
import com.pelrolor.reader.bean.Reco$RecommendBooks;
import com.pelrolor.reader.bean.bookshelf.ShelfEndBean;
import com.pelrolor.reader.bean.bookshelf.ShelfLayoutBean;
import com.pelrolor.reader.bean.support.RefreshBookShelfListEvent;
import com.pelrolor.reader.bean.support.RefreshCollectionListEvent;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.CollectionManager;
import com.pelrolor.reader.manager.EventManager;
import com.pelrolor.reader.ui.easyadapter.EditBookShelfAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 书籍批量管理
 */
public class EditBookShelfFragment extends BaseRVFragment<RecommendPresenter, Reco$RecommendBooks> implements RecommendContract$View {

    /**
     * Filled by setupComponent through DaggerAppComponent2. It receives the server-side delete and
     * gets this fragment as its view in initView.
     */
    @Inject
    RecommendPresenter mPresenter;

    @BindView(R.id.ll_batch_management)
    LinearLayout llBatchManagement;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_close_select_all)
    TextView tv_close_select_all;
    /**
     * Select-all toggle state. It is flipped only by selectAll, and each flip sets every item's
     * isSeleted to the new value, so tapping twice clears the selection.
     */
    private boolean isSelectAll = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_bookshelf;
    }

    @Override
    public void initListener() {
        // Enables the two @Subscribe methods below; without the matching unregister in
        // onDestroyView the bus would keep this fragment reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds a component on top of the shared AppComponent and injects this fragment's @Inject
        // fields, including mPresenter.
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initView() {
        // Needed before any presenter call so onResultFail and onResultSuccess reach this
        // fragment.
        mPresenter.attachView(this);
        // The adapter must exist here because showBatchManagementLayout and onRefresh both read
        // and fill it.
        setupAdapter(EditBookShelfAdapter.class, true, false, true);
        // The screen opens directly in selection mode, with the batch bar visible.
        showBatchManagementLayout();

        tv_close_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing selection mode here means leaving the page altogether.
                getActivity().finish();
            }
        });
        // Initial load. It is synchronous, so the list is filled before initView returns.
        onRefresh();
    }

    /**
     * Taps on rows are ignored by this fragment.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Both subscribers reload the whole list from CollectionManager on the main thread, whatever
     * the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshCollectionList(RefreshCollectionListEvent event) {
        // Shows the spinner first; onRefresh hides it again when the reload succeeds.
        mRecyclerView.setRefreshing(true);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AsyncBookShelf(RefreshBookShelfListEvent event) {
        mRecyclerView.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResultFail(int code) {
        // Shows the empty state and closes any loading dialog before the shared failure handler
        // reports the code.
        showEmptyState();
        dismissLoadingDialog();
        BaseActivity.handleViewFail(context, code);
    }

    @Override
    public void onResultSuccess() {
        // Only the spinner is reset; list contents come from CollectionManager in onRefresh, not
        // from the presenter.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or it never receives the back key that the
        // listener below watches for.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event is handled, so the matching key-down falls through with
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Returning true consumes the back press so the activity stays open; batch
                    // mode is hidden here, so the next back press leaves the page.
                    if (llBatchManagement.getVisibility() == View.VISIBLE) {//批量选择，不关闭页面
                        llBatchManagement.setVisibility(View.GONE);
                        // The bar is already hidden on the line above; this call clears the
                        // checkbox and selection flags on every item.
                        goneBatchManagementAndRefreshUI();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Guarded because injection may not have run if the view is torn down early.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * removeList holds the selected adapter items; removeListIDs is their ids joined by commas for
     * the presenter.
     */
    private void showDeleteCacheDialog(final List<Reco$RecommendBooks> removeList, String removeListIDs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.delets_hint));
        // Copied into a final local so the anonymous click listener can capture it.
        final String finalRemoveListIDs = removeListIDs;
        builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The server-side delete is started before the local removal and does not wait for
                // it.
                mPresenter.deleteFromShelf(finalRemoveListIDs);
                // onPreExecute and onPostExecute run on the main thread around doInBackground,
                // which runs off it; that is why adapter changes happen only in onPostExecute.
                new AsyncTask<String, String, String>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showLoadingDialog();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        // Mutates the stored collection off the main thread; the adapter still
                        // shows the books until onPostExecute.
                        CollectionManager.getInstance().removeFromCollection(removeList, true);
                        EventManager.refreshCollectionList();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        mRecyclerView.showTipViewAndDelayClose(activity.getString(R.string.str_delete_success));
                        StringBuffer sb = new StringBuffer();
                        // Removes each deleted book from the adapter by object, so removeList must
                        // hold the same instances the adapter holds.
                        for (int i = 0; i < removeList.size(); i++) {
                            Reco$RecommendBooks books = removeList.get(i);
                            adapter.remove(books);
                            sb.append(books._id);
                            if (i != removeList.size() - 1)
                                sb.append(",");
                        }
                        // Leaves selection mode after a delete only if the batch bar is still
                        // showing.
                        if (llBatchManagement.getVisibility() == View.VISIBLE)
                            goneBatchManagementAndRefreshUI();
                        dismissLoadingDialog();
                    }
                }.execute();
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.create().show();
    }

    /**
     * Clears the checkbox and isSeleted flags; the batch layout stays as it is.
     */
    public void goneBatchManagementAndRefreshUI() {
        // Guard for calls, such as from the back key, made before the adapter exists.
        if (adapter == null)
            return;
        List<Reco$RecommendBooks> recommendBooksList = adapter.getAllData();
        for (Reco$RecommendBooks books : recommendBooksList) {
            books.showCheckBox = false;
            books.isSeleted = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void showBatchManagementLayout() {
        llBatchManagement.setVisibility(View.VISIBLE);
        // Sets the checkbox flag only on items present now; rows added later keep whatever
        // showCheckBox they arrive with.
        List<Reco$RecommendBooks> recommendBooksList = adapter.getAllData();
        for (Reco$RecommendBooks books : recommendBooksList) {
            books.showCheckBox = true;
        }
        adapter.notifyDataSetChanged();
    }

//  RecommendBooks.isSeleted 标志是否选中

    @OnClick(R.id.tv_select_all)
    public void selectAll() {
        // The label and all flags follow the new state; for example, first tap → true and every
        // book selected, second tap → false and every book cleared.
        isSelectAll = !isSelectAll;
        tv_select_all.setText(isSelectAll ? activity.getString(R.string.choice_all) : activity.getString(R.string.gives));
        List<Reco$RecommendBooks> recommendBooksList = adapter.getAllData();
        for (Reco$RecommendBooks books : recommendBooksList) {
            books.isSeleted = isSelectAll;
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_delete)
    public void delete() {
        List<Reco$RecommendBooks> removeList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // Collects the selected books and their ids; with books A, B, C where A and C are
        // selected, the id string is "A,C".
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            Reco$RecommendBooks collBook = adapter.getAllData().get(i);
            if (collBook.isSeleted) {
                removeList.add(collBook);
                sb.append(collBook._id);
                if (i != adapter.getAllData().size() - 1)
                    sb.append(",");
            }
        }
        // An empty selection shows a tip instead of opening the confirmation dialog.
        if (removeList.isEmpty())
            mRecyclerView.showTipViewAndDelayClose(activity.getString(R.string.str_please_select_book));
        else
            showDeleteCacheDialog(removeList, sb.toString());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        try {
            // Read synchronously on the calling thread; the adapter contents are then replaced,
            // not merged.
            List<Reco$RecommendBooks> list = CollectionManager.getInstance().getSortedCollection();
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            mRecyclerView.setRefreshing(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Part of RecommendContract$View; this screen shows no recommendation layout.
     */
    @Override
    public void onShowRecommendList2(ShelfLayoutBean datas) {

    }

    /**
     * Part of RecommendContract$View; this screen shows no shelf-end list.
     */
    @Override
    public void onShowShelfEndList(ShelfEndBean datas, boolean isRefresh) {

    }
}
