/*
 * Saves the reader's store choice and hands off to the main screen. Both buttons go through one
 * shared path that writes three settings, starts MainActivity and then closes this screen.
 */
package com.pelrolor.reader.ui.activity;

import android.content.Intent;
import android.view.View;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseActivity;
import com.pelrolor.reader.bean.home.GenderEnum;

import app.util2.AppSettings;
import com.pelrolor.reader.AppConstants;

/**
 * First-launch step after the agreement: the reader picks the store they want (female or male
 * books). The choice becomes DEFAULT_GENDER, the new-user setup is marked done so the store tab
 * loads, and MainActivity opens.
 */
public class ChooseGenderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_gender;
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_gender_female).setOnClickListener(v -> choose(GenderEnum.female));
        findViewById(R.id.btn_gender_male).setOnClickListener(v -> choose(GenderEnum.male));
    }

    private void choose(GenderEnum gender) {
        // The int from gender.value() is what TopCategoryListActivity reads back with
        // getInt("DEFAULT_GENDER") to load categories and to open a subcategory list.
        AppSettings.getInstance().putInt("DEFAULT_GENDER", gender.value());
        // Both flags are written before startActivity, so they are already stored when the next
        // screen starts.
        AppSettings.getInstance().putBoolean(AppConstants.NEW_USER_FLAG, false);
        AppSettings.getInstance().putBoolean(AppConstants.KEY_REMOTE_CONFIG_PENDING, false);
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes this screen off the back stack, so Back from MainActivity does not return
        // to the choice.
        finish();
    }
}
