/*
 * Handles the backend reply to a Line token. Code 0 signs in to Firebase with the returned custom
 * token, and any other code becomes a failure. Success, failure, cancellation and stream errors
 * each end in LoginActivity.deliverLoginResult, which posts a Resource on the event bus.
 */
package com.pelrolor.reader.ui.activity;

import com.firebase.ui.auth.data.model.UserCancellationException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.login.LoginLineBean;

import rx.Observer;

class LoginSubscriber implements Observer<NetworkResult<LoginLineBean>> {
    final LoginActivity activity;

    LoginSubscriber(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private void onSignInSuccess(AuthResult authResult) {
        FirebaseUser firebaseUser = authResult.getUser();
        // A null user posts nothing, so listeners get no result in that case.
        if (firebaseUser != null) {
            LoginActivity.deliverLoginResult(this.activity, LoginActivity.toIdpResponse(this.activity, firebaseUser), null);
        }
    }

    private void onSignInFailure(Exception exception) {
        LoginActivity.deliverLoginResult(this.activity, null, exception);
    }

    private void onSignInCancelled() {
        // A cancelled sign-in is reported as a UserCancellationException failure.
        LoginActivity.deliverLoginResult(this.activity, null, new UserCancellationException());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        LoginActivity.deliverLoginResult(this.activity, null, th);
    }

    @Override
    public void onNext(NetworkResult<LoginLineBean> networkResult) {
        if (networkResult.getCode() == 0) {
            FirebaseAuth.getInstance().signInWithCustomToken(networkResult.getData().getFirebaseToken()).addOnSuccessListener(obj -> onSignInSuccess(obj)).addOnFailureListener(exc -> onSignInFailure(exc)).addOnCanceledListener(() -> onSignInCancelled());
        } else {
            // The server's message becomes the exception message of the failure.
            LoginActivity.deliverLoginResult(this.activity, null, new Exception(networkResult.getMsg()));
        }
    }
}
