/*
 * The three ways a page can turn; reordering them changes what saved ordinals mean.
 */
package com.pelrolor.reader.view.page;

/**
 * How a page turns; stored by ordinal (ReadSettingManager "shared_read_mode"), in the order of the
 * settings dialog's radio buttons.
 */
public enum PageMode {
    COVER, SCROLL, NONE
}
