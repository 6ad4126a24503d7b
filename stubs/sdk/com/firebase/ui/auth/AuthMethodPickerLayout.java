package com.firebase.ui.auth;

import android.content.Intent;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FirebaseUI Auth's custom picker layout (see {@link AuthUI}): the app's layout and
 * the ids of its provider buttons. setLineButtonId is the app's customised builder's own option.
 */
public class AuthMethodPickerLayout {
    private final int mainLayout;
    private final Map<String, Integer> providersButton;

    private AuthMethodPickerLayout(int mainLayout, Map<String, Integer> providersButton) {
        this.mainLayout = mainLayout;
        this.providersButton = providersButton;
    }

    /** Puts the layout and each provider's button id into the picker intent. */
    void putInto(Intent intent, ArrayList<String> providers, ArrayList<Integer> buttons) {
        intent.putExtra(AuthMethodPickerActivity.EXTRA_LAYOUT, mainLayout);
        for (int i = 0; i < providers.size(); i++) {
            Integer id = providersButton.get(providers.get(i));
            if (id != null) {
                buttons.set(i, id);
            }
        }
        intent.putIntegerArrayListExtra(AuthMethodPickerActivity.EXTRA_BUTTONS, buttons);
    }

    public static class Builder {
        private final int mainLayout;
        private final Map<String, Integer> providersButton = new HashMap<>();

        public Builder(int mainLayout) {
            this.mainLayout = mainLayout;
        }

        public Builder setGoogleButtonId(int id) {
            providersButton.put("google.com", id);
            return this;
        }

        public Builder setEmailButtonId(int id) {
            providersButton.put("password", id);
            return this;
        }

        public Builder setFacebookButtonId(int id) {
            providersButton.put("facebook.com", id);
            return this;
        }

        public Builder setLineButtonId(int id) {
            providersButton.put("line.me", id);
            return this;
        }

        /**
         * The terms-and-privacy view id is dropped here, whereas FirebaseUI keeps it and shows the
         * links in that view.
         */
        public Builder setTosAndPrivacyPolicyId(int id) {
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(mainLayout, providersButton);
        }
    }
}
