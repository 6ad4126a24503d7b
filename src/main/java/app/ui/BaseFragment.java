/*
 * Base fragment that inflates the subclass layout and caches activity, context and inflater. After
 * the view is created it binds views, injects from the application component, and calls initData,
 * initView and initListener in that order. It also manages one non-cancelable loading dialog:
 * showLoadingDialog creates it on demand, and dismissLoadingDialog closes it and drops the
 * reference.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.di.AppComponent;

import butterknife.ButterKnife;

import com.pelrolor.reader.ReaderApplication;
import com.pelrolor.reader.view.loadding.CustomDialog;

public abstract class BaseFragment extends Fragment{

    protected Context context;

    protected FragmentActivity activity;

    protected LayoutInflater inflater;

    /**
     * Null until first shown and null again after each dismissal, so every show after a dismiss
     * builds a fresh dialog.
     */
    private CustomDialog loadingDialog;

    protected View rootView;

    private CustomDialog createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = CustomDialog.create(getActivity());
            // Non-cancelable, so it stays on screen until dismissLoadingDialog is called.
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoadingDialog create a new dialog instead
            // of reusing a dismissed one.
            loadingDialog = null;
        }
    }

    public FragmentActivity getFragmentActivity() {
        return super.getActivity();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    @LayoutRes
    public abstract int getLayoutResId();

    protected abstract void setupComponent(AppComponent appComponent);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        this.activity = getFragmentActivity();
        this.context = this.activity;
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no activity reference after detach; code running later
        // will find null here.
        this.activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Injection happens after view binding and before initData, so both views and dependencies
        // are ready for the init hooks.
        setupComponent(ReaderApplication.getInstance().getAppComponent());
        initData();
        initView();
        initListener();
    }

    public void showLoadingDialog() {
        createLoadingDialog().show();
    }
}
