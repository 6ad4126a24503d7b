/*
 * Hosts the two book store tabs in a ViewPager. initDatas builds a female tab (argument 0) and a
 * male tab (argument 1) of BookStoreFragment and an adapter over them. It also sets click handlers
 * on the two tab labels and the search bar, and a page listener that restyles the labels and saves
 * the chosen tab. configViews attaches mAdapter and opens the tab saved under DEFAULT_GENDER, so
 * it depends on initDatas having run first.
 */
package com.pelrolor.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseFragment;
import com.pelrolor.reader.bean.support.FindBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.ui.activity.SearchActivity;
import com.pelrolor.reader.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城Fragment
 */

public class BookStoreParentFragment extends BaseFragment implements OnRvItemClickListener<FindBean> {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_gril)
    TextView tv_gril;
    @BindView(R.id.tv_boy)
    TextView tv_boy;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    private FragmentPagerAdapter mAdapter;
    /**
     * The order is fixed: index 0 is the female tab and index 1 the male tab. The label click
     * handlers and onPageSelected both rely on these positions.
     */
    private List<Fragment> mTabContents;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_novel_store_parent;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initDatas() {
        mTabContents = new ArrayList<>();
        BookStoreFragment fragment_girl = new BookStoreFragment();
        Bundle bundle_girl = new Bundle();
        bundle_girl.putInt("DEFAULT_GENDER_BOOKSTORE_FRAGMENT", 0);
        fragment_girl.setArguments(bundle_girl);
        mTabContents.add(fragment_girl);
        BookStoreFragment fragment_boy = new BookStoreFragment();
        Bundle bundle_boy = new Bundle();
        bundle_boy.putInt("DEFAULT_GENDER_BOOKSTORE_FRAGMENT", 1);
        fragment_boy.setArguments(bundle_boy);
        mTabContents.add(fragment_boy);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the same pre-built instances, so each page keeps the gender argument set
                // above.
                return mTabContents.get(position);
            }

        };


        tv_gril.setOnClickListener(view -> mViewPager.setCurrentItem(0));
        tv_boy.setOnClickListener(view -> mViewPager.setCurrentItem(1));
        rl_search.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                 if (position==0){
                    tv_gril.setTextColor(getResources().getColor(R.color.blue));
                    tv_boy.setTextColor(getResources().getColor(R.color.black));
                    tv_gril.setTextSize(24);
                    tv_boy.setTextSize(18);
                     SharedPreferencesUtil.getInstance().putInt("DEFAULT_BOOK_STORE_GENDER", 0);
                }else if (position==1){
                    tv_gril.setTextColor(getResources().getColor(R.color.black));
                    tv_boy.setTextColor(getResources().getColor(R.color.deepskyblue));
                    tv_gril.setTextSize(18);
                    tv_boy.setTextSize(24);
                     SharedPreferencesUtil.getInstance().putInt("DEFAULT_BOOK_STORE_GENDER", 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }


    @Override
    public void attachView() {

    }


    @Override
    public void configViews() {
        //初始化ViewPager
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so switching tabs does not tear down the other tab's
        // view.
        mViewPager.setOffscreenPageLimit(2);
        // Tab 1 opens only when the stored DEFAULT_GENDER is 1; any other value opens tab 0.
        if (SharedPreferencesUtil.getInstance().getInt("DEFAULT_GENDER") == 1) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);

        }

    }


    @Override
    public void onItemClick(View view, int viewType, FindBean data) {

    }
}
