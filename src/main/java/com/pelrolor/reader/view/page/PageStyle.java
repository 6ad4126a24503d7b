/*
 * Pairs each page background with its text colour as colour resource ids, one constant per
 * background swatch in the settings dialog. PageView and ReadSettingDialog resolve them with
 * ContextCompat.getColor when they paint.
 */
package com.pelrolor.reader.view.page;

import com.pelrolor.reader.R;

/**
 * Page colours; stored by ordinal (ReadSettingManager "shared_read_bg"). BG_5 and BG_6 are the dark
 * backgrounds, BG_6 the night one.
 */
public enum PageStyle {
    BG_0(R.color.read_font_0, R.color.read_bg_0),
    BG_1(R.color.read_font_1, R.color.read_bg_1),
    BG_2(R.color.read_font_2, R.color.read_bg_2),
    BG_3(R.color.read_font_3, R.color.read_bg_3),
    BG_4(R.color.read_font_4, R.color.read_bg_4),
    BG_5(R.color.read_font_5, R.color.read_bg_5),
    BG_6(R.color.read_font_6, R.color.read_bg_6);

    /**
     * Both fields hold resource ids, not colour values, so callers must resolve them against a
     * Context before painting; inserting a constant in the middle shifts every later ordinal and
     * so every saved choice.
     */
    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
