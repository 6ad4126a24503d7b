/*
 * Renders the home page as a list of modules. Each item's view type chooses a layout in the
 * constructor and a binder in convert. Every binder reads the module's data, a list of
 * string-keyed maps with keys such as cover, jump, title, code and id. It then fills a nested
 * horizontal list, one or two grids, fixed image slots or a banner. Taps lead to jumpToRun, to
 * BookDetailActivity or to a web screen, depending on the entry's jump value. The banner binder
 * stores its maps in mBannerList, and BannerClickListener later reads that field to resolve a
 * tapped page by position.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolor.reader.bean.home.HomeModuleBean2;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.manager.PictureManager;
import com.pelrolor.reader.ui.activity.BookDetailActivity;
import com.pelrolor.reader.ui.activity.ALWebViewActivity;
import com.pelrolor.reader.ui.activity.NormalListActivity;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.home.HomeModuleMultipleItem;
import com.pelrolor.reader.ui.home.MultipleItem;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;
import com.pelrolor.reader.utils.NoDoubleClickListener;
import app.util2.ScreenUtil;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.pelrolor.reader.view.easyadapter.recyclerview.EasyRVHolder;
import com.pelrolor.reader.view.recyclerview.madapter.BaseMultiItemQuickAdapter;
import com.pelrolor.reader.view.recyclerview.madapter.BaseViewHolder;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Maps of the banner bound most recently, kept so banner taps can find jump data by position.
     * It is null until a banner row is bound, and until then banner taps do nothing.
     */
    List<Map<String, Object>> mBannerList = null;

    /**
     * Several view types share one layout and differ only in the arguments convert passes to the
     * shared binders, so adding a type needs both an entry here and a case below.
     */
    public MultipleItemQuickAdapter(Context context, List<MultipleItem> data) {
        super(data);
        addItemType(1, 2131493058);
        addItemType(2, 2131493068);
        addItemType(12, 2131493070);
        addItemType(11, 2131493070);
        addItemType(13, 2131493070);
        addItemType(14, 2131493070);
        addItemType(3, 2131493069);
        addItemType(4, 2131493060);
        addItemType(5, 2131493060);
        addItemType(6, 2131493061);
        addItemType(7, 2131493062);
        addItemType(8, 2131493067);
        addItemType(9, 2131493066);
        addItemType(10, 2131493065);
        addItemType(17, 2131493070);
        //20,21与17使用相同布局
        addItemType(20, 2131493070);
        addItemType(21, 2131493070);
        addItemType(19, 2131493069);
        addItemType(18, 2131493060);
        addItemType(15, 2131493059);
        addItemType(16, 2131493060);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Each handled case casts the item to HomeModuleMultipleItem, so items of these types must
        // be that subclass. Types that share a binder differ only in their numbers: type 5 gives a
        // 2-column grid in style 4, and type 13 shows 2 entries on their own in style 2 above a
        // 4-column grid in style 0.
        switch (helper.getItemViewType()) {
            case 1:
                itemBanner(helper, (HomeModuleMultipleItem) item);
                break;
            case 2:
                itemHomeNavi(helper, (HomeModuleMultipleItem) item);
                break;
            case 3:
                itemHomeScroll(helper, (HomeModuleMultipleItem) item);
                break;
            case 4:
            case 16:
                itemHomeC1(helper, (HomeModuleMultipleItem) item, 1, 1, 10);
                break;
            case 5:
                itemHomeC1(helper, (HomeModuleMultipleItem) item, 2, 4, 10);
                break;
            case 6:
                itemHomeC1(helper, (HomeModuleMultipleItem) item, 3, 5, 6);
                break;
            case 7:
                itemHomeC1(helper, (HomeModuleMultipleItem) item, 4, 0, 8);
                break;
            case 8:
                itemHomeList3(helper, (HomeModuleMultipleItem) item);
                break;
            case 9:
                itemHomeList2(helper, (HomeModuleMultipleItem) item);
                break;
            case 10:
                itemHomeList1(helper, (HomeModuleMultipleItem) item);
                break;
            case 11: {
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 2, 4, 1, 2);
            }
            break;
            case 12:{
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 4, 0, 1, 2);
            } break;
            case 13:{
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 4, 0, 2, 2);
            }
            break;
            case 14:{
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 4, 0, 3, 2);
            }
            break;
            case 17: {
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 3, 5, 1, 7);
            }
            break;
            case 18: {
                itemHomeC1(helper, (HomeModuleMultipleItem) item, 1, 6, 10);
            }
            break;
            case 19:     //水平滚动
                itemHomeBigScroll(helper, (HomeModuleMultipleItem) item);
                break;
            case 20: {
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 3, 5, 2, 7);
            } break;
            case 21: {
                itemHomeSingleX(helper, (HomeModuleMultipleItem) item, 3, 5, 3, 7);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the "more" area only when the module asks for it, and sends taps there to
     * NormalListActivity with the module's title and code. The area is looked up by ID, and
     * layouts without it are skipped.
     */
    private void setupHomeMore(BaseViewHolder helper, HomeModuleBean2 module){
        RelativeLayout rootLayout = helper.getView(2131297060);
        if(rootLayout!=null){
            // Visibility is set in both branches because rows are reused, and a reused view may
            // still carry the previous module's state.
            if(module.isMore()) rootLayout.setVisibility(View.VISIBLE);
            else rootLayout.setVisibility(View.GONE);
            rootLayout.setOnClickListener( v -> {
                NormalListActivity.start(mContext, module.getTitle(), module.getCode());
            });
        }
    }

    //单排支持
    private void itemHomeBigScroll(BaseViewHolder helper, HomeModuleMultipleItem item) {
        HomeModuleBean2 module = item.getModule();
        List<Map<String, Object>> list = module.getData();
        String title = item.getModule().getTitle();
        // A null or empty title hides the whole header; otherwise the title is set and the header
        // shown explicitly, since a reused row may have hidden it.
        if(title!=null && !title.isEmpty()) {
            helper.setText(2131297478, title);
            RelativeLayout headerLayout = helper.getView(2131297061);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout rootLayout = helper.getView(2131297061);
            rootLayout.setVisibility(View.GONE);
        }
        //查看更多
        setupHomeMore(helper, item.getModule());
       //布局类型
        String layout = module.getLayout();
        // Any failure here, such as a view missing from the layout, is printed and leaves the row
        // partly bound instead of crashing the page.
        try {
            //recycle view
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView rvList = helper.getView(2131296598);
            rvList.setLayoutManager(layoutManager);
            // The same RecyclerView is rebound when its row is reused, so the decoration is added
            // only once; without the check, each rebind would add another 1dp right gap.
            if (rvList.getItemDecorationCount() == 0) {
                rvList.addItemDecoration(new SimplePaddingDecoration(mContext, 1));
            }
            // The module's layout value is handed on through putData along with the data list.
            BookScrollAdapter mAdapter = new BookScrollAdapter(mContext, list, 2131493028);
            mAdapter.putData(layout);
            rvList.setAdapter(mAdapter);
            rvList.setHasFixedSize(true);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /*******************************************
     * 上方单独一组（前 split 项）加下方网格（其余项）
     *
     * @param helper
     * @param item
     * @param num         下方网格列数
     * @param gridStyle   下方网格样式
     * @param split       上方单独展示的项数
     * @param singleStyle 上方单独一组的样式
     */
    private void itemHomeSingleX(BaseViewHolder helper, HomeModuleMultipleItem item, int num, int gridStyle, int split, int singleStyle) {
        HomeModuleBean2 module = item.getModule();
        List<Map<String, Object>> list = module.getData();
        String title = item.getModule().getTitle();
        if(title!=null && !title.isEmpty()) {
            helper.setText(2131297478, title);
            RelativeLayout headerLayout = helper.getView(2131297061);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout rootLayout = helper.getView(2131297061);
            rootLayout.setVisibility(View.GONE);
        }
        //查看更多
        setupHomeMore(helper, item.getModule());
        //布局类型
        String layout = module.getLayout();
        try {
            //gridview
            List<Map<String, Object>> list1 = new ArrayList<>();
            // The top group takes exactly the first split entries, so a module with fewer entries
            // makes list.get throw, and the catch leaves the row unbound. Example: type 14, with
            // split 3 and 5 entries, puts entries 0 to 2 on top and entries 3 and 4 into a
            // 4-column grid below.
            for(int i=0; i<split; i++) {
                list1.add(list.get(i));
            }
            GridView gridView1 = helper.getView(2131297103);
            GridViewAdapter adapter1 = new GridViewAdapter(mContext);
            adapter1.putData(list1, singleStyle, layout);
            gridView1.setAdapter(adapter1);

            List<Map<String, Object>> list2 = new ArrayList<>();
            int count1 = list.size();
            for(int i=split; i<count1; i++) {
                list2.add(list.get(i));
            }
            GridView gridView2 = helper.getView(2131296598);
            GridViewAdapter adapter2 = new GridViewAdapter(mContext);
            adapter2.putData(list2, gridStyle, layout);
            // Only the lower grid gets a column count here; the top grid keeps the column setting
            // from its layout.
            gridView2.setNumColumns(num);
            gridView2.setAdapter(adapter2);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    //单排支持
    private void itemHomeScroll(BaseViewHolder helper, HomeModuleMultipleItem item) {
        // Same header and "more" handling as the other binders, then a horizontal list of
        // HomeScrollAdapter rows with no item decoration.
        HomeModuleBean2 module = item.getModule();
        List<Map<String, Object>> list = module.getData();
        String title = item.getModule().getTitle();
        if(title!=null && !title.isEmpty()) {
            helper.setText(2131297478, title);
            RelativeLayout headerLayout = helper.getView(2131297061);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout rootLayout = helper.getView(2131297061);
            rootLayout.setVisibility(View.GONE);
        }
        //查看更多
        setupHomeMore(helper, item.getModule());
        //布局类型
        String layout = module.getLayout();
        try {
            //recycle view
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView rvList = helper.getView(2131296598);
            rvList.setLayoutManager(layoutManager);
            HomeScrollAdapter mAdapter = new HomeScrollAdapter(mContext, list, 2131493037);
            // HomeScrollAdapter places this layout value in the event name it logs on each tap.
            mAdapter.putData(layout);
            rvList.setAdapter(mAdapter);
            rvList.setHasFixedSize(true);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Puts all of the module's entries into one grid, num columns wide, with style applied to each
     * cell.
     */
    private void itemHomeC1(BaseViewHolder helper, HomeModuleMultipleItem item, int num, int style, int split) {
        HomeModuleBean2 module = item.getModule();
        List<Map<String, Object>> list = module.getData();
        String title = item.getModule().getTitle();
        if(title!=null && !title.isEmpty()) {
            helper.setText(2131297478, title);
            RelativeLayout headerLayout = helper.getView(2131297061);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout rootLayout = helper.getView(2131297061);
            rootLayout.setVisibility(View.GONE);
        }
        //查看更多
        setupHomeMore(helper, item.getModule());
        //布局类型
        String layout = module.getLayout();
        try {
            //gridview
            List<Map<String, Object>> list1 = new ArrayList<>();
            // The entries are copied into a new list before they reach the grid adapter.
            for(int i=0, count1 = list.size(); i<count1; i++) {
                list1.add(list.get(i));
            }
            GridView gridView1 =helper.getView(2131296598);
            GridViewAdapter adapter1 = new GridViewAdapter(mContext);
            adapter1.putData(list1,style, layout);
            gridView1.setNumColumns(num);
            gridView1.setAdapter(adapter1);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Fills up to three fixed image slots from the first three entries. Extra entries are ignored,
     * and a slot with no entry keeps its previous image and listener.
     */
    private void itemHomeList3(BaseViewHolder helper, HomeModuleMultipleItem item) {
        ImageView imageView;
        List<Map<String, Object>> list = item.getModule().getData();
        if(list.size()>0) {
            // Usable width is the screen width minus 48dp. Integer division runs before the
            // multiply, so a width of 1032 on API 21 or later gives 1032/100 = 10, then 10*45 =
            // 450 px wide and 450*1.32 = 594 px high.
            int width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48)) ;
            //API21 ratio is 100:45 other is 41:21
            int _item_wide = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    width / 100 * 45 :
                    width / 41 * 21;
            imageView = helper.getView(2131296698);
            Map<String, Object> map = list.get(0);
            String cover = (String) map.get("cover");
            // Only the first slot is resized; the second and third keep the sizes set in the
            // layout.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(_item_wide, (int) (_item_wide * 1.32));
            imageView.setLayoutParams(linearParams);
            PictureManager.display(mContext, cover, 2131230921, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            // Each listener captures its own entry's jump, title and code, so later binds do not
            // change what an earlier listener opens.
            imageView.setOnClickListener(view -> {   //item click event
                jumpToRun(jump, title, code);
            });
        }
        if(list.size()>1) {
            imageView = helper.getView(2131296699);
            Map<String, Object> map = list.get(1);
            String cover = (String) map.get("cover");
            PictureManager.display(mContext, cover, 2131230921, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> {   //item click event
                jumpToRun(jump, title, code);
            });
        }
        if(list.size()>2) {
            imageView = helper.getView(2131296701);
            Map<String, Object> map = list.get(2);
            String cover = (String) map.get("cover");
            PictureManager.display(mContext, cover, 2131230921, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> {   //item click event
                jumpToRun(jump, title, code);
            });
        }
    }

    private void itemHomeList2(BaseViewHolder helper, HomeModuleMultipleItem item) {
        ImageView imageView;
        List<Map<String, Object>> list = item.getModule().getData();
        // Two images side by side, each half the usable width and half as tall as wide, with an
        // 8dp gap on each facing side. A width of 1032 gives 516 by 258 px.
        int _item_wide = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(48)) / 2;
        if(list.size()>0) {

            imageView = helper.getView(2131296698);
            Map<String, Object> map = list.get(0);
            String cover = (String) map.get("cover");
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(_item_wide, (int) (_item_wide * 0.5));
            linearParams.rightMargin = ScreenUtil.dpToPx(8);
            imageView.setLayoutParams(linearParams);
            PictureManager.display(mContext, cover, 2131230921, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> {   //item click event
                jumpToRun(jump, title, code);
            });
        }
        if(list.size()>1) {
            imageView = helper.getView(2131296699);
            Map<String, Object> map = list.get(1);
            String cover = (String) map.get("cover");
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(_item_wide, (int) (_item_wide * 0.5));
            linearParams.leftMargin = ScreenUtil.dpToPx(8);
            imageView.setLayoutParams(linearParams);
            PictureManager.display(mContext, cover, 2131230921, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> {   //item click event
                jumpToRun(jump, title, code);
            });
        }
    }

    private void itemHomeList1(BaseViewHolder helper, HomeModuleMultipleItem item) {
        ImageView imageView;
        List<Map<String, Object>> list = item.getModule().getData();
        // One image at the screen width minus 32dp, with a height of 0.4 times the width; 1048 px
        // wide gives 419 px high after truncation.
        int _item_wide = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(32);
        if(list.size()>0) {
            imageView = helper.getView(2131296698);
            Map<String, Object> map = list.get(0);
            String cover = (String) map.get("cover");
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(_item_wide, (int) (_item_wide * 0.4));
            imageView.setLayoutParams(linearParams);
            PictureManager.display(mContext, cover, 2131230921, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> {   //item click event
                jumpToRun(jump, title, code);
            });
        }
    }

    private void itemHomeNavi(BaseViewHolder helper, HomeModuleMultipleItem item) {
        HomeModuleBean2 module = item.getModule();
        List<Map<String, Object>> list = module.getData();
        int size = list.size();
        // The number of columns is capped at 4: 6 entries give 4 columns that wrap to a second
        // row, and 3 entries give 3 columns.
        int count = size > 4 ?4 : size;
        try {
            GridView gridView = helper.getView(2131296598);
            gridView.setNumColumns(count);
            PergmentGridViewAdapter adapter = new PergmentGridViewAdapter(mContext);
            adapter.putData(list);
            gridView.setAdapter(adapter);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private void itemBanner(BaseViewHolder helper, HomeModuleMultipleItem item) {

        List<Map<String, Object>> list = item.getModule().getData();
        final List<String> mBannerUrlList = new ArrayList<>();
        // Only the cover URLs go to the banner adapter. The full maps stay in mBannerList so a tap
        // can read jump data at the same position.
        for(Map<String, Object> model: list){
            mBannerUrlList.add((String) model.get("cover"));
        }
        // This field is replaced on each banner bind, so taps always use the data of the banner
        // bound last.
        mBannerList = list;
        Banner mBanner = helper.getView(2131296359);
        IndicatorView indicatorView = helper.getView(2131296639);
        // Pages turn automatically every 4000 ms. The indicator is gray, with a resource color for
        // the selected dot, and the outer page-change callback does nothing.
        mBanner.setAutoTurningTime(4000L)
                .setIndicator(indicatorView.setIndicatorColor(Color.GRAY)
                        .setIndicatorStyle(2)
                        .setIndicatorSelectorColor(mContext.getResources().getColor(2131100001)), false)
                .setPageMargin(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(10))
                .addPageTransformer(new ScaleInTransformer())
                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                    }
                })
                .setAdapter(new HImageAdapter(mContext, mBannerUrlList, new BannerClickListener()));
    }

    /**
     * Resolves a tapped banner page by its position in mBannerList. book_detail opens the book
     * when its id is positive; web opens url either outside the app or in ALWebViewActivity; any
     * other jump value goes to jumpToRun. The BannerClick event is logged after each of these
     * branches, and it is not logged when mBannerList is null.
     */
    class BannerClickListener implements OnRvItemClickListener<String> {
        @Override
        public void onItemClick(View view, int position, String url) {
            //jump
            if(mBannerList==null)return;
            Map<String, Object> map = mBannerList.get(position);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            if ("book_detail".equalsIgnoreCase(jump)) {
                // The id is read from key "id" here, not "bookId"; a missing or non-Double value
                // gives 0, and then nothing opens.
                Long bookId = ObjectToLong(map, "id");
                if(bookId>0){
                    BookDetailActivity.start(mContext, bookId.toString());
                }
            } else if("web".equalsIgnoreCase(jump)) {
                String ext = (String) map.get("ext");
                String url2 = (String) map.get("url");
                try {
                    // When ext is "1" the URL opens through ACTION_VIEW; any other value opens it
                    // in ALWebViewActivity.
                    if(ext!=null && ext.equalsIgnoreCase("1")) {
                        Uri uri = Uri.parse(url2);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, ALWebViewActivity.class);
                        intent.putExtra("url", url2);
                        intent.putExtra("title", (String) map.get("title"));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                jumpToRun(jump, title, code);
            }
            AsEventUtils.logEvent(AsEventEnums.BannerClick);
        }
    }

    /**
     * Banner page adapter: loads each URL into the page's image view with Glide and passes taps,
     * through NoDoubleClickListener, to the listener with the position captured at bind time and
     * that page's URL.
     */
    public class HImageAdapter extends EasyRVAdapter<String> {

        private final OnRvItemClickListener itemClickListener;

        public HImageAdapter(Context mContext, List<String> mList, OnRvItemClickListener itemClickListener) {
            super(mContext, mList, 2131493024);
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        protected void onBindData(final EasyRVHolder holder, int position, final String item) {
            ImageView imageView = holder.getView(2131296633);
            // Empty RequestOptions: no placeholder or error image is set.
            Glide.with(imageView).load(item).apply(new RequestOptions()).into(imageView);
            holder.setOnItemViewClickListener(new NoDoubleClickListener(){
                @Override
                protected void onNoDoubleClick(View v) {
                    itemClickListener.onItemClick(holder.getItemView(), position, item);
                }
            });
        }
    }

    /**
     * Reads a numeric map value as a Long and never returns null. A missing key gives 0. A value
     * that is not a Double makes the cast throw, and the caught exception also gives 0; a Long 5
     * therefore yields 0. A Double 5.9 yields 5, because longValue truncates.
     */
    public static Long ObjectToLong(Map<String, Object> map, String key) {
        long bookId = 0;
        try {
            //numbers parsed from JSON into a map arrive as Double, convert to long
            Double bid = (Double) map.get(key);
            if (bid != null) {
                bookId = bid.longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookId;
    }

    /**
     * Only normal_list and page, in any letter case, lead anywhere. Any other jump value,
     * including null, does nothing, because equalsIgnoreCase on the literal returns false for
     * null.
     */
    public void jumpToRun(String jump, String title, String code) {
        if("normal_list".equalsIgnoreCase(jump)) {
            NormalListActivity.start(mContext, title, code);
        } else if("page".equalsIgnoreCase(jump)) {
            StoreItemActivity.start(mContext, title, code);
        }
    }

    /**
     * Item decoration that adds the same right gap after every item. The dp value is converted to
     * pixels once, when the decoration is built.
     */
    public static class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

        private final int dividerHeight;
        public SimplePaddingDecoration(Context context, int dividerDp) {
            this.dividerHeight = ScreenUtil.dpToPx(dividerDp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base call sets every offset to zero, so only the right edge ends up with a gap.
            super.getItemOffsets(outRect, view, parent, state);
            // 每一项右侧留出间隔
            outRect.right = dividerHeight;
        }
    }
}
