/*
 * Runs LINE login as a FirebaseUI provider sign-in: startSignIn launches the LINE SDK login screen
 * for the profile scope, and onActivityResult turns the returned result into a Resource for
 * setResult. A successful login does not call setResult directly. Instead it posts the LINE access
 * token on an event bus and waits for a completion event that carries the final Resource.
 * Cancellation, a missing credential and any other error become failure Resources at once.
 */
package com.firebase.ui.auth.custom;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.UserCancellationException;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.firebase.ui.auth.viewmodel.ProviderSignInBase;
import com.google.firebase.auth.FirebaseAuth;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineSignInHandler extends ProviderSignInBase<AuthUI.IdpConfig> {
    private static final String CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";
    /**
     * Request code that ties the login activity's result back to onActivityResult; results with
     * any other code are ignored there.
     */
    private static final int REQUEST_LINE_LOGIN = 120;

    public LineSignInHandler(Application application) {
        super(application);
    }

    /**
     * Nothing is prepared before sign-in; all work begins in startSignIn.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void startSignIn(FirebaseAuth firebaseAuth, HelperActivityBase activity, String providerId) {
        // The application context is enough for the LINE SDK to build the intent, but the activity
        // must start it so the result returns through the helper activity.
        final Context application = activity.getApplicationContext();

        List<Scope> stringList = new ArrayList<>();
        stringList.add(Scope.PROFILE);

        // Only the profile scope is requested, passed to the builder as an unmodifiable list.
        final LineAuthenticationParams lineAuthenticationParams = new LineAuthenticationParams.Builder()
                .scopes(Collections.unmodifiableList(
                        stringList))
                .build();

        Intent loginIntent = LineLoginApi.getLoginIntent(application, CHANNEL_ID, lineAuthenticationParams);
        activity.startActivityForResult(loginIntent, REQUEST_LINE_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LINE_LOGIN:
                // Parses the LINE result from the returned intent; its response code below decides
                // which Resource is produced.
                final LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                // The token is exchanged elsewhere; its outcome comes back through this event
                LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", Resource.class).observeForever(new Observer<Resource>() {
                    @Override
                    public void onChanged(Resource res) {
                        // Forwards whatever Resource the completion event carries as this
                        // sign-in's result.
                        setResult(res);
                    }
                });

                switch (result.getResponseCode()) {
                    case SUCCESS:
                        LineCredential lineCredential = result.getLineCredential();
                        if (lineCredential != null) {
                            // Only the token string is sent here; the Resource for a success
                            // arrives later through the observer registered above.
                            LiveEventBus.get("LINE_LOGIN_RESULT", String.class).post(lineCredential.getAccessToken().getTokenString());
                        }else {
                            // A success without a credential has no token to send, so it fails
                            // immediately instead of waiting for the completion event.
                            Resource res = Resource.forFailure(new FirebaseUiException(4, "lineCredential is null, so there is no token!"));
                            setResult(res);
                        }
                        break;

                    case CANCEL:
                        // A user cancellation is reported as UserCancellationException, kept apart
                        // from ordinary errors.
                        Resource res = Resource.forFailure(new UserCancellationException());
                        setResult(res);
                        break;
                    default:
                        // Every response code other than SUCCESS and CANCEL counts as an error;
                        // when the SDK gives no message, a fixed text is used.
                        String errorMessage = result.getErrorData().getMessage();
                        if (errorMessage == null) {
                            errorMessage = "Line login error!";
                        }
                        Resource res_error = Resource.forFailure(new FirebaseUiException(4, errorMessage));
                        setResult(res_error);
                        break;
                }
                break;
            // Results for other request codes are left untouched.
            default:
                break;
        }
    }
}
