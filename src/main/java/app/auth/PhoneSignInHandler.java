package app.auth;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.util.data.AuthOperationManager;
import com.firebase.ui.auth.viewmodel.SignInViewModelBase;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Sign-in with phone authentication.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PhoneSignInHandler extends SignInViewModelBase {
    /**
     * Takes the Application only to pass it to the SignInViewModelBase constructor; this class keeps no state of
     * its own.
     */
    public PhoneSignInHandler(Application application) {
        super(application);
    }

    /**
     * Hands the original IdpResponse on with the AuthResult, so handleSuccess receives both the phone response
     * and the sign-in result together.
     */
    private void onPhoneSignInSuccess(final IdpResponse response, @NonNull AuthResult authResult) {
        handleSuccess(response, authResult);
    }

    private void onPhoneSignInFailure(@NonNull Exception e) {
        // A collision is not passed to setResult as a failure. Its updated credential goes to
        // handleMergeFailure, and every other exception is wrapped by Resource.forFailure instead.
        if (e instanceof FirebaseAuthUserCollisionException) {
            handleMergeFailure(((FirebaseAuthUserCollisionException) e)
                    .getUpdatedCredential());
        } else {
            setResult(Resource.forFailure(e));
        }
    }

    /**
     * Begins sign in with phone authentication.
     */
    public void signInWithPhone(
            @NonNull PhoneAuthCredential credential, @NonNull final IdpResponse response) {
        // When isSuccessful() is false, the response's own getError() value is wrapped and passed to setResult, and the
        // method returns. The provider check below is then skipped.
        if (!response.isSuccessful()) {
            setResult(Resource.forFailure(response.getError()));
            return;
        }

        // getProviderType() must be exactly "phone". Any other provider is a caller error and throws here. A
        // null getProviderType() throws NullPointerException.
        if (!response.getProviderType().equals("phone")) {
            throw new IllegalStateException("This handler cannot be used without a phone response.");
        }

        // This runs before the asynchronous call is started, so it always reaches setResult ahead of
        // either listener below.
        setResult(Resource.forLoading());
        AuthOperationManager.getInstance().signInAndLinkWithCredential(getAuth(), getArguments(), credential)
                .addOnSuccessListener(authResult -> onPhoneSignInSuccess(response, authResult))
                .addOnFailureListener(this::onPhoneSignInFailure);
    }
}
