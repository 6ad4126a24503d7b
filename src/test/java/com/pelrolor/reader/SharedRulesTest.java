package com.pelrolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.MineContract$View;
import com.pelrolor.reader.api.presenter.MinePresenter;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.balance.BalanceBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.UserManager;
import app.util2.AppSettings;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rules of the shared classes that jobs rest on, through a presenter that uses them: the result
 * envelope and its codes, the signed-in user, the balance keys the screens read, and requests
 * dropped once the view is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    @Rule public TestBackend backend = new TestBackend();

    static class BalanceView implements MineContract$View {
        NetworkResult<BalanceBean> shown;
        Integer failed;

        @Override public void onShowBalance(NetworkResult<BalanceBean> result) { shown = result; }
        @Override public void onResultSuccess() { }
        @Override public void onResultFail(int code) { failed = code; }
    }

    /** BookApi as the app builds it, carrying the signed-in user's token as HeaderInterceptor does. */
    private static BookApi api() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().addHeader("JWT", UserManager.getInstance().isLogin()
                        ? "uid:" + UserManager.getInstance().getUserId() : "").build())).build();
        return new Retrofit.Builder().baseUrl(TestBackend.start().url()).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(BookApi.class);
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void balanceOfSignedInUserIsShownAndVipKept() {
        backend.store().user("u1").coins = 50;
        backend.store().user("u1").vipUntil = System.currentTimeMillis() + 86_400_000L;
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "google.com", "u1@example.com", "Ann"));
        MinePresenter presenter = new MinePresenter(api());
        BalanceView view = new BalanceView();
        presenter.attachView(view);

        presenter.getBalance();
        TestBackend.waitFor(() -> view.shown != null || view.failed != null);

        assertNull(view.failed);
        assertEquals(50, view.shown.getData().getBidBalance());
        assertTrue(UserManager.getInstance().isVip());
        assertTrue(AppSettings.getInstance().getBoolean("isPremium"));
    }

    @Test
    public void serverCodeOtherThanSuccessReachesTheViewAsFailure() {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u2", "google.com", null, null));
        OkHttpClient badToken = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().addHeader("JWT", "expired").build())).build();
        BookApi api = new Retrofit.Builder().baseUrl(TestBackend.start().url()).client(badToken)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(BookApi.class);
        MinePresenter presenter = new MinePresenter(api);
        BalanceView view = new BalanceView();
        presenter.attachView(view);

        presenter.getBalance();
        TestBackend.waitFor(() -> view.failed != null);

        assertEquals(Integer.valueOf(101), view.failed);
        assertNull(view.shown);
    }

    @Test
    public void answerAfterTheViewIsDetachedIsDropped() throws Exception {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u3", "google.com", null, null));
        MinePresenter presenter = new MinePresenter(api());
        BalanceView view = new BalanceView();
        presenter.attachView(view);

        presenter.getBalance();
        presenter.detachView();
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(view.shown);
        assertNull(view.failed);
        assertFalse(UserManager.getInstance().isVip());
    }
}
