/*
 * A bottom sheet of reading settings that writes changes through as they happen rather than on
 * close. Brightness goes to ReadSettingManager, to AppSettings for the follow-system box, and to
 * the window through BrightnessUtil. Font size and page mode go straight to the PageController. A
 * background choice is only posted on the event bus, and the selection mark follows only when
 * setPageStyle is called back. setPageStyle and setNightMode may be called before onCreate, which
 * then applies what they stored.
 */
package com.pelrolor.reader.view.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.reader.R;
import com.pelrolor.reader.manager.ReadSettingManager;

import app.util2.AppSettings;
import app.util2.BrightnessUtil;
import app.util2.ScreenUtil;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading settings: brightness (or following the system's), font size, page mode and page
 * background. ReadSettingManager keeps them; a background choice is posted as
 * "EVENT_SWITCH_READ_PAGE_DARK_BG" (the style's ordinal), which the reader applies.
 */
public class ReadSettingDialog extends Dialog {
    /**
     * Font limits in pixels, converted from 12 sp and 36 sp once when the class loads.
     */
    private static final int FONT_MIN = ScreenUtil.spToPx(12);
    private static final int FONT_MAX = ScreenUtil.spToPx(36);
    private final Activity activity;
    private final PageController pageController;
    private BackgroundAdapter bgAdapter;
    /**
     * Chosen background; it starts from the saved setting and changes on a swatch click or through
     * setPageStyle.
     */
    private PageStyle pageStyle;
    private boolean nightMode;
    /**
     * The views below are used only from onCreate on; applyNightMode and isFollowSystemBrightness
     * check for null to tell whether it has run.
     */
    LinearLayout llBg;
    LinearLayout llBrightness;
    ImageView ivBrightnessLeft;
    ImageView ivBrightnessRight;
    SeekBar mSbBrightness;
    LinearLayout llFont;
    View viewFontLine;
    TextView mTvFontMinus;
    TextView mTvFontPlus;
    RadioGroup mRgPageMode;
    RadioButton mRbCover;
    RadioButton mRbScroll;
    RadioButton mRbNone;
    RecyclerView mRvBg;
    CheckBox cb_auto;

    public ReadSettingDialog(Activity activity, PageController pageController) {
        super(activity, R.style.batchPaybottomDialog);
        this.activity = activity;
        this.pageController = pageController;
        this.pageStyle = ReadSettingManager.getInstance().getPageStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this, getWindow().getDecorView());
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
        ReadSettingManager settings = ReadSettingManager.getInstance();
        int brightness = settings.getBrightness();
        mSbBrightness.setMax(255);
        // A negative saved value starts the bar at the brightness BrightnessUtil reports for the
        // activity.
        mSbBrightness.setProgress(brightness < 0 ? BrightnessUtil.getBrightness(activity) : brightness);
        cb_auto.setChecked(settings.isBrightnessAuto());
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags apply; setBrightness's own setProgress call comes in with
                // fromUser false, so it does not loop.
                if (fromUser) setBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Steps of 25 clamped to 0..255: from 240, plus gives 255.
        ivBrightnessLeft.setOnClickListener(v -> setBrightness(Math.max(0, mSbBrightness.getProgress() - 25)));
        ivBrightnessRight.setOnClickListener(v -> setBrightness(Math.min(255, mSbBrightness.getProgress() + 25)));
        // Checking hands brightness back to the system; unchecking re-applies the bar's value.
        // setBrightness sets the progress before it unchecks, so this listener already applies the
        // new value.
        cb_auto.setOnCheckedChangeListener((button, checked) -> {
            AppSettings.getInstance().putBoolean("shared_read_is_brightness_auto", checked);
            if (checked) {
                BrightnessUtil.resetBrightness(activity);
            } else {
                BrightnessUtil.setBrightness(activity, mSbBrightness.getProgress());
            }
        });
        // One sp per press, in pixels.
        mTvFontMinus.setOnClickListener(v -> changeFont(-ScreenUtil.spToPx(1)));
        mTvFontPlus.setOnClickListener(v -> changeFont(ScreenUtil.spToPx(1)));
        PageMode mode = settings.getPageMode();
        (mode == PageMode.SCROLL ? mRbScroll : mode == PageMode.NONE ? mRbNone : mRbCover).setChecked(true);
        // Any id besides scroll and none means COVER.
        mRgPageMode.setOnCheckedChangeListener((group, checkedId) -> pageController.setPageMode(
                checkedId == R.id.rb_scroll ? PageMode.SCROLL : checkedId == R.id.rb_none ? PageMode.NONE : PageMode.COVER));
        bgAdapter = new BackgroundAdapter();
        List<Drawable> backgrounds = new ArrayList<>();
        // One swatch per style in declaration order, so a list position equals the style's
        // ordinal, which the click handler relies on.
        for (PageStyle style : PageStyle.values()) {
            backgrounds.add(new ColorDrawable(ContextCompat.getColor(activity, style.getBgColor())));
        }
        mRvBg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bgAdapter.setSelectedStyle(pageStyle);
        bgAdapter.setItems(backgrounds);
        mRvBg.setAdapter(bgAdapter);
        bgAdapter.setOnItemClickListener((view, position) -> {
            // Posts the ordinal only; the adapter's selection mark is moved by setPageStyle, not
            // here.
            pageStyle = PageStyle.values()[position];
            LiveEventBus.get("EVENT_SWITCH_READ_PAGE_DARK_BG", Integer.class).post(position);
        });
        // Applies a night mode set before the dialog was created.
        applyNightMode();
    }

    private void setBrightness(int brightness) {
        mSbBrightness.setProgress(brightness);
        cb_auto.setChecked(false);
        ReadSettingManager.getInstance().setBrightness(brightness);
        BrightnessUtil.setBrightness(activity, brightness);
    }

    private void changeFont(int delta) {
        // Clamped to the font limits: if the limits are 36 and 108 px, 107 plus a step of 3 gives
        // 108.
        int size = Math.max(FONT_MIN, Math.min(FONT_MAX, pageController.getTextSize() + delta));
        pageController.setTextSize(size);
    }

    public boolean isFollowSystemBrightness() {
        // Before onCreate the saved setting answers.
        return cb_auto == null ? ReadSettingManager.getInstance().isBrightnessAuto() : cb_auto.isChecked();
    }

    public void setPageStyle(PageStyle pageStyle) {
        this.pageStyle = pageStyle;
        // Without an adapter the style is only stored, and onCreate marks it.
        if (bgAdapter != null) {
            bgAdapter.setSelectedStyle(pageStyle);
            bgAdapter.notifyDataSetChanged();
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        applyNightMode();
    }

    private void applyNightMode() {
        if (llBg == null) return;
        // The parent of the background row is the sheet's root; it turns the night colour or the
        // first light one.
        View root = (View) llBg.getParent();
        root.setBackgroundColor(ContextCompat.getColor(activity, nightMode ? R.color.read_bg_6 : R.color.read_bg_0));
    }
}
