/*
 * Builds the AuthUI generic OAuth provider config with provider id "line.me", label "LINE" and
 * button id 0.
 */
package app.line;

import com.firebase.ui.auth.AuthUI;

/**
 * Builds the sign-in picker's LINE provider ("line.me"); the auth library runs it through
 * com.firebase.ui.auth.custom.LineSignInHandler. Its button is the one the picker layout names
 * (AuthMethodPickerLayout), so no default button id is given.
 */
public class LineIdpConfigBuilder {
    public AuthUI.IdpConfig build() {
        return new AuthUI.IdpConfig.GenericOAuthProviderBuilder("line.me", "LINE", 0).build();
    }
}
