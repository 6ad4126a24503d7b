/*
 * Opens as a full-width dialog at the bottom of the screen and shows one GiftsFansItemFragment per
 * tab in fl_fans_content. The tab index doubles as the child's listMode: 0 is the ranking and 1
 * the recent list. The same index decides which tab label is selected. The "BOOK_ID" argument is
 * passed on unchanged to each child.
 */
package com.pelrolor.reader.ui.gifts;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrolor.reader.R;

/**
 * Bottom sheet with a book's gift fans: a "ranking" tab and a "recent" tab, each a
 * GiftsFansItemFragment.
 */
public class GiftsAllFansFragment extends DialogFragment {

    private String bookId;
    private TextView tvRank;
    private TextView tvRecent;

    public static GiftsAllFansFragment newInstance(String bookId) {
        GiftsAllFansFragment dialog = new GiftsAllFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BOOK_ID", bookId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gifts_all_fans, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog and its window already exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Zero decor padding and no window background let the layout reach the screen edges at the
        // bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(null);
        window.setWindowAnimations(R.style.DialogWindowDown);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bookId = getArguments().getString("BOOK_ID");
        tvRank = view.findViewById(R.id.tv_tab_rank);
        tvRecent = view.findViewById(R.id.tv_tab_recent);
        tvRank.setOnClickListener(v -> showTab(0));
        tvRecent.setOnClickListener(v -> showTab(1));
        view.findViewById(R.id.iv_fans_close).setOnClickListener(v -> dismiss());
        // On re-creation the child fragment manager restores the shown list, so only a fresh start
        // adds tab 0.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int listMode) {
        tvRank.setSelected(listMode == 0);
        tvRecent.setSelected(listMode == 1);
        // replace, not add, keeps a single list on screen. Switching back to a tab builds a new
        // child, which loads from page 1.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fans_content, GiftsFansItemFragment.newInstance(bookId, listMode))
                .commit();
    }
}
