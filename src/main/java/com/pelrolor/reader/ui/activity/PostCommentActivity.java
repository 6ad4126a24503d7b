/*
 * Lets the user rate a book and write a review, then posts it through CommentPresenter. The book
 * id and a starting score arrive as intent extras; submitting requires a rating above zero and
 * non-blank text, shows a loading dialog, and sends the rating doubled into an integer star value.
 * On success the rating is posted on "TAG_UPDATE_COMMENT" and the screen closes, while messages
 * and errors only dismiss the dialog and show feedback. A hint line under the form holds a
 * clickable link that opens the support contact.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.FacebookSupport;
import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.reader.presenter.CommentPresenter;
import app.util2.ToastUtil;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.view.ClickableLinkSpan;
import com.pelrolor.reader.view.loadding.LoadingProgressDialog;

import ui.view.CommentView;

import javax.inject.Inject;

public class PostCommentActivity extends BaseActivity implements CommentView,
        TextView.OnEditorActionListener {
    /**
     * Intent extra keys shared by start and initData.
     */
    public static String bookIdKey = "bookId";
    public static String scoreKey = "score";
    public String bookId;
    public float score;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.tv_post_count)
    TextView tvPostCount;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_comment_issue)
    TextView tv_comment_issue;

    private LoadingProgressDialog loadingDialog;
    @Inject
    CommentPresenter presenter;

    private void setupCommentHint() {
        String prefix = getResources().getString(R.string.post_comment_issue_prefix);
        // The link span covers only the appended text, from the prefix's length to the end of the
        // joined string.
        int start = prefix.length();
        String appendix = getResources().getString(R.string.post_comment_issue_link);
        int end = start + appendix.length();
        SpannableString spannableString =
                new SpannableString(String.format("%s%s", prefix, appendix));
        spannableString.setSpan(new ClickableLinkSpan(this, getResources().getColor(R.color.post_comment_link), false) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                FacebookSupport.getInstance().contactSupport(PostCommentActivity.this);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_comment_issue.setMovementMethod(LinkMovementMethod.getInstance());
        tv_comment_issue.setHintTextColor(Color.TRANSPARENT);
        tv_comment_issue.setText(spannableString);
    }

    private void onSubmitClick(View v) {
        submitComment();
    }

    private void submitComment() {
        // A rating of 0 blocks submission with a toast before the text is checked.
        if (ratingBar.getRating() <= 0) {
            ToastUtil.showShort(getString(R.string.post_comment_no_rating));
            return;
        }
        // Blank or whitespace-only text is rejected, but the accepted text is sent untrimmed.
        if (et_feedback.getText().toString().trim().length() > 0) {
            loadingDialog.show();
            // Ratings are doubled into whole numbers, e.g. 3.5 stars becomes 7 and 5 stars becomes
            // 10.
            int star = (int) (ratingBar.getRating() * 2);
            presenter.postComment(bookId, star, et_feedback.getText().toString());
        } else {
            ToastUtil.showShort(getString(R.string.post_comment_empty_text));
        }
    }

    public static void start(Context context, String bookId, float score) {
        // An empty book id opens nothing.
        if (!bookId.isEmpty()) {
            context.startActivity(new Intent(context, PostCommentActivity.class)
                    .putExtra(bookIdKey, bookId)
                    .putExtra(scoreKey, score));
        }
    }

    @Override
    public void showActionDone() {
        loadingDialog.dismiss();
        // Observers receive the float rating, not the doubled star value.
        LiveEventBus.get("TAG_UPDATE_COMMENT").post(ratingBar.getRating());
        Toast.makeText(this, getResources()
                .getString(R.string.post_comment_success), Toast.LENGTH_SHORT).show();

        finish();

    }

    @Override
    public void onRequestFinished() {
        loadingDialog.dismiss();
    }

    @Override
    public void onError(int code) {
        loadingDialog.dismiss();
        BaseActivity.handleErrorCode(mContext, code);
    }

    @Override
    public void initView() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        presenter.attachView(this);
        loadingDialog = new LoadingProgressDialog(this);
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current character count against 200, e.g. "37/200".
                tvPostCount.setText(et_feedback.getText().length() + "/200");
            }
        });
        tvSubmitComment.setOnClickListener(this::onSubmitClick);
        // Starts from the score passed in the intent, which initData reads.
        ratingBar.setRating(score);
        setupCommentHint();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_comment;
    }


    @Override
    public void showActionMessage(int code, String message) {
        loadingDialog.dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void initData() {
        bookId = getIntent().getStringExtra(bookIdKey);
        score = getIntent().getFloatExtra(scoreKey, 0);
    }

    @Override
    public void initTitle() {
        setToolbarTitle(getString(R.string.post_comment_title));
    }

    @Override
    protected void injectActivity(AppComponent appComponent) {
        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // The dialog is dismissed and dropped so it does not outlive the activity window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send action submits the same way as the submit button, with the same rating and text
        // checks.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitComment();
            return true;
        }
        return true;
    }
}
