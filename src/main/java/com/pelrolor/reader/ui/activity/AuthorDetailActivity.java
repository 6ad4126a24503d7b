/*
 * Shows one author's page, loaded through AuthorPresenter with the id that start passes as an
 * intent extra. The page moves between three panels: a progress view while loading, an error view
 * with a retry button after onError, and the content once onRequestFinished runs. showAuthor fills
 * the avatar, name, intro, follower count, follow button and book list. The following flag and
 * followerCount are local state: onClickFollow reads following to choose follow or unfollow, and
 * the two presenter callbacks set it and move the count by one. Tapping the intro or its expand
 * label switches the intro between collapsed and expanded.
 */
package com.pelrolor.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.di.DaggerAppComponent2;
import app.billing.ImageLoader;
import app.billing.UserManager;
import app.home.module.HomeBookAdapter;
import decoration.LinearSpacingDecoration;
import app.reader.presenter.AuthorPresenter;
import app.util2.OnSafeClickListener;
import app.util2.ScreenUtil;
import app.util2.StringUtils;
import app.util2.TextLayoutUtil;
import app.util2.ToastUtil;
import ui.view.AuthorView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.author.AuthorBean;
import com.pelrolor.reader.bean.home.HomeBook;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AuthorDetailActivity extends BaseActivity implements AuthorView {

    @Inject
    AuthorPresenter presenter;

    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.tv_expand)
    TextView tvExpand;

    @BindView(R.id.tv_longIntro)
    TextView mTvlongIntro;

    @BindView(R.id.iv_author)
    ImageView iv_author;

    @BindView(R.id.tv_author_name)
    TextView tvAuthor_name;

    @BindView(R.id.tv_follow_value)
    TextView tv_follow_value;

    @BindView(R.id.rv_author_books)
    RecyclerView rvAuthorBooks;

    @BindView(R.id.tv_author_books)
    TextView tvAuthorBooksTitle;

    @BindView(R.id.btn_follow)
    Button btnFollow;

    /**
     * Intent extra key written by start and read in initData.
     */
    public static String EXTRA_AUTHOR_ID = "authorId";

    /**
     * Filled from the intent in initData; getStringExtra gives null if the extra is absent.
     */
    private String authorId = "";

    /**
     * True while the next tap expands the intro to 20 lines; false while the next tap on the intro
     * collapses it to 2.
     */
    private boolean expanded = true;     // 默认可缩小

    /**
     * The same list instance is handed to the adapter in initData, so showAuthor refills it in
     * place and then notifies the adapter.
     */
    private final List<HomeBook> books = new ArrayList<>();

    private HomeBookAdapter adapter;

    /**
     * 是否已关注
     */
    private boolean following = false;

    /**
     * 关注者数量
     */
    private int followerCount = 0;


    /**
     * 根据当前关注状态更新按钮样式和文本
     */
    private void updateFollowButton(boolean isFollowed) {

        if (isFollowed) {// 用户已关注该作者

            btnFollow.setText(getResources().getString(R.string.author_detail_unfollow));
        } else {// 用户未关注该作者

            btnFollow.setText(getResources().getString(R.string.author_detail_btn_follow));

        }
    }


    /**
     * 显示长简介收合按钮
     */
    private void checkIntroOverflow() {

        // The line count is taken at the view's measured width, which only has meaning after
        // layout, so showAuthor calls this through post. The label is shown from two lines up and
        // is not hidden here.
        if (TextLayoutUtil.getLineCountLimited(mTvlongIntro, mTvlongIntro.getMeasuredWidth()) >= 2) {


            tvExpand.setVisibility(View.VISIBLE);
        }
    }


    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, AuthorDetailActivity.class);
        intent.putExtra(EXTRA_AUTHOR_ID, authorId);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

        DaggerAppComponent2.builder().appComponent(appComponent).build().inject(this);

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showAuthor(AuthorBean authorBean) {

        ImageLoader.loadCircleImage(this, authorBean.getAvatar(), R.drawable.icon_user_default_head, iv_author);
        tvAuthor_name.setText(authorBean.getNickname());

        // 显示作者简介
        String intro = authorBean.getIntro();// 作者简介
        // An empty or null intro hides both the intro and its expand label.
        if (TextUtils.isEmpty(intro)) {
            mTvlongIntro.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
        } else {
            mTvlongIntro.setText(intro);
            mTvlongIntro.post(() -> {checkIntroOverflow();});
        }

        // 关注者数量
        followerCount = authorBean.getFollowerCount();
        // The label reads as the formatted count, a space, then the follower string; the two
        // follow callbacks rebuild it in the same format.
        tv_follow_value.setText(String.format("%s %s", StringUtils.formatCount(followerCount, this), getString(R.string.author_detail_follow_value)));

        // 是否关注
        following = authorBean.getHasFollow();
        updateFollowButton(following);

        tvAuthorBooksTitle.setText(String.format("%s %s", getResources().getString(R.string.author_detail_related_book), authorBean.getNickname()));

        // getBookList() is dereferenced directly, so the bean is expected to carry a list even
        // when it is empty; an empty list hides the section title.
        if (authorBean.getBookList().size() > 0) {

            tvAuthorBooksTitle.setVisibility(View.VISIBLE);
            books.clear();
            books.addAll(authorBean.getBookList());
            adapter.notifyDataSetChanged();
        } else {
            tvAuthorBooksTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFinished() {

        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the state to followed, raises the local count by one and shows the
     * author_detail_error_follow toast; the count is not reloaded from the server.
     */
    @Override
    public void showAuthorError() {
        // 默认用户当前是“已关注”状态

        following = true;
        updateFollowButton(following);
        followerCount++;
        tv_follow_value.setText(String.format("%s %s", StringUtils.formatCount(followerCount, this), getString(R.string.author_detail_follow_value)));

        ToastUtil.showLong(getResources().getString(R.string.author_detail_error_follow));

    }

    @Override
    public void showEmptyAuthors() {

        following = false;
        updateFollowButton(following);
        followerCount--;
        // Worked: a count of 0 drops to -1 here and is clamped back to 0, so the label never shows
        // a negative number.
        if (followerCount < 0) {
            followerCount = 0;
        }
        tv_follow_value.setText(String.format("%s %s", StringUtils.formatCount(followerCount, this), getString(R.string.author_detail_follow_value)));
        ToastUtil.showLong(getResources().getString(R.string.author_detail_error_unfollow));

    }

    @Override
    public void onError(int code) {

        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    /**
     * The load uses authorId, which initData fills from the intent; if this ran before initData it
     * would send the empty default.
     */
    @Override
    public void initViews() {
        ll_progressbar.setVisibility(View.VISIBLE);

        presenter.loadAuthor(authorId);


        btnRetry.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Retry shows the progress panel and hides the error panel before asking again;
                // onRequestFinished or onError then picks the final panel.
                ll_progressbar.setVisibility(View.VISIBLE);
                rl_error_view.setVisibility(View.GONE);
                presenter.loadAuthor(authorId);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author;
    }

    /**
     * Acts only while expanded is true: it opens the intro to 20 lines and hides the label, since
     * collapsing again is done by tapping the intro.
     */
    @OnClick(R.id.tv_expand)
    public void collapseExpand() {

        if (expanded) {

            mTvlongIntro.setMaxLines(20);

            expanded = false;

            tvExpand.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.tv_longIntro)
    public void collapseLongIntro() {


            // Toggles: when expanded is true the intro opens to 20 lines; otherwise it goes back
            // to 2 lines, and the label returns if the current layout reports two or more lines.
            if (expanded) {
                mTvlongIntro.setMaxLines(20);
                expanded = false;
                tvExpand.setVisibility(View.GONE);


            } else {
                mTvlongIntro.setMaxLines(2);
                expanded = true;

                if (mTvlongIntro.getLayout().getLineCount() >= 2) {

                    tvExpand.setVisibility(View.VISIBLE);
                }

            }
    }

    @Override
    public void initData() {
        presenter.attachView(this);

        authorId = getIntent().getStringExtra(EXTRA_AUTHOR_ID);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAuthorBooks.setLayoutManager(linearLayoutManager);
        // Books get 24 dp of spacing, with edge and bottom spacing switched off on the decoration.
        LinearSpacingDecoration linearSpacingDecoration = new LinearSpacingDecoration(ScreenUtil.dpToPx(24));
        linearSpacingDecoration.setIncludeEdge(false);
        linearSpacingDecoration.setBottomSpacingEnabled(false);
        rvAuthorBooks.addItemDecoration(linearSpacingDecoration);
        adapter = new HomeBookAdapter(mContext, books);
        rvAuthorBooks.setAdapter(adapter);
    }

    @OnClick(R.id.btn_follow)
    public void onClickFollow() {
        // 未登录要去登录
        if (!UserManager.getInstance().isLogin()) {
            // When not logged in, the login screen opens and the follow state is left unchanged.
            LoginActivity.start(this);
            return;
        }

        // 执行取消关注/关注
        if (following) {

            // following decides which request is sent; the button and count change only when the
            // presenter calls back.
            presenter.unfollowAuthor(authorId);
        } else {

            presenter.followAuthor(authorId);
        }

    }

    @Override
    public void initToolbar() {
        // Empty title, a back icon on the toolbar and a transparent status bar with dark icons.
        initTitle("");
        mToolbar.setNavigationIcon(R.mipmap.ic_nav_back);
        // 沉浸式状态栏
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so the presenter drops this view first.
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroy();
    }
}
