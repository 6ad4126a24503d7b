package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

/** Stand-in for pager2banner's page indicator contract (see {@link Banner}). */
public interface Indicator {
    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
