/*
 * Collects feedback text and, on a button press, records it as an analytics event and posts it on
 * the event bus under "TAG_UPDATE_FEED_BACK". It then confirms with a toast and closes the screen.
 * Nothing is injected, so the component setup stays empty.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.utils.AsEventEnums;

import app.di.AppComponent;
import app.util2.EventTracker;

public class UserFeedBackActivity extends BaseActivity {

    @BindView(R.id.btnRead)
    Button btnRead;
    @BindView(R.id.et_feedback)
    EditText et_feedback;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initDatas() {
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace does nothing. Non-blank input is sent
                // untrimmed, so "  ok " goes out with its spaces.
                if (et_feedback.getText().toString().trim().length() <= 0) {

                } else {
                    EventTracker.logEvent(AsEventEnums.feedback, "content", et_feedback.getText().toString());

                    // Any observer registered for this key with type String receives the text. The
                    // activity finishes right after posting and does not wait for a reply.
                    LiveEventBus.get("TAG_UPDATE_FEED_BACK", String.class).post(et_feedback.getText().toString());//发送;
                    Toast.makeText(UserFeedBackActivity.this, getResources().getString(R.string.toast_feedback_success), Toast.LENGTH_SHORT).show();
                    UserFeedBackActivity.this.finish();


                }
            }
        });
    }

    @Override
    public void configViews() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    public void initToolBar() {
        setToolbarTitle(getResources().getString(R.string.my_me_user_feedback));
    }
}
