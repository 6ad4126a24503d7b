/*
 * Turns a list of home page modules into RecyclerView rows. It picks a row layout from each item's
 * type number and fills it from the module's data, which is a list of string-keyed maps.
 * createItemViewHolder builds each holder once with an empty inner adapter or banner; each
 * holder's bind casts the item to HomeModuleMultipleItem and hands it to a bind helper, which
 * replaces the contents of that inner adapter. Taps on covers and More buttons open list or store
 * screens through openJumpTarget and openMoreList. Banner taps go through BannerClickHandler,
 * which can also open book detail or web pages. Banner page titles and click targets both read the
 * shared moduleData field, so bindBanner has to store a list there before a banner page is
 * selected or tapped.
 */
package app.home.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.home.HomeModuleBean2;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.adapter.HomeNaviGridViewAdapter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.view.HomeBanner;
import com.pelrolor.reader.view.ScalePageTransformer;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.pelrolor.reader.ui.home.MultipleItem;
import com.pelrolor.reader.ui.home.HomeModuleMultipleItem;

import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StringUtils;

import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import app.adapter.BaseViewHolder;

import com.pelrolor.reader.common.OnRvItemClickListener;

import decoration.GridSpacingDecoration;
import decoration.LinearSpacingDecoration;

import app.billing.ImageLoader;

public class HomeModuleAdapter extends RecyclerArrayAdapter<MultipleItem> {
    // 首页轮播元素
    List<Map<String, Object>> moduleData = null;

    /**
     * Fills banner pages from a list of cover URL strings, drawing each into the page view with
     * all corners rounded at radius 8 and the default cover as placeholder. A tap reports the page
     * position to the listener given in the constructor, which for banners is a
     * BannerClickHandler.
     */
    public static class BannerImageAdapter extends ListAdapterBase<String> {
        private final OnRvItemClickListener clickListener;

        public BannerImageAdapter(Context context, List<String> data, OnRvItemClickListener clickListener) {
            super(context, data, R.layout.layout_banner_item);
            this.clickListener = clickListener;
        }

        @Override
        protected void convert(ItemViewHolder holder, final int position, final String item) {
            // The cast requires the root view of layout_banner_item to be an ImageView; any other
            // root type fails here with a ClassCastException on the first bind.
            ImageView bannerImage = (ImageView) holder.getItemView();
            ImageLoader.loadRoundedImage(context, item, R.drawable.theme_cover_default, 8, RoundedCornersTransformation.CornerType.ALL, bannerImage);
            // The captured position indexes the cover list, which bindBanner builds in the same
            // order as moduleData, so the click handler can look up the page's map by that same
            // number.
            holder.setClickListener(new OnSafeClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    clickListener.onItemClick(holder.getItemView(), position, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports zero pages rather than failing.
            return list == null ? 0 : list.size();
        }
    }

    public HomeModuleAdapter(Context context, List<MultipleItem> list) {
        super(context, list);
    }

    /**
     * The item's own type number chooses which holder createItemViewHolder builds.
     */
    @Override
    public int getViewType(int position) {
        MultipleItem itemData = getItem(position);
        return itemData.getItemType();
    }

    @Override
    public BaseViewHolder<MultipleItem> createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<MultipleItem> baseViewHolder;
        switch (viewType) {
            case 1:
                // Type 1 is the banner row: a HomeBanner plus title, intro and join-read text
                // views that follow whichever page is selected.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_banner) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        // One handler per banner holder serves both image taps and the join-read
                        // button, and both paths end in the same index lookup into moduleData.
                        BannerClickHandler bannerClickHandler = new BannerClickHandler();
                        HomeBanner bannerView = (HomeBanner) self.getView(R.id.banner);
                        TextView bannerTitle = (TextView) self.getView(R.id.banner_title);
                        TextView bannerIntro = (TextView) self.getView(R.id.banner_intro);
                        TextView bannerJoinRead = (TextView) self.getView(R.id.banner_join_read);

                        // 设置banner高度
                        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                        // The height is 0.368 × 1.304, about 0.48, of the screen width; on a 1080
                        // px wide screen that is 397.44 × 1.304 = 518.26, truncated to 518 px.
                        layoutParams.height = (int)(ScreenUtil.getScreenWidth() * 0.368 * 1.304);
                        bannerView.setLayoutParams(layoutParams);
                        // Pages advance every 4000 ms, and 6 is passed as the offscreen page
                        // limit. The margins passed are 0, 55% of the screen width (594 px on a
                        // 1080 px screen) and 16dp. Each page goes through a ScalePageTransformer
                        // built with 0.74.
                        bannerView.setAutoPlayInterval(4000L)
                                .setOffscreenPageLimit(6)
                                .setPageMargins(0, (int) (ScreenUtil.getScreenWidth() * 0.55), ScreenUtil.dp2px(16))
                                .addPageTransformer(new ScalePageTransformer(0.74f))
                                .setPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                               @Override
                                               public void onPageSelected(int position) {
                                                   // The selected position indexes moduleData directly,
                                                   // so a value under "title" or "intro" that is not a
                                                   // String fails the cast; the value passes through
                                                   // StringUtils.safe before reaching the text view.
                                                   bannerTitle.setText(StringUtils.safe((String) moduleData.get(position).get("title")));
                                                   bannerIntro.setText(StringUtils.safe((String) moduleData.get(position).get("intro")));
                                                   // The listener is replaced on every page change, so
                                                   // the join-read button opens the page selected last.
                                                   // It passes null data because BannerClickHandler
                                                   // only uses the position.
                                                   bannerJoinRead.setOnClickListener(new DebouncingOnClickListener() {
                                                       @Override
                                                       public void doClick(View v) {
                                                           bannerClickHandler.onItemClick(v, position, null);
                                                       }
                                                   });
                                               }
                                           }
                                )
                                .setAdapter(new BannerImageAdapter(getContext(), new ArrayList<>(), bannerClickHandler));
                    }

                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        // Items given type 1 must be HomeModuleMultipleItem or this cast fails;
                        // the same holds for every bind override below.
                        bindBanner(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 3:
                // Type 3 is a horizontal list under an optional title row and More button,
                // refilled on each bind by bindLayoutOnly.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_horizontal_list) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // A horizontal list with 10dp between items and 13dp at the edges. Its
                        // cells come from HomeListAdapter, the class bindLayoutOnly casts back to.
                        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
                        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setIncludeEdge(true, ScreenUtil.dp2px(13));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeListAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_horizontal_list_inner_row));
                        // Fixed size tells RecyclerView that adapter changes do not alter its own
                        // size. Nested scrolling is off so this inner list does not join the outer
                        // list's nested scrolling; every inner list below turns it off the same
                        // way.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindLayoutOnly(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 19:
                // Uses the same horizontal layout as type 3, but with 2dp item spacing and
                // HomeRowAdapter cover cells, which is the adapter class bindTitledList casts to.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_horizontal_list) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
                        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(2));
                        itemDecoration.setIncludeEdge(true, ScreenUtil.dp2px(13));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeRowAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_horizontal_cover));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindTitledList(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 10:
                // There is no inner list here: bindSingleCover writes the first data item straight
                // into image1 on each bind. Types 9 and 8 below work the same way with two and
                // three images.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_single_column) {
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindSingleCover(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 9:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_double_column) {
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindDoubleCovers(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 8:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_triple_column) {
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindTripleCovers(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 5:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_normal) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        // A two-column grid. Types 6, 7 and 18 below use the same layout and
                        // differ only in column count (3, 4 and 1) and cell layout. All four are
                        // filled by bindLayoutList through HomeGridAdapter.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(ScreenUtil.dp2px(10));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeGridAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_1));
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindLayoutList(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 6:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_normal) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(ScreenUtil.dp2px(10));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeGridAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_2));
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindLayoutList(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 7:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_normal) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(ScreenUtil.dp2px(10));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeGridAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_3));
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindLayoutList(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 18:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_normal) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(ScreenUtil.dp2px(10));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeGridAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_4));
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindLayoutList(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
            case 2:
                // Type 2 is a navigation grid whose item view is itself the GridView; its column
                // count is chosen on each bind, not here.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_navi_grid) {
                    private HomeNaviGridViewAdapter naviGridViewAdapter;
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // The navigation adapter is kept in a holder field because bind must
                        // refill the same instance. bindNaviGrid also casts the item view to
                        // GridView.
                        naviGridViewAdapter = new HomeNaviGridViewAdapter(getContext());
                        GridView gridView = (GridView) self.getItemView();
                        gridView.setAdapter(naviGridViewAdapter);
                    }

                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindNaviGrid(self, (HomeModuleMultipleItem) data, naviGridViewAdapter);
                    }
                };
                break;
            case 11:
                // A split layout: recyclerView1 is a vertical list of descriptive rows, and
                // recyclerView is a two-column grid. bindSplitLists puts the first two data items
                // in the list and the rest in the grid. The other split types differ only in split
                // count, grid columns and cell layouts: 12 uses 1 and 4, 13 uses 2 and 4, 17 uses
                // 1 and 3 with small rows, 14 uses 3 and 4, 20 uses 2 and 3, 21 uses 3 and 3 with
                // small rows.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        
                        // 第一个recyclerview
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        // Top and bottom spacing are switched off on this decoration, whereas the
                        // horizontal lists call setIncludeEdge with 13dp instead.
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_with_descr));
                        rv1.setNestedScrollingEnabled(false);

                        // 第二个recyclerview
                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_1));
                        rv2.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 2);
                    }
                };
                break;
            case 12:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);

                        // 第一个recyclerview
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_with_descr));
                        rv1.setNestedScrollingEnabled(false);

                        // 第二个recyclerview
                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_3));
                        rv2.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        // With split 1, only the first item goes to the descriptive list and all
                        // the rest fill the four-column grid; nine items give one row and eight
                        // cells, two full rows of four.
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 1);
                    }
                };
                break;
            case 13:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // Builds the same two lists as type 12, descriptive rows and a four-column
                        // grid, but binds them with split 2.
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_with_descr));
                        rv1.setNestedScrollingEnabled(false);

                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_3));
                        rv2.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 2);
                    }
                };
                break;
            case 17:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // 第一个recyclerview
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_small));
                        rv1.setNestedScrollingEnabled(false);

                        // 第二个recyclerview
                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_2));
                        rv2.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 1);
                    }
                };
                break;
            case 14:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // 第一个recyclerview
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_with_descr));
                        rv1.setNestedScrollingEnabled(false);

                        // 第二个recyclerview
                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_3));
                        rv2.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        // Split 3 with five items puts items 0 to 2 in the list and items 3 and 4
                        // in the grid.
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 3);
                    }
                };
                break;
            case 20:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // 第一个recyclerview
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_with_descr));
                        rv1.setNestedScrollingEnabled(false);

                        // 第二个recyclerview
                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_2));
                        rv2.setNestedScrollingEnabled(false);
                    }
                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 2);
                    }
                };
                break;
            case 21:
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_split_2) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        // 第一个recyclerview
                        RecyclerView rv1 = (RecyclerView) self.getView(R.id.recyclerView1);
                        rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(ScreenUtil.dp2px(10));
                        itemDecoration.setTopSpacingEnabled(false);
                        itemDecoration.setBottomSpacingEnabled(false);
                        rv1.addItemDecoration(itemDecoration);
                        rv1.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_row_small));
                        rv1.setNestedScrollingEnabled(false);

                        // 第二个recyclerview
                        RecyclerView rv2 = (RecyclerView) self.getView(R.id.recyclerView);
                        rv2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        rv2.addItemDecoration(new GridSpacingDecoration(ScreenUtil.dp2px(10)));
                        rv2.setAdapter(new HomeGridAdapter(getContext(), new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_2));
                        rv2.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindSplitLists(self, (HomeModuleMultipleItem) data, 3);
                    }
                };
                break;
            case 15:
                // An empty subclass with no bind override: the row shows only the placeholder
                // layout and reads no data.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_placeholder) {};
                break;
            default:
                // The fallback for any unlisted type is a one-column grid of cells without covers,
                // bound like types 5 to 7 by bindLayoutList.
                baseViewHolder = new BaseViewHolder<MultipleItem>(parent, R.layout.home_item_normal) {
                    @Override
                    protected void onViewCreated(View itemView) {
                        super.onViewCreated(itemView);
                        RecyclerView recyclerView = (RecyclerView) self.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(ScreenUtil.dp2px(10));
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(new HomeGridAdapter(context, new ArrayList<Map<String, Object>>(), R.layout.home_item_grid_no_cover));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void bind(MultipleItem data, int position) {
                        super.bind(data, position);
                        bindLayoutList(self, (HomeModuleMultipleItem) data);
                    }
                };
                break;
        }

        return baseViewHolder;
    }

    /**
     * Collects each map's "bookCover" in list order, so cover index i and moduleData index i
     * describe the same page; a map without that key adds null to the covers. The module list is
     * stored in moduleData before the image adapter is refilled.
     */
    private void bindBanner(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData) {
        List<Map<String, Object>> dataList = itemData.getModule().getData();
        List<String> covers = new ArrayList<>();
        for (Map<String, Object> item : dataList) {
            covers.add((String) item.get("bookCover"));
        }
        moduleData = dataList;

        // Looks up the banner through the holder passed in, so each banner holder refills its own
        // image adapter even though moduleData is shared.
        HomeBanner bannerView = (HomeBanner) baseViewHolder.getView(R.id.banner);
        BannerImageAdapter imageAdapter = (BannerImageAdapter) bannerView.getAdapter();
        // Clearing first means covers from the holder's previous bind are not kept alongside the
        // new ones.
        imageAdapter.clear();
        imageAdapter.addAll(covers);
    }

    /**
     * Hides or shows the title row, binds the More button, then replaces the HomeRowAdapter's
     * items with the module data.
     */
    private void bindTitledList(BaseViewHolder<MultipleItem> baseViewHolder,
                                HomeModuleMultipleItem itemData) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        String title = homeModuleBean2.getTitle();
        // Visibility is set in both branches because holders are recycled: a row last bound with a
        // title has to hide it again when the next module has none.
        if (title == null || title.isEmpty()) {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        }
        bindMoreButton(baseViewHolder, homeModuleBean2);

        // Any Throwable from the view lookup, the adapter cast or the refill is logged with
        // toString, and the bind carries on instead of crashing the outer list.
        try {
            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recyclerView);
            HomeRowAdapter adapter = (HomeRowAdapter) recyclerView.getAdapter();
            adapter.clear();
            adapter.addAll(dataList);
        } catch (Throwable t) {
            Logger.error(t.toString());
        }
    }

    /**
     * Handles the title row and More button like bindTitledList, then gives the module's layout
     * string to the HomeGridAdapter through setSource and replaces its items.
     */
    private void bindLayoutList(BaseViewHolder<MultipleItem> baseViewHolder,
                                HomeModuleMultipleItem itemData) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        String title = homeModuleBean2.getTitle();
        if (title == null || title.isEmpty()) {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        }
        bindMoreButton(baseViewHolder, homeModuleBean2);

        String layout = homeModuleBean2.getLayout();

        try {
            // The loop copies dataList item by item into a new list, so the adapter receives that
            // copy rather than the module's own list object. A null dataList throws on size() and
            // lands in the catch.
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                list.add(dataList.get(i));
            }
            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recyclerView);
            HomeGridAdapter adapter = (HomeGridAdapter) recyclerView.getAdapter();
            // The layout string is set again on every bind because a recycled holder's adapter may
            // still carry the value from a different module.
            adapter.setSource(layout);
            adapter.clear();
            adapter.addAll(list);
        } catch (Throwable t) {
            Logger.error(t.toString());
        }
    }

    /**
     * Loads only the first data item's "cover", with corners rounded at radius 4, into image1 and
     * wires a tap to that item's jump, title and code. With an empty list nothing is touched, so a
     * recycled holder keeps the image and listener of its previous module.
     */
    private void bindSingleCover(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        if (dataList.size() > 0) {
            ImageView cover = (ImageView) baseViewHolder.getView(R.id.image1);
            Map<String, Object> item0 = dataList.get(0);
            ImageLoader.loadRoundedImage(getContext(), (String) item0.get("cover"),
                    R.drawable.theme_cover_default, 4, RoundedCornersTransformation.CornerType.ALL, cover);
            String jump0 = (String) item0.get("jump");
            String title0 = (String) item0.get("title");
            String code0 = (String) item0.get("code");
            // Jump, title and code are read at bind time and captured in the lambda, so a tap uses
            // the values from this bind.
            cover.setOnClickListener(v -> onSingleCoverClick(jump0, title0, code0, v));
        }
    }

    /**
     * Binds the first and second items to image1 and image2, each guarded by the list size; with
     * one item, only image1 is bound and image2 keeps whatever it showed before.
     */
    private void bindDoubleCovers(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        if (dataList.size() > 0) {
            ImageView cover = (ImageView) baseViewHolder.getView(R.id.image1);
            Map<String, Object> item0 = dataList.get(0);
            ImageLoader.loadRoundedImage(getContext(), (String) item0.get("cover"),
                    R.drawable.theme_cover_default, 4, RoundedCornersTransformation.CornerType.ALL, cover);
            String jump0 = (String) item0.get("jump");
            String title0 = (String) item0.get("title");
            String code0 = (String) item0.get("code");
            cover.setOnClickListener(v -> onDoubleFirstClick(jump0, title0, code0, v));
        }
        if (dataList.size() > 1) {
            ImageView cover = (ImageView) baseViewHolder.getView(R.id.image2);
            Map<String, Object> item1 = dataList.get(1);
            String cover1 = (String) item1.get("cover");
            ImageLoader.loadRoundedImage(getContext(), cover1,
                    R.drawable.theme_cover_default, 4, RoundedCornersTransformation.CornerType.ALL, cover);
            String jump1 = (String) item1.get("jump");
            String title1 = (String) item1.get("title");
            String code1 = (String) item1.get("code");
            cover.setOnClickListener(v -> onDoubleSecondClick(jump1, title1, code1, v));
        }
    }

    /**
     * Follows the same pattern with three size guards; with two items, image1 and image2 are bound
     * and image3 is left as it was.
     */
    private void bindTripleCovers(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        if (dataList.size() > 0) {
            ImageView cover = (ImageView) baseViewHolder.getView(R.id.image1);
            Map<String, Object> item0 = dataList.get(0);
            ImageLoader.loadRoundedImage(getContext(), (String) item0.get("cover"),
                    R.drawable.theme_cover_default, 4, RoundedCornersTransformation.CornerType.ALL, cover);
            String jump0 = (String) item0.get("jump");
            String title0 = (String) item0.get("title");
            String code0 = (String) item0.get("code");
            cover.setOnClickListener(v -> onTripleFirstClick(jump0, title0, code0, v));
        }
        if (dataList.size() > 1) {
            ImageView cover = (ImageView) baseViewHolder.getView(R.id.image2);
            Map<String, Object> item1 = dataList.get(1);
            String cover1 = (String) item1.get("cover");
            ImageLoader.loadRoundedImage(getContext(), cover1,
                    R.drawable.theme_cover_default, 4, RoundedCornersTransformation.CornerType.ALL, cover);
            String jump1 = (String) item1.get("jump");
            String title1 = (String) item1.get("title");
            String code1 = (String) item1.get("code");
            cover.setOnClickListener(v -> onTripleSecondClick(jump1, title1, code1, v));
        }
        if (dataList.size() > 2) {
            ImageView cover = (ImageView) baseViewHolder.getView(R.id.image3);
            Map<String, Object> item2 = dataList.get(2);
            String cover2 = (String) item2.get("cover");
            ImageLoader.loadRoundedImage(getContext(), cover2,
                    R.drawable.theme_cover_default, 4, RoundedCornersTransformation.CornerType.ALL, cover);
            String jump2 = (String) item2.get("jump");
            String title2 = (String) item2.get("title");
            String code2 = (String) item2.get("code");
            cover.setOnClickListener(v -> onTripleThirdClick(jump2, title2, code2, v));
        }
    }

    /**
     * Sets the GridView's column count, then hands the module list to the navigation adapter
     * passed in from the holder.
     */
    private void bindNaviGrid(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData, HomeNaviGridViewAdapter naviGridViewAdapter) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        // The column count is the item count capped at 4: three items give 3 columns, and seven
        // give 4, wrapping into rows of 4 and 3. An empty list passes 0.
        int setNumColumns = dataList.size() <= 4 ? dataList.size() : 4;
        try {
            GridView gridView = (GridView) baseViewHolder.getItemView();
            gridView.setNumColumns(setNumColumns);
            // Calling notifyDataSetChanged after setItems makes the GridView rebuild its cells
            // from the new list; errors from the cast or the adapter are logged, not thrown.
            naviGridViewAdapter.setItems(dataList);
            naviGridViewAdapter.notifyDataSetChanged();
        } catch (Throwable t) {
            Logger.error(t.toString());
        }
    }

    /**
     * Works like bindLayoutList, but for the HomeListAdapter of type 3, and it passes the module
     * list itself to addAll without copying it.
     */
    private void bindLayoutOnly(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        String title = homeModuleBean2.getTitle();
        if (title == null || title.isEmpty()) {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        }
        bindMoreButton(baseViewHolder, homeModuleBean2);

        String layout = homeModuleBean2.getLayout();

        try {
            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recyclerView);
            HomeListAdapter homeListAdapter = (HomeListAdapter) recyclerView.getAdapter();
            homeListAdapter.setSource(layout);
            homeListAdapter.clear();
            homeListAdapter.addAll(dataList);
        } catch (Throwable t) {
            Logger.error(t.toString());
        }
    }

    /**
     * Splits the module data at index split: items 0 to split−1 go to recyclerView1 and the rest
     * to recyclerView, both HomeGridAdapters given the module's layout string. With split 2 and
     * five items, the list gets items 0 and 1 and the grid gets items 2, 3 and 4. When there are
     * fewer than split items, dataList.get throws in the first loop before either adapter is
     * touched, so both keep their previous contents and the error is logged.
     */
    private void bindSplitLists(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleMultipleItem itemData, int split) {
        HomeModuleBean2 homeModuleBean2 = itemData.getModule();
        List<Map<String, Object>> dataList = homeModuleBean2.getData();
        String title = homeModuleBean2.getTitle();
        if (title == null || title.isEmpty()) {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) baseViewHolder.getView(R.id.title_row)).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        }
        bindMoreButton(baseViewHolder, homeModuleBean2);

        String layout = homeModuleBean2.getLayout();

        try {
            List<Map<String, Object>> list1 = new ArrayList<>();
            for (int i = 0; i < split; i++) {
                list1.add(dataList.get(i));
            }
            RecyclerView recyclerView1 = (RecyclerView) baseViewHolder.getView(R.id.recyclerView1);
            HomeGridAdapter adapter1 = (HomeGridAdapter) recyclerView1.getAdapter();
            adapter1.setSource(layout);
            adapter1.clear();
            adapter1.addAll(list1);

            List<Map<String, Object>> list2 = new ArrayList<>();
            // Starting at split keeps the two lists disjoint; with exactly split items, the grid
            // is emptied.
            for (int i = split; i < dataList.size(); i++) {
                list2.add(dataList.get(i));
            }
            RecyclerView recyclerView2 = (RecyclerView) baseViewHolder.getView(R.id.recyclerView);
            HomeGridAdapter adapter2 = (HomeGridAdapter) recyclerView2.getAdapter();
            adapter2.setSource(layout);
            adapter2.clear();
            adapter2.addAll(list2);
        } catch (Throwable t) {
            Logger.error(t.toString());
        }
    }

    /**
     * Each cover handler forwards to openJumpTarget and ignores the view; the five below do the
     * same, one per image slot.
     */
    private void onSingleCoverClick(String jump, String title, String code, View v) {
        openJumpTarget(jump, title, code);
    }

    private void onDoubleFirstClick(String jump, String title, String code, View v) {
        openJumpTarget(jump, title, code);
    }

    private void onDoubleSecondClick(String jump, String title, String code, View v) {
        openJumpTarget(jump, title, code);
    }

    private void onTripleFirstClick(String jump, String title, String code, View v) {
        openJumpTarget(jump, title, code);
    }

    private void onTripleSecondClick(String jump, String title, String code, View v) {
        openJumpTarget(jump, title, code);
    }

    private void onTripleThirdClick(String jump, String title, String code, View v) {
        openJumpTarget(jump, title, code);
    }

    /**
     * Compares the jump value ignoring case: "normal_list" opens NormalListActivity and "page"
     * opens StoreItemActivity, both with title and code. Because equalsIgnoreCase is called on the
     * literal, a null jump simply goes unmatched, and any other value does nothing.
     */
    public void openJumpTarget(String jump, String title, String code) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            NormalListActivity.start(getContext(), title, code);
        } else if ("page".equalsIgnoreCase(jump)) {
            StoreItemActivity.start(getContext(), title, code);
        }
    }

    /**
     * Opens NormalListActivity with the module's own title and code, whatever the module's layout
     * is.
     */
    private void openMoreList(HomeModuleBean2 homeModuleBean2, View v) {
        // 展开全部
        NormalListActivity.start(getContext(), homeModuleBean2.getTitle(), homeModuleBean2.getCode());
    }

    /**
     * A null result from getView is skipped. Visibility is set in both branches for recycled
     * holders, and the listener is attached even when isMore is false, although a GONE button
     * cannot be tapped.
     */
    private void bindMoreButton(BaseViewHolder<MultipleItem> baseViewHolder, HomeModuleBean2 homeModuleBean2) {
        TextView tvMoreButton = (TextView) baseViewHolder.getView(R.id.more_button);
        if (tvMoreButton != null) {
            if (homeModuleBean2.isMore()) {
                tvMoreButton.setVisibility(View.VISIBLE);
            } else {
                tvMoreButton.setVisibility(View.GONE);
            }
            tvMoreButton.setOnClickListener(v -> openMoreList(homeModuleBean2, v));
        }
    }

    /**
     * Reads a numeric map value that must be stored as a Double and truncates it: 12345.0 gives
     * 12345 and 3.9 gives 3. A missing key or a null value gives 0. A value of any other type,
     * such as Integer or String, fails the cast, is logged, and also gives 0. The long is boxed on
     * return.
     */
    public static Long getLongValue(Map<String, Object> item, String key) {
        long val = 0;
        try {
            Double eval = (Double)item.get(key);
            if (eval != null) {
                val = eval.longValue();
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return val;
    }

    /**
     * An inner class, so it reads the adapter's moduleData and getContext at tap time rather than
     * copying them; the position it receives indexes moduleData.
     */
    class BannerClickHandler implements OnRvItemClickListener<String> {
        @Override
        public void onItemClick(View view, int position, String data) {
            // Before any banner has been bound there is nothing to look up, so the tap is ignored
            // and no click event is tracked.
            if (moduleData == null) {
                return;
            }

            // The position comes either from the image adapter or from the page callback. Both
            // follow cover order, so both resolve to the map bindBanner stored for that page.
            Map<String, Object> item = moduleData.get(position);
            String jump = (String)item.get("jump");
            String title = (String)item.get("title");
            String code = (String)item.get("code");
            // "book_detail" needs a positive id from getLongValue; a missing, non-Double or zero
            // id opens nothing, yet the click is still tracked below.
            if ("book_detail".equalsIgnoreCase(jump)) {
                Long id = getLongValue(item, "id");
                if (id > 0) {
                    BookDetailActivity.start(getContext(), id.toString());
                }
            } else if ("web".equalsIgnoreCase(jump)) {
                // WebView跳转获取结构中的url字段
                String ext = (String) item.get("ext");
                // The url is read once for both branches: the external case parses it into a Uri,
                // and the in-app case passes it as a plain string extra.
                String urlString = (String) item.get("url");
                try {
                    // When ext equals "1" (ignoring case), the URL goes to whatever app handles
                    // ACTION_VIEW. Any other ext, or none, opens ALWebViewActivity with "url" and
                    // "title" extras. An exception while parsing or starting, such as
                    // ActivityNotFoundException when no app handles the URL, is logged instead of
                    // thrown.
                    if (ext != null && ext.equalsIgnoreCase("1")) {
                        //加载external web
                        Uri contentUrl = Uri.parse(urlString);
                        Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ALWebViewActivity.class);
                        intent.putExtra("url", urlString);
                        intent.putExtra("title", (String)item.get("title"));
                        getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            } else {
                // Other jump values, such as "normal_list" and "page", fall through to
                // openJumpTarget with the page's title and code.
                openJumpTarget(jump, title, code);
            }

            // 上报轮播图点击事件
            EventTracker.track(AsEventEnums.BannerClick);
        }
    }
}
