package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth needs firebase-auth, which is not
 * served). The sign-in intent opens {@link AuthMethodPickerActivity}, which signs in with the
 * provider picked (through the {@link FirebaseAuth} stand-in) and returns RESULT_OK with the
 * {@link IdpResponse}. setDefaultLoginType/setLoginHint are the app's customised builder's own
 * options; the stand-in ignores them.
 */
public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** True for an intent carrying an email sign-in link. */
    public static boolean canHandleIntent(Intent intent) {
        return intent != null && intent.getData() != null
                && FirebaseAuth.getInstance().isSignInWithEmailLink(intent.getData().toString());
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Only the Firebase sign-out happens and the task is already complete, whereas FirebaseUI also
     * signs out of the providers' own SDKs and finishes later.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static class IdpConfig {
        private final String providerId;
        private final int buttonId;

        IdpConfig(String providerId, int buttonId) {
            this.providerId = providerId;
            this.buttonId = buttonId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class Builder {
            private final String providerId;
            private final int buttonId;

            Builder(String providerId, int buttonId) {
                this.providerId = providerId;
                this.buttonId = buttonId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId, buttonId);
            }
        }

        public static class EmailBuilder extends Builder {
            public EmailBuilder() {
                super("password", 0);
            }

            /**
             * Both email-link options are ignored here, whereas FirebaseUI uses them to turn on
             * sign-in by an emailed link.
             */
            public EmailBuilder enableEmailLinkSignIn() {
                return this;
            }

            public EmailBuilder setActionCodeSettings(ActionCodeSettings actionCodeSettings) {
                return this;
            }
        }

        public static class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com", 0);
            }
        }

        public static class FacebookBuilder extends Builder {
            public FacebookBuilder() {
                super("facebook.com", 0);
            }
        }

        public static class GenericOAuthProviderBuilder extends Builder {
            /**
             * providerName is ignored here, whereas FirebaseUI shows it on the provider's button.
             */
            public GenericOAuthProviderBuilder(String providerId, String providerName, int buttonId) {
                super(providerId, buttonId);
            }
        }
    }

    public static class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private final ArrayList<Integer> buttons = new ArrayList<>();
        private AuthMethodPickerLayout layout;
        private int theme;
        private String emailLink;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            buttons.clear();
            for (IdpConfig config : idpConfigs) {
                providers.add(config.providerId);
                buttons.add(config.buttonId);
            }
            return this;
        }

        /**
         * The logo, the terms and privacy links and Smart Lock are dropped by this stub, whereas
         * FirebaseUI shows the logo and links on its picker and uses Smart Lock when it is
         * enabled.
         */
        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            this.layout = layout;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setDefaultLoginType(int loginType) {
            return this;
        }

        public SignInIntentBuilder setLoginHint(String loginHint) {
            return this;
        }

        public SignInIntentBuilder setEmailLink(String emailLink) {
            this.emailLink = emailLink;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(getApplicationContext(), AuthMethodPickerActivity.class)
                    .putStringArrayListExtra(AuthMethodPickerActivity.EXTRA_PROVIDERS, providers)
                    .putIntegerArrayListExtra(AuthMethodPickerActivity.EXTRA_BUTTONS, buttons)
                    .putExtra(AuthMethodPickerActivity.EXTRA_THEME, theme)
                    .putExtra(AuthMethodPickerActivity.EXTRA_EMAIL_LINK, emailLink);
            if (layout != null) {
                layout.putInto(intent, providers, buttons);
            }
            return intent;
        }
    }

    /** The real library keeps the context its init provider registers; here the running application. */
    private static Context getApplicationContext() {
        return android.app.ActivityThread.currentApplication();
    }
}
