package app.auth;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.e_2;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.PhoneAuthCredential;

import q1.b_2;

/**
 * Sign-in with phone authentication.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PhoneSignInHandler extends e_2 {
    /**
     * Takes the Application only to pass it to the e_2 constructor; this class keeps no state of
     * its own.
     */
    public PhoneSignInHandler(Application application) {
        super(application);
    }

    /**
     * Hands the original IdpResponse on with the AuthResult, so k receives both the phone response
     * and the sign-in result together.
     */
    private void onPhoneSignInSuccess(final IdpResponse response, @NonNull AuthResult authResult) {
        k(response, authResult);
    }

    private void onPhoneSignInFailure(@NonNull Exception e) {
        // A collision is not passed to l as a failure. Its updated credential goes to j, and every
        // other exception is wrapped by b_2.a instead.
        if (e instanceof FirebaseAuthUserCollisionException) {
            j(((FirebaseAuthUserCollisionException) e)
                    .getUpdatedCredential());
        } else {
            l(b_2.a(e));
        }
    }

    /**
     * Begins sign in with phone authentication.
     */
    public void signInWithPhone(
            @NonNull PhoneAuthCredential credential, @NonNull final IdpResponse response) {
        // When r() is false, the response's own j() value is wrapped and passed to l, and the
        // method returns. The provider check below is then skipped.
        if (!response.r()) {
            l(b_2.a(response.j()));
            return;
        }

        // n() must be exactly "phone". Any other provider is a caller error and throws here. A
        // null n() throws NullPointerException.
        if (!response.n().equals("phone")) {
            throw new IllegalStateException("This handler cannot be used without a phone response.");
        }

        // This runs before the asynchronous call is started, so it always reaches l ahead of
        // either listener below.
        l(b_2.b());
        x1.b_2.d().j(f(), a(), credential)
                .addOnSuccessListener(authResult -> onPhoneSignInSuccess(response, authResult))
                .addOnFailureListener(this::onPhoneSignInFailure);
    }
}
