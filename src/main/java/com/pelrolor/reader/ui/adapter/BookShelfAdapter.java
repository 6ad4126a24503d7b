/*
 * Builds the bookshelf screen from a list of section beans, each bean's data type picking its row:
 * type 3 gets a banner holder and every other type a shelf holder. The shelf holder is reused for
 * shelf, history and recommendation sections; on each bind it swaps the nested grid's layout
 * manager, spacing and adapter. Each holder creates its nested adapters once in onViewCreated and
 * refills them in bind, so bind relies on onViewCreated having run.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelrolor.reader.R;
import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.bean.bookshelf.ReadHistory;
import com.pelrolor.reader.bean.bookshelf.ShelfTypeBean;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.view.LineIndicatorView;
import com.pelrolor.reader.view.recyclerview.EasyRecyclerView;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.home.module.BookSummaryAdapter;
import app.home.module.HomeBookNoProgressAdapter;
import app.home.module.ReadHistoryAdapter;
import app.home.module.RecommendBookAdapter;
import decoration.GridSpacingDecoration;
import app.adapter.BaseViewHolder;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;

public class BookShelfAdapter extends RecyclerArrayAdapter<ShelfTypeBean> {

    public BookShelfAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The bean's data type is used directly as the view type, so createItemViewHolder receives
        // 1, 2, 3 or any other value present in the data.
        return getItem(position).getDataType();
    }

    @Override
    public BaseViewHolder<ShelfTypeBean> createItemViewHolder(ViewGroup parent, int viewType) {
        // 类型 3 为顶部轮播图
        if (viewType == 3) {
            return new BannerViewHolder(parent);
        }
        return new ShelfViewHolder(parent);
    }

    /**
     * Holds one nested grid plus three adapters, one per section kind; bind swaps in the adapter
     * that matches the bean's data type.
     */
    private static class ShelfViewHolder extends BaseViewHolder<ShelfTypeBean> {

        private RecommendBookAdapter shelfAdapter;

        private ReadHistoryAdapter historyAdapter;
        /**
         * Decorations are kept as fields so that bind can remove the exact instances it added
         * earlier; history uses 5 dp spacing and the other grids 10 dp.
         */
        private final GridSpacingDecoration historyDecoration = new GridSpacingDecoration(ScreenUtil.dpToPx(5));
        private final GridSpacingDecoration gridDecoration = new GridSpacingDecoration(ScreenUtil.dpToPx(10));

        private HomeBookNoProgressAdapter recommendAdapter;

        public ShelfViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_bookshelf_adapter);
        }

        @Override
        protected void onViewCreated(View view) {
            super.onViewCreated(view);
            self.setOnClickListener(R.id.rl_go_edit, new OnSafeClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    context.startActivity(new Intent(context, EditBookShelfActivity.class));
                }
            });

            self.setOnClickListener(R.id.tv_go_history, new OnSafeClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Asks the main activity to switch to tab index 1.
                    ReaderApplication.getInstance().getMainActivity().selectTab(1);
                }
            });

            EasyRecyclerView recyclerView = (EasyRecyclerView) self.findView(R.id.rv_bottom);
            recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
            recyclerView.getRecyclerView().setHorizontalScrollBarEnabled(false);
            // The adapters start empty and are built once per holder; bind clears and refills them
            // instead of creating new ones.
            shelfAdapter = new RecommendBookAdapter(context, new ArrayList<>());
            historyAdapter = new ReadHistoryAdapter(context, new ArrayList<>());
            recommendAdapter = new HomeBookNoProgressAdapter(context, new ArrayList<>());

        }

        @Override
        public void bind(ShelfTypeBean data, int position) {
            self.setText(R.id.tv_recent, data.getSectionTitle());

            // 类型 1 为书架，类型 2 为阅读历史，其余为推荐
            self.setVisible(R.id.rl_go_edit, data.getDataType() == 1 && data.getShelfList() != null && !data.getShelfList().isEmpty());
            EasyRecyclerView recyclerView = (EasyRecyclerView) self.findView(R.id.rv_bottom);
            recyclerView.showRecycler();
            // Both decorations are removed first because this holder may last have shown a
            // different section type; adding without removing would stack the spacing on each
            // rebind.
            recyclerView.getRecyclerView().removeItemDecoration(gridDecoration);
            recyclerView.getRecyclerView().removeItemDecoration(historyDecoration);
            // Shelf section: three columns. The edit link shows only when the shelf list is
            // non-null and non-empty; an empty or null list leaves the adapter empty and shows the
            // empty view.
            if (data.getDataType() == 1) {
                self.setVisible(R.id.tv_recent, true);
                recyclerView.addItemDecoration(gridDecoration);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                shelfAdapter.clear();
                if (data.getShelfList() != null) {
                    shelfAdapter.addAll(data.getShelfList());
                }
                recyclerView.setAdapter(shelfAdapter);
                if (shelfAdapter.getItemCount() == 0)
                    recyclerView.showEmpty();
            } else if (data.getDataType() == 2) {
                self.setVisible(R.id.tv_recent, true);
                List<ReadHistory> list = data.getReadHistoryList();
                if (list != null) {
                    // With more than four entries, only the first four are shown, copied into a
                    // new list so the bean's own list stays unchanged, plus one empty ReadHistory
                    // as the history-button slot; for example, 7 entries become 5 items. Four or
                    // fewer entries are shown as they are, without that slot.
                    if (list.size() > 4) {
                        //超过4本则只展示4本历史
                        List<ReadHistory> sub = new ArrayList<>(list.subList(0, 4));
                        list = sub;
                        //增加空对象用于添加跳转历史按钮
                        list.add(new ReadHistory());
                    }
                    historyAdapter.clear();
                    historyAdapter.addAll(list);
                }
                // Five columns, so four books plus the button slot fill exactly one row.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

                recyclerView.addItemDecoration(historyDecoration);
                recyclerView.setAdapter(historyAdapter);
            } else {
                // Recommendation section, the fallback for any type other than 1, 2 or 3: three
                // columns, and the title is hidden when no recommendations were added.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

                recommendAdapter.clear();
                if (data.getRecommendList() != null)
                    recommendAdapter.addAll(data.getRecommendList());
                recyclerView.addItemDecoration(gridDecoration);
                recyclerView.setAdapter(recommendAdapter);
                self.setVisible(R.id.tv_recent, recommendAdapter.getItemCount() != 0 );
            }
        }
    }

    /**
     * Shows the recommendation list of a type-3 bean as an auto-turning banner with a line
     * indicator.
     */
    private static class BannerViewHolder extends BaseViewHolder<ShelfTypeBean> {

        private BookSummaryAdapter bannerAdapter;

        public BannerViewHolder(ViewGroup parent) {
            super(parent, R.layout.home_tab_banner);
        }

        @Override
        protected void onViewCreated(View view) {
            Banner banner = (Banner) self.findView(R.id.home_banner);
            LineIndicatorView indicatorView = (LineIndicatorView) self.findView(R.id.banner_indicator);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth();
            // The height is 0.242 of the screen width, truncated to int; for example, a screen
            // 1080 px wide gives 261 px.
            layoutParams.height = (int) (ScreenUtil.getScreenWidth() * 0.242);
            banner.setLayoutParams(layoutParams);
            indicatorView.setSelectColor(getContext().getResources().getColor(R.color.colorPrimary));
            indicatorView.setBgDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.indicator_bg, null));
            bannerAdapter = new BookSummaryAdapter(getContext(), new ArrayList<>());
            // Pages turn every 4000 ms; the adapter is attached here and only refilled in bind.
            banner.setAutoTurningTime(4000L).setIndicator(indicatorView, false).setAdapter(bannerAdapter);
        }

        @Override
        public void bind(ShelfTypeBean data, int position) {
            // Cleared first so that rebinding never mixes old and new slides; a null bean or a
            // null list leaves the banner empty.
            bannerAdapter.clear();
            if (data != null && data.getRecommendList() != null) {
                bannerAdapter.addAll(data.getRecommendList());
            }
        }
    }

}
