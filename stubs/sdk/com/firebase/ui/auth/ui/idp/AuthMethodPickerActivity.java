package com.firebase.ui.auth.ui.idp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.State;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.data.model.UserCancellationException;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.firebase.ui.auth.viewmodel.ProviderSignInBase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

/**
 * Stand-in for FirebaseUI Auth's provider picker (see {@link AuthUI}): shows the app's picker layout
 * (or one button per provider), and a tap signs in with that provider through the FirebaseAuth
 * stand-in and returns RESULT_OK with the {@link IdpResponse}. LINE ("line.me") runs the app's
 * customised build's handler, com.firebase.ui.auth.custom.LineSignInHandler, and returns its
 * outcome. Like that build, it posts EVENT_OPEN_FIREBASE_AUTH_PAGE_EVENT with itself once its page
 * is shown.
 */
public class AuthMethodPickerActivity extends HelperActivityBase {
    public static final String EXTRA_PROVIDERS = "providers";
    public static final String EXTRA_BUTTONS = "buttons";
    public static final String EXTRA_LAYOUT = "layout";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_EMAIL_LINK = "email_link";
    private static final String LINE_HANDLER = "com.firebase.ui.auth.custom.LineSignInHandler";

    private ProviderSignInBase<AuthUI.IdpConfig> handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        // An email link skips the picker and signs in straight away as the password provider
        // without checking the link, where FirebaseUI runs its email-link flow.
        if (getIntent().getStringExtra(EXTRA_EMAIL_LINK) != null) {
            signIn("password");
            return;
        }
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        ArrayList<Integer> buttons = getIntent().getIntegerArrayListExtra(EXTRA_BUTTONS);
        int layout = getIntent().getIntExtra(EXTRA_LAYOUT, 0);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (layout != 0) {
            setContentView(layout);
        } else {
            setContentView(list);
        }
        for (int i = 0; i < providers.size(); i++) {
            String provider = providers.get(i);
            View button = layout != 0 ? findViewById(buttons.get(i)) : null;
            if (layout == 0) {
                Button plain = new Button(this);
                plain.setText(provider);
                list.addView(plain);
                button = plain;
            }
            if (button != null) {
                button.setOnClickListener(v -> signIn(provider));
            }
        }
        LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE_EVENT").post(this);
    }

    @SuppressWarnings("unchecked")
    private void signIn(String provider) {
        if ("line.me".equals(provider)) {
            try {
                Class<? extends ProviderSignInBase<AuthUI.IdpConfig>> type =
                        (Class<? extends ProviderSignInBase<AuthUI.IdpConfig>>) Class.forName(LINE_HANDLER);
                handler = new ViewModelProvider(this).get(type);
                handler.init(new AuthUI.IdpConfig.GenericOAuthProviderBuilder(provider, "LINE", 0).build());
                handler.getOperation().observe(this, this::onHandlerResult);
                handler.startSignIn(FirebaseAuth.getInstance(), this, provider);
                return;
            } catch (ClassNotFoundException e) {
                // no LINE handler in this build: signs in directly like the other providers
            }
        }
        // Every provider except a found LINE handler signs in at once as this fixed user, with id
        // "user-" plus the provider, and with no provider screen or credential, unlike FirebaseUI,
        // which runs each provider's own sign-in.
        FirebaseUser user = new FirebaseUser("user-" + provider, provider, "reader@example.com", "Reader");
        FirebaseAuth.getInstance().signIn(user);
        finish(RESULT_OK, new IdpResponse.Builder(new User.Builder(provider, user.getEmail()).build()).build().toIntent());
    }

    private void onHandlerResult(Resource<IdpResponse> result) {
        if (result.getState() == State.SUCCESS) {
            finish(RESULT_OK, result.getValue().toIntent());
        } else if (result.getState() == State.FAILURE && !(result.getException() instanceof UserCancellationException)) {
            finish(RESULT_CANCELED, IdpResponse.from(result.getException()).toIntent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
