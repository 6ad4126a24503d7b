/*
 * Lists the main, profile, home and ranking screens that can have presenters or API access
 * injected. DaggerMainComponent implements every method. A screen passes itself to the overload
 * for its type, and its injected fields stay unset until that call returns.
 */
package com.pelrolor.reader.component;

import com.pelrolor.reader.ui.activity.AccountDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorDetailActivity;
import com.pelrolor.reader.ui.activity.AuthorListActivity;
import com.pelrolor.reader.ui.activity.CommentListActivity;
import com.pelrolor.reader.ui.activity.EditBookShelfActivity;
import com.pelrolor.reader.ui.activity.HistoryActivity;
import com.pelrolor.reader.ui.activity.IAPActivity;
import com.pelrolor.reader.ui.activity.IAPGiftActivity;
import com.pelrolor.reader.ui.activity.LoginActivity;
import com.pelrolor.reader.ui.activity.MainActivity;
import com.pelrolor.reader.ui.activity.MyAccountActivity;
import com.pelrolor.reader.ui.activity.PostCommentActivity;
import com.pelrolor.reader.ui.activity.SeriesListActivity;
import com.pelrolor.reader.ui.activity.SettingActivity;
import com.pelrolor.reader.ui.activity.StoreItemActivity;
import com.pelrolor.reader.ui.activity.VIPActivity;
import com.pelrolor.reader.ui.activity.WealActivity;
import com.pelrolor.reader.ui.home.AppLinkDialogFragment;
import com.pelrolor.reader.ui.home.BookStoreFragment;
import com.pelrolor.reader.ui.home.BookStoreParentFragment;
import com.pelrolor.reader.ui.home.CheckInDialogFragment;
import com.pelrolor.reader.ui.home.EditBookShelfFragment;
import com.pelrolor.reader.ui.home.HistoryFragment;
import com.pelrolor.reader.ui.home.RecommendFragment;
import com.pelrolor.reader.ui.profile.BuyOrderFragment;
import com.pelrolor.reader.ui.profile.ExpireListFragment;
import com.pelrolor.reader.ui.profile.GoldOrderFragment;
import com.pelrolor.reader.ui.profile.MineFragment;
import com.pelrolor.reader.ui.ranking.RankItemFragment;
import com.pelrolor.reader.ui.ranking.RankingFragment;

/**
 * Thirty overloads, distinguished only by parameter type. A screen added here must also get a
 * matching method in DaggerMainComponent, since that class implements this interface and would not
 * compile otherwise.
 */
public interface MainComponent {
    MainActivity inject(MainActivity mainActivity);

    WealActivity inject(WealActivity wealActivity);

    LoginActivity inject(LoginActivity loginActivity);

    /**
     * The three order fragments, GoldOrderFragment, BuyOrderFragment and ExpireListFragment, get
     * both a base list-fragment field and their own field, each set to a separate presenter.
     */
    GoldOrderFragment inject(GoldOrderFragment goldOrderFragment);

    IAPGiftActivity inject(IAPGiftActivity iapGiftActivity);

    BuyOrderFragment inject(BuyOrderFragment buyOrderFragment);

    ExpireListFragment inject(ExpireListFragment expireListFragment);

    PostCommentActivity inject(PostCommentActivity postCommentActivity);

    CommentListActivity inject(CommentListActivity commentListActivity);

    StoreItemActivity inject(StoreItemActivity storeItemActivity);

    SeriesListActivity inject(SeriesListActivity seriesListActivity);

    AuthorDetailActivity inject(AuthorDetailActivity authorDetailActivity);

    AuthorListActivity inject(AuthorListActivity authorListActivity);

    RecommendFragment inject(RecommendFragment recommendFragment);

    HistoryFragment inject(HistoryFragment historyFragment);

    /**
     * In the implementation, EditBookShelfActivity, HistoryActivity, MyAccountActivity and
     * AppLinkDialogFragment receive no fields, and inject just returns the argument.
     */
    EditBookShelfActivity inject(EditBookShelfActivity editBookShelfActivity);

    HistoryActivity inject(HistoryActivity historyActivity);

    EditBookShelfFragment inject(EditBookShelfFragment editBookShelfFragment);

    MineFragment inject(MineFragment mineFragment);

    MyAccountActivity inject(MyAccountActivity myAccountActivity);

    AppLinkDialogFragment inject(AppLinkDialogFragment appLinkDialogFragment);

    CheckInDialogFragment inject(CheckInDialogFragment checkInDialogFragment);

    /**
     * The parameter is named settingActivity here but activity in DaggerMainComponent; only the
     * type matters for overriding.
     */
    SettingActivity inject(SettingActivity settingActivity);

    IAPActivity inject(IAPActivity iapActivity);

    VIPActivity inject(VIPActivity vipActivity);

    AccountDetailActivity inject(AccountDetailActivity accountDetailActivity);

    BookStoreParentFragment inject(BookStoreParentFragment bookStoreParentFragment);

    BookStoreFragment inject(BookStoreFragment bookStoreFragment);

    RankingFragment inject(RankingFragment rankingFragment);

    /**
     * Covers the ranking screens, whose presenter the implementation builds from the reader API
     * service alone.
     */
    RankItemFragment inject(RankItemFragment rankItemFragment);
}
