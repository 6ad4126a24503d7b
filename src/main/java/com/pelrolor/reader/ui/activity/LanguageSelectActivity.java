/*
 * Shows one radio button per language type. The position in OPTIONS equals the I18NUtils type, so
 * a checked id maps back to its type by position.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.utils.I18NUtils;

/**
 * Picks the app language (I18NUtils types: 0 follows the system, 1 Chinese, 2 English, 3
 * Simplified Chinese); a new pick is saved and the app restarts into it.
 */
public class LanguageSelectActivity extends BaseActivity {
    /**
     * Order matters: position i holds the button for type i. It is used both to check the current
     * type and to map a pick back to a type.
     */
    private static final int[] OPTIONS = {R.id.rb_lang_system, R.id.rb_lang_chinese, R.id.rb_lang_english, R.id.rb_lang_simplified};

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageSelectActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_select;
    }

    @Override
    public void initToolbar() {
        initTitle(getString(R.string.language_select));
    }

    @Override
    public void initViews() {
        RadioGroup rgLanguage = findViewById(R.id.rg_language);
        // The saved type indexes OPTIONS directly, so a type outside 0 to 3 would throw
        // ArrayIndexOutOfBoundsException here.
        rgLanguage.check(OPTIONS[I18NUtils.getLanguageType(this)]);
        // The listener is set after check(), so showing the saved choice does not count as a pick
        // and does not restart the app.
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> onLanguagePicked(checkedId));
    }

    private void onLanguagePicked(int checkedId) {
        for (int type = 0; type < OPTIONS.length; type++) {
            // Picking the type already in use does nothing. Only a change is saved and applied,
            // and then the main screen restarts.
            if (OPTIONS[type] == checkedId && type != I18NUtils.getLanguageType(this)) {
                I18NUtils.putLanguageType(this, type);
                I18NUtils.setLocale(this, type);
                I18NUtils.toRestartMainActvity(this);
                finish();
            }
        }
    }
}
