/*
 * EditText that calls an optional listener with itself when the back key reaches it before the
 * input method does, then passes the event on to the default handling unchanged.
 */
package com.pelrolor.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.function.Consumer;

/**
 * EditText that tells its listener when the back key closes the soft keyboard.
 */
public class BackEditText extends AppCompatEditText {

    private Consumer<EditText> backListener;

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(Consumer<EditText> backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP of the back key fires the listener, so one press calls it once rather
        // than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.accept(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
