/*
 * Binds the views of a ReadSettingDialog to its fields with ButterKnife. The constructor looks up
 * each field's view by id in the given source view and assigns it to the target. unbind nulls the
 * same fields and drops the target, and it can succeed only once per binding. The quoted field
 * names appear in ButterKnife's error message when a lookup fails.
 */
package com.pelrolor.reader.view.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.reader.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    private ReadSettingDialog target;

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
        this.target = target;
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
        target.ivBrightnessLeft = Utils.findRequiredViewAsType(source, R.id.iv_brightness_left, "field 'ivBrightnessLeft'", ImageView.class);
        target.ivBrightnessRight = Utils.findRequiredViewAsType(source, R.id.iv_brightness_right, "field 'ivBrightnessRight'", ImageView.class);
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.llFont = Utils.findRequiredViewAsType(source, R.id.ll_font, "field 'llFont'", LinearLayout.class);
        // viewFontLine is bound as a plain View, so no type is checked.
        target.viewFontLine = Utils.findRequiredView(source, R.id.view_font_line, "field 'viewFontLine'");
        target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.tv_font_minus, "field 'mTvFontMinus'", TextView.class);
        target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.tv_font_plus, "field 'mTvFontPlus'", TextView.class);
        target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.mRbCover = Utils.findRequiredViewAsType(source, R.id.rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.rb_scroll, "field 'mRbScroll'", RadioButton.class);
        target.mRbNone = Utils.findRequiredViewAsType(source, R.id.rb_none, "field 'mRbNone'", RadioButton.class);
        target.mRvBg = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'mRvBg'", RecyclerView.class);
        target.cb_auto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cb_auto'", CheckBox.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ReadSettingDialog target = this.target;
        // A second unbind fails here because the first call set target to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field assigned in the constructor is cleared, so the dialog holds no references to
        // the source views after unbind.
        target.llBg = null;
        target.llBrightness = null;
        target.ivBrightnessLeft = null;
        target.ivBrightnessRight = null;
        target.mSbBrightness = null;
        target.llFont = null;
        target.viewFontLine = null;
        target.mTvFontMinus = null;
        target.mTvFontPlus = null;
        target.mRgPageMode = null;
        target.mRbCover = null;
        target.mRbScroll = null;
        target.mRbNone = null;
        target.mRvBg = null;
        target.cb_auto = null;
    }
}
