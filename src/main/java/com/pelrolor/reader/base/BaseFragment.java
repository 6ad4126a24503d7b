/*
 * Abstract fragment base. onCreateView inflates the layout and keeps the host activity.
 * onViewCreated binds views and hands the subclass the older component from ReaderApplication. It
 * then runs attachView, initDatas, initData and configViews in that order. It also keeps one
 * lazily made, non-cancelable loading dialog.
 */
package com.pelrolor.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.component.AppComponent;
import com.pelrolor.reader.view.loadding.CustomDialog;

import butterknife.ButterKnife;

/**
 * Older fragment base: inflates getLayoutResId(), binds the views, injects through the
 * component.AppComponent, then runs attachView, the data hooks and configViews.
 */
public abstract class BaseFragment extends Fragment {
    protected View parentView;
    protected FragmentActivity activity;
    protected Context mContext;
    private CustomDialog dialog;

    public abstract int getLayoutResId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public void attachView() {
    }

    public void initDatas() {
    }

    public void initData() {
    }

    public void configViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        // Read in onCreateView because the fragment is attached by then; activity and mContext
        // refer to the same object.
        activity = getSupportActivity();
        mContext = activity;
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding to the passed view before the hooks means bound fields are set when attachView
        // and the data hooks run.
        ButterKnife.bind(this, view);
        // Abstract, so every subclass must take its injection here, before attachView.
        setupActivityComponent(ReaderApplication.getInstance().getBookComponent());
        attachView();
        initDatas();
        initData();
        configViews();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    public void showDialog() {
        if (dialog == null) {
            // Made on first use with the current activity and reused; not cancelable, so only
            // dismissDialog closes it.
            dialog = CustomDialog.create(getActivity());
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
