/*
 * Sends a device-token unregistration request through BookApi and tells the view whether it
 * succeeded.
 */
package com.pelrolor.reader.api.presenter;

import com.pelrolor.reader.api.BookApi;
import com.pelrolor.reader.api.contract.SettingContract$View;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.base.RxPresenter;
import com.pelrolor.reader.utils.AsEventEnums;
import com.pelrolor.reader.utils.AsEventUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivityPresenter extends RxPresenter<SettingContract$View> {

  private final BookApi bookApi;

  @Inject
  public SettingActivityPresenter( BookApi bookApi) {
    this.bookApi = bookApi;
  }

  /**
   * 注销token
   */
  public void unregister_device_token(String token) {

    addSubscription(bookApi.unregister_device_token(token).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<NetworkResult>() {

          @Override public void onNext(NetworkResult networkResult) {
            if (mView == null) return;

            // Success here is the literal code 0, not BaseResult.CODE_SUCC as in the other
            // presenters; any other code is reported as failure.
            if (networkResult.getCode() == 0) {
                mView.unregister_device_token_Success();
            } else {
              mView.unregister_device_token_failure();
            }
          }

          // Completion is ignored because onNext already reported the outcome.
          @Override public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // A stream error logs TokenError with code -102 even when no view is attached, then
            // reports failure if a view is attached.
            AsEventUtils.logEvent(AsEventEnums.TokenError,"code","-102");
            if (mView != null) {
              mView.unregister_device_token_failure();
            }
          }
        }));
  }

}
