/*
 * Gives dialog fragments a fixed setup order: onCreateView inflates the layout the subclass names,
 * then onViewCreated binds views with ButterKnife, injects from the application's book component,
 * and runs attachView, initDatas and configViews in that order. Only the layout and the injection
 * must be supplied; the three later hooks do nothing by default.
 */
package com.pelrolor.reader.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.component.AppComponent;

import butterknife.ButterKnife;

/**
 * Older dialog base: the same hooks as {@link BaseFragment} on a DialogFragment.
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    public abstract int getLayoutResId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    public void attachView() {
    }

    public void initDatas() {
    }

    public void configViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks so that they can use the bound views.
        ButterKnife.bind(this, view);
        setupActivityComponent(ReaderApplication.getInstance().getBookComponent());
        attachView();
        initDatas();
        configViews();
    }
}
