/*
 * Carries a single firebaseToken string, read back through its getter.
 */
package com.pelrolor.reader.bean.login;

import java.io.Serializable;

public class LoginLineBean implements Serializable {
    private String firebaseToken;

    public String getFirebaseToken() {
        return firebaseToken;
    }
}
