/*
 * Draws each background swatch as a rounded rectangle filled with the colour of the PageStyle at
 * the item's position, so the bound Drawable is not used. bind installs a state list whose entries
 * for the two listed states have a thicker blue stroke, then clears the selected flag.
 * highlightCurrent, which the adapter calls after bind, sets that flag again for the current row.
 */
package com.pelrolor.reader.view.page;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelrolor.reader.R;

import app.util2.ScreenUtil;

public class BackgroundViewHolder extends LayoutItemHolder<Drawable> {
    private View selectionView;

    @Override // com.pelrolor.reader.view.page.ItemViewDelegate
    public void onCreated() {
        this.selectionView = findView(R.id.bg_view);
    }

    @Override // com.pelrolor.reader.view.page.LayoutItemHolder
    protected int getLayoutResId() {
        return R.layout.listview_item_background;
    }

    @Override // com.pelrolor.reader.view.page.ItemViewDelegate
    public void bind(Drawable item, int position) {
        // The position indexes PageStyle.values(), so a list with more rows than PageStyle has
        // constants throws ArrayIndexOutOfBoundsException here.
        PageStyle pageStyle = PageStyle.values()[position];
        int strokeColor = ContextCompat.getColor(getContext(), R.color.white);
        int selectedStroke = ContextCompat.getColor(getContext(), R.color.material_blue_500);
        int bgColor = ContextCompat.getColor(getContext(), pageStyle.getBgColor());
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(bgColor);
        bgDrawable.setCornerRadius(ScreenUtil.dpToPx(20));
        bgDrawable.setStroke(ScreenUtil.dpToPx(1), strokeColor);
        bgDrawable.setShape(0);
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(bgColor);
        selectedDrawable.setCornerRadius(ScreenUtil.dpToPx(20));
        selectedDrawable.setStroke(ScreenUtil.dpToPx(2), selectedStroke);
        selectedDrawable.setShape(0);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, selectedDrawable);
        stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
        // StateListDrawable uses the first entry whose states match, and an empty state set
        // matches every state, so this default entry has to be added last.
        stateListDrawable.addState(new int[0], bgDrawable);
        this.selectionView.setBackground(stateListDrawable);
        this.selectionView.setSelected(false);
    }

    public void highlightCurrent() {
        this.selectionView.setSelected(true);
    }
}
