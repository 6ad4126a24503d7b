/*
 * Base dialog fragment that inflates the subclass layout and keeps the host activity, context and
 * inflater in fields. Once the view exists, it runs a fixed setup sequence: view binding,
 * injection from the application component, then initData, initView and initListener in that
 * order. The activity field is set on attach, refreshed in onCreateView and cleared on detach, so
 * subclasses must not rely on it after detach.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.di.AppComponent;

import butterknife.ButterKnife;

import com.pelrolor.reader.ReaderApplication;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;

    protected FragmentActivity activity;

    protected LayoutInflater inflater;

    protected View rootView;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // The activity is read again here as well as in onAttach, so that context comes from the
        // currently attached activity before any init hook runs.
        this.activity = getFragmentActivity();
        this.context = this.activity;
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the init hooks so the annotated view fields are populated when
        // initView uses them.
        ButterKnife.bind(this, view);
        // Injection runs before initData so injected dependencies are ready for every init hook.
        setupComponent(ReaderApplication.getInstance().getAppComponent());
        initData();
        initView();
        initListener();
    }
}
