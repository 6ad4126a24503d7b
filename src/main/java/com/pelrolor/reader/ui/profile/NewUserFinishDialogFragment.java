/*
 * Shows a dialog telling the user the new-user tasks are done and how many coins they received,
 * and closes the new-user task screen when its button is tapped. attachView reads the gift total
 * from the arguments, builds an HTML string with the count in colour, and wires the button. The
 * button dismisses the dialog and posts an event on the TAG_FINISH_NEW_USER_TASK_ACTIVITY channel
 * for whatever observes it.
 */
package com.pelrolor.reader.ui.profile;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseFragmentDialog;
import com.pelrolor.reader.component.AppComponent;
import app.di.DaggerAppComponent2;
import com.pelrolor.reader.ReaderApplication;

public class NewUserFinishDialogFragment extends BaseFragmentDialog {

    @BindView(R.id.tv_check_in_button)
    TextView tv_check_in_button;
    @BindView(R.id.tv_des)
    TextView tv_des;
    /**
     * Coin total read from the TotalGiftCount argument in attachView; Bundle.getInt yields 0 when
     * the key is missing.
     */
    int totalGiftCount;

    public NewUserFinishDialogFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_new_user_task_finish;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        // A fully transparent window background means only the inflated layout is drawn, without
        // the default dialog frame.
        getDialog().getWindow().
                setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injects this dialog through a component built on the application-wide AppComponent taken
        // from ReaderApplication.
        DaggerAppComponent2
                .builder()
                .appComponent(ReaderApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void attachView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                }

                return 1;
            }
        });

        tv_check_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then posts, so the dialog is already closing when observers
                // of the event react.
                NewUserFinishDialogFragment.this.dismiss();
                /*新用户任务做完后，通知关闭新用户任务页面*/
                LiveEventBus.get("TAG_FINISH_NEW_USER_TASK_ACTIVITY").post("");
            }
        });


        setCancelable(false);

        // Arguments must have been set before the dialog is shown, because getArguments() is
        // dereferenced directly.
        totalGiftCount = getArguments().getInt("TotalGiftCount");

        String temp = getContext().getResources().getString(R.string.tips_msg_finish_50);

        // The count is wrapped in a font tag so Html.fromHtml colours it. For example, a total of
        // 50 gives the tip text, a full-width comma, a coloured 50, a space and then the coins
        // string.
        String checkInDayCount = "<font color=\"#F94872\">" +
                totalGiftCount +
                "</font> " +
                getContext().getResources().getString(R.string.coins);
        temp = temp + "，" + checkInDayCount;

        tv_des.setText(Html.fromHtml(temp));

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
