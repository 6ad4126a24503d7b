/*
 * Supplies the ApiService and Context that activity and list components read.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;

public interface AppComponent {
    ApiService getRepository();
    Context getContext();
}
