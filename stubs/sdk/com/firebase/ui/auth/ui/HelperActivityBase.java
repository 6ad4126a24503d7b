package com.firebase.ui.auth.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for FirebaseUI Auth's base activity (see com.firebase.ui.auth.AuthUI). */
public class HelperActivityBase extends AppCompatActivity {
    public void finish(int resultCode, android.content.Intent intent) {
        setResult(resultCode, intent);
        finish();
    }
}
