/*
 * Span that styles linked text with a fixed colour and an optional underline; tapping it does
 * nothing unless a subclass overrides onClick.
 */
package com.pelrolor.reader.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link inside a text: drawn in the given colour, underlined or not. Users override onClick.
 */
public class ClickableLinkSpan extends ClickableSpan {
    private final int color;
    private final boolean underline;

    /**
     * The context is not kept; only the colour and the underline flag affect drawing.
     */
    public ClickableLinkSpan(Context context, int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    @Override
    public void onClick(@NonNull View widget) {
    }
}
