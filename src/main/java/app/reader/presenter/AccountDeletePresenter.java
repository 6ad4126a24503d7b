/*
 * Asks the server to delete the signed-in user's account and routes the outcome to an
 * AccountDeleteView. deleteAccount subscribes to ApiService.deleteUser on the io scheduler and
 * delivers callbacks through RxSchedulers.mainThread(). It hands the subscription to
 * addSubscription, and every branch checks the inherited view for null before calling it.
 */
package app.reader.presenter;

import android.util.Log;

import app.ui.BasePresenter;
import app.ui.Presenter;
import app.api.ApiService;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.BaseResult;
import ui.view.AccountDeleteView;
import app.scheduler.RxSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import javax.inject.Inject;

public class AccountDeletePresenter extends BasePresenter<AccountDeleteView> implements Presenter<AccountDeleteView> {

    private final ApiService api;

    @Inject
    public AccountDeletePresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Success reports through the view's showError() (the screen's deletion-done path); every
     * failure path reports through onError(code).
     */
    public void deleteAccount() {
        // The view receives 0 both for a thrown error and for a null result, while a non-success
        // server response passes its own code.
        addSubscription(api.deleteUser()
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<NetworkResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AccountDeletePresenter", "onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                    }

                    @Override
                    public void onNext(NetworkResult result) {
                        // A null result with a view attached falls to the else branch and reports
                        // 0, while a null view silences every outcome.
                        if (result != null && view != null) {
                            if (result.getCode() == BaseResult.CODE_SUCC) {
                                view.showError();
                            } else {
                                view.onError(result.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                        }
                    }
                })
        );
    }
}
