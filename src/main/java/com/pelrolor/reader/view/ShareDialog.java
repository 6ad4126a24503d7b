package com.pelrolor.reader.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.CopyrightInfo;

/**
 * Drop-down under the detail page's report icon: the book's author and copyright lines and an
 * "report by email" row, whose tap goes to the given listener.
 */
public class ShareDialog extends PopupWindow {

    public ShareDialog(Activity activity, CopyrightInfo info, View.OnClickListener onEmailClick) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_copyright, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        // With null info, the two text views keep whatever text the layout gives them.
        if (info != null) {
            ((TextView) root.findViewById(R.id.tv_author_info)).setText(info.getAuthorInfo());
            ((TextView) root.findViewById(R.id.tv_copyright_info)).setText(info.getCopyrightInfo());
        }
        // The popup does not dismiss itself on this tap; any closing is left to the listener.
        root.findViewById(R.id.tv_dmca_email).setOnClickListener(onEmailClick);
        // Touches outside the popup dismiss it.
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
