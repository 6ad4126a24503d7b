/*
 * Supplies the community page layout to BaseFragment and exposes that layout's RecyclerView
 * through mRecyclerView. It also implements the item click callback that OnRvItemClickListener
 * requires.
 */
package com.pelrolor.reader.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseFragment;
import com.pelrolor.reader.bean.support.FindBean;
import com.pelrolor.reader.common.OnRvItemClickListener;
import com.pelrolor.reader.component.AppComponent;

public class CommunityFragment extends BaseFragment implements OnRvItemClickListener<FindBean> {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onItemClick(View view, int viewType, FindBean data) {

    }
}
