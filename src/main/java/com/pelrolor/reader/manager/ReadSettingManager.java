/*
 * Reads and writes the reader's display preferences, such as page style, page mode, text size,
 * brightness, night mode, conversion type and a chapter-order flag, through the shared AppSettings
 * store. Each preference lives under its own fixed key, and a default is returned when that key
 * has never been written.
 */
package com.pelrolor.reader.manager;

import android.content.Context;

import com.pelrolor.reader.utils.I18NUtils;
import app.util2.AppSettings;
import app.util2.ScreenUtil;
import com.pelrolor.reader.view.page.PageMode;
import com.pelrolor.reader.view.page.PageStyle;

/**
 * Reading preferences stored in AppSettings under fixed keys. Enums are stored by ordinal.
 */
public class ReadSettingManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see it
     * only once it is fully built.
     */
    private static volatile ReadSettingManager sInstance;
    private final AppSettings sharedPreUtils;

    /**
     * 获取实例 .
     */
    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    private ReadSettingManager() {
        sharedPreUtils = AppSettings.getInstance();
    }

    /**
     * 设置背景
     *
     * @param pageStyle 背景
     */
    public void setPageStyle(PageStyle pageStyle) {
        sharedPreUtils.putInt("shared_read_bg", pageStyle.ordinal());
    }

    /**
     *记录用户上次的顺序
     */
    public void setNewUserOrder(boolean isNewUser) {
        sharedPreUtils.putBoolean("ChapterOrderUser", isNewUser);
    }//获取用户上次的顺序
    public boolean getNewUserOrder() {
        return sharedPreUtils.getBoolean("ChapterOrderUser", false);
    }

    /**
     * 设置亮度
     */
    public void setBrightness(int brightness) {
        sharedPreUtils.putInt("shared_read_brightness", brightness);
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int fontSize) {
        sharedPreUtils.putInt("shared_read_text_size", fontSize);
    }

    /**
     * 设置翻页模式
     */
    public void setPageMode(PageMode mode) {
        sharedPreUtils.putInt("shared_read_mode", mode.ordinal());
    }

    public void setNightMode(boolean night) {
        sharedPreUtils.putBoolean("shared_night_mode", night);
    }


    public int getBrightness() {
        // Returns -1 when no brightness has ever been stored.
        return sharedPreUtils.getInt("shared_read_brightness", -1);
    }

    public boolean isBrightnessAuto() {
        return sharedPreUtils.getBoolean("shared_read_is_brightness_auto", true);
    }

    public int getTextSize() {
        // The default is 18sp converted to pixels at call time, so it depends on the current
        // screen density.
        return sharedPreUtils.getInt("shared_read_text_size", ScreenUtil.spToPx(18));
    }

    public PageMode getPageMode() {
        // The stored ordinal indexes PageMode.values() directly. Adding or reordering constants
        // shifts what saved values mean, and an ordinal past the last constant throws
        // ArrayIndexOutOfBoundsException.
        int ordinal = sharedPreUtils.getInt("shared_read_mode", PageMode.COVER.ordinal());
        return PageMode.values()[ordinal];
    }

    public PageStyle getPageStyle() {
        int ordinal = sharedPreUtils.getInt("shared_read_bg", PageStyle.BG_0.ordinal());
        return PageStyle.values()[ordinal];
    }

    public boolean isNightMode() {
        return sharedPreUtils.getBoolean("shared_night_mode", false);
    }

    public boolean isVolumeTurnPage() {
        return sharedPreUtils.getBoolean("shared_read_volume_turn_page", false);
    }

    public boolean isFullScreen() {
        return sharedPreUtils.getBoolean("shared_read_full_screen", false);
    }
    public void setConvertType(int Type) {
        sharedPreUtils.putInt("shared_read_convert_type", Type);
    }
    /**
     * A stored type always wins. Without one, the default is 3, or 7 when
     * I18NUtils.getLanguageType(context) returns 3; for example, a fresh install with language
     * type 3 gets 7.
     */
    public int getConvertType(Context context) {
        int defaultType = 3;
        if (I18NUtils.getLanguageType(context) == 3) {
            defaultType = 7;
        }
        return sharedPreUtils.getInt("shared_read_convert_type", defaultType);
    }
}
