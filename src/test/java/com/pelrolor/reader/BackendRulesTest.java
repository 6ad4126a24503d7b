package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import com.pelrolor.reader.bean.balance.BalanceBean;
import com.pelrolor.reader.bean.gifts.ItemGiftsBean;
import com.pelrolor.reader.bean.home.HomeModuleBean2;
import com.pelrolor.reader.module.AppModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiService;
import app.di.DaggerAppComponent;
import app.reader.presenter.GiftsPresenter;
import app.reader.presenter.HomeTabPresenter;
import app.reader.presenter.MineBalancePresenter;
import backend.Store;
import ui.view.GiftsView;
import ui.view.HomeView;
import ui.view.MineBalanceView;

/**
 * Rules of the backend the jobs rest on, reached through the app's DI root, OkHttpClient and
 * presenters: lists page, spending deducts the balance (or asks for a top-up), and a token the
 * server no longer knows is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private final List<Integer> codes = new ArrayList<>();

    private ApiService api() {
        return DaggerAppComponent.builder()
                .setAppModule(new AppModule(RuntimeEnvironment.getApplication()))
                .build()
                .getRepository();
    }

    @Test
    public void homeTabPagesItsModules() {
        List<Integer> sizes = new ArrayList<>();
        List<Boolean> more = new ArrayList<>();
        HomeTabPresenter presenter = new HomeTabPresenter(api());
        presenter.attachView(new HomeView() {
            @Override
            public void showHomeModules(List<HomeModuleBean2> modules, boolean reset, boolean hasMore) {
                sizes.add(modules.size());
                more.add(hasMore);
            }

            @Override
            public void showHomeLoading(boolean firstPage) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void onError(int code) {
                codes.add(code);
            }
        });
        presenter.loadHomeTab("f_pick", 1);
        TestBackend.waitFor(() -> sizes.size() == 1);
        presenter.loadHomeTab("f_pick", 2);
        TestBackend.waitFor(() -> sizes.size() == 2);
        assertEquals(List.of(3, 2), sizes);
        assertEquals(List.of(true, false), more);
    }

    @Test
    public void giftDeductsTheBalanceOrAsksForTopUp() {
        Store.User me = backend.signIn("fan");
        me.coins = 25;
        List<Boolean> needsTopUp = new ArrayList<>();
        GiftsPresenter presenter = new GiftsPresenter(api());
        presenter.attachView(new GiftsView() {
            @Override
            public void onGiftsLoaded(List<ItemGiftsBean> gifts) {
            }

            @Override
            public void onSendResult(boolean topUp) {
                needsTopUp.add(topUp);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void onError(int code) {
                codes.add(code);
            }
        });
        presenter.sendGift("rose", "201", 2);
        TestBackend.waitFor(() -> needsTopUp.size() == 1);
        assertEquals(5, me.coins);
        presenter.sendGift("crown", "201", 1);
        TestBackend.waitFor(() -> needsTopUp.size() == 2);
        assertEquals(List.of(false, true), needsTopUp);
        assertEquals(5, me.coins);
        assertEquals(1, backend.store().rewards.size());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void deletedAccountsTokenIsRefused() {
        backend.signIn("gone");
        backend.store().deletedUids.add("gone");
        List<NetworkResult<BalanceBean>> shown = new ArrayList<>();
        MineBalancePresenter presenter = new MineBalancePresenter(api());
        presenter.attachView(new MineBalanceView() {
            @Override
            public void showBalanceRefresh(NetworkResult<BalanceBean> result) {
                shown.add(result);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void onError(int code) {
                codes.add(code);
            }
        });
        presenter.loadBalance();
        TestBackend.waitFor(() -> !codes.isEmpty());
        assertEquals(List.of(BaseResult.CODE_TOKEN), codes);
        assertTrue(shown.isEmpty());
    }
}
