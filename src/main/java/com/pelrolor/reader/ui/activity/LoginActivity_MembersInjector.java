/*
 * Stores the given ApiService in the activity's loginRepository field without checks.
 */
package com.pelrolor.reader.ui.activity;

import app.api.ApiService;

public final class LoginActivity_MembersInjector {
  public static void injectField(LoginActivity instance, ApiService loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
